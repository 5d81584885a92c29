/*
 * Screen fragment whose label is chosen by its "index" argument; index 3 also shows a logout
 * button. Tapping the main button shows the loading view and requests the index page through the
 * base fragment's network helper. The response is logged and one of three placeholder views is
 * shown, and loading is hidden when the request completes. Logout clears the cached user name,
 * opens LoginActivity and finishes the host activity.
 */
package com.norlatec.dvtime.fragment

import android.content.Intent
import android.util.Log
import android.view.View
import com.norlatec.dvtime.R
import com.norlatec.dvtime.activity.LoginActivity
import com.norlatec.dvtime.base.BaseFragment
import com.norlatec.dvtime.databinding.FragmentTestBinding
import com.norlatec.dvtime.utils.CacheUtils
import com.norlatec.dvtime.view.TitleView
import com.twy.network.interfaces.OnRecvDataListener
import java.util.Random

class TestFragment : BaseFragment(){
    /**
     * Set in getContentView and dereferenced with !! afterwards, so getContentView must run before
     * initListener.
     */
    var binding: FragmentTestBinding?= null
    private val random = Random()


    override fun initHeader(title: TitleView) {}

    override fun getContentView(): View {
        binding=initView(R.layout.fragment_test)
        return binding!!.root
    }

    override fun initData() {

    }

    override fun initListener() {
        // arguments!! throws if no bundle was supplied; getInt returns 0 when the key is absent,
        // and indexes outside 0..3 keep the layout's default text.
        when(arguments!!.getInt("index")){
            0 ->binding!!.btn.text="三"
            1->binding!!.btn.text="叔"
            2->binding!!.btn.text="您"
            3->{
                binding!!.btn.text="好"
                // Only the fourth page (index 3) exposes logout.
                binding!!.btnLoginOut.visibility= View.VISIBLE
            }
        }
        binding!!.btn.setOnClickListener {
            getIndexPageData()
        }
        binding!!.btnLoginOut.setOnClickListener {
            // Writing an empty user name stands for the logged-out state in the cache.
            CacheUtils.setString("userName","")
            startActivity(Intent(activity, LoginActivity::class.java))
            // Finishing the host removes it from the back stack, so Back from LoginActivity does
            // not return here.
            activity!!.finish()
        }
    }

    fun getIndexPageData() {
        // Paired with hideLoding in onComplate, which hides the loading view for both the data and
        // the error path.
        showLoading(true)
        startRequestNetData(
                service.getIndexPageData(),
                object : OnRecvDataListener<String>() {
                    override fun onRecvData(data: String?) {
                        Log.i("dvtime", data!!)
                        // Randomly shows one of the placeholder views
                        when(random.nextInt(3)){
                            0->{
                                showNoNetView()
                            }
                            1->{
                                showNoDataView()
                            }
                            2->{
                                showErrorView()
                            }
                        }
                    }

                    override fun onError(e: Exception?) {
                        e!!.printStackTrace()
                    }

                    override fun onComplate() {
                        super.onComplate()
                        hideLoding()
                    }
                }
        )
    }
}
