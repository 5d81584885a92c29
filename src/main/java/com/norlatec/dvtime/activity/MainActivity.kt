/*
 * Shows three pages in a ViewPager, supplied by FragmentFactory and kept in step both ways with a
 * three-button RadioGroup. At start, if NetUtils reports the device online, it calls
 * NetHelper.pathJson. When that completes, it reads the cached "config" JSON and shows the rl1
 * update view when its apkVersionCode is above the installed version code. Key-up events go first
 * to the fragment of the current page. The activity falls back to default handling only if that
 * fragment does not consume them. Landscape orientation hides the rl container.
 */
package com.norlatec.dvtime.activity

import android.content.res.Configuration
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.norlatec.dvtime.R
import com.norlatec.dvtime.base.BaseActivity
import com.norlatec.dvtime.base.Constants
import com.norlatec.dvtime.databinding.ActivityMainBinding
import com.norlatec.dvtime.factory.FragmentFactory
import com.norlatec.dvtime.listener.NetOnLineListener
import com.norlatec.dvtime.net.NetHelper
import com.norlatec.dvtime.utils.AppUtils
import com.norlatec.dvtime.utils.CacheUtils
import com.norlatec.dvtime.utils.NetUtils
import com.norlatec.dvtime.view.TitleView
import org.json.JSONObject

class MainActivity : BaseActivity() {
    private var binding: ActivityMainBinding? = null
    override fun getContentView(): View {
        // Every other method dereferences binding with !!, so it must be assigned here first.
        binding = initView(R.layout.activity_main)

        return binding!!.root
    }

    override fun initData() {
        // The update view takes a third of the screen width, e.g. a DISPLAYW of 1080 gives 360.
        binding!!.rl1.layoutParams.width = Constants.DISPLAYW/3
        NetUtils.checkNetworkOnline(object :NetOnLineListener{
            override fun onSuccess(isOnLine: Boolean) {
                if(isOnLine) {
                    NetHelper.pathJson(object :NetHelper.IListener{
                        override fun onComplateListener() {
                            // A null cached value makes config!! throw inside the try. That, like
                            // a missing key or malformed JSON, is caught below and leaves rl1 as
                            // it was.
                            var config = CacheUtils.getString("config")
                            try {
                                val jsonObject = JSONObject(config!!)
                                // With an installed version code of 5, a value of 6 shows rl1,
                                // while 5 or lower hides it.
                                val apkVersionCode = jsonObject.getInt("apkVersionCode")
                                // show the update hint when a newer version is available
                                if(AppUtils.getVersionCode()<apkVersionCode) {
                                    binding!!.rl1.visibility = View.VISIBLE
                                }else{
                                    binding!!.rl1.visibility = View.GONE
                                }
                            }catch (e:Exception){
                                e.printStackTrace()
                            }

                        }

                    })

                }
            }

        })
        // Called on every initData, independent of the network result.
        AppUtils.setOrDelAlias()
    }

    override fun initListener() {
        binding!!.vp.adapter = MyPageAdapter(supportFragmentManager)
        // Radio button to page: car is 0, folder 1, mime 2, matching the adapter's three
        // positions.
        binding!!.contentRg.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener{
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                when(checkedId){
                    R.id.rb_car -> {
                        binding!!.vp.setCurrentItem(0)
                    }
                    R.id.rb_folder -> {
                        binding!!.vp.setCurrentItem(1)
                    }
                    R.id.rb_mime -> {
                        binding!!.vp.setCurrentItem(2)
                    }
                }
                
            }
            
        })
        binding!!.vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(p0: Int) {

            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {

            }

            // Checking the button fires the radio listener, which asks for the page already shown,
            // so the two listeners do not keep triggering each other.
            override fun onPageSelected(position: Int) {
                when(position){
                    0 -> {
                        binding!!.rbCar.isChecked = true
                    }
                    1 -> {
                        binding!!.rbFolder.isChecked = true
                    }
                    2 -> {
                        binding!!.rbMime.isChecked = true
                    }
                }

            }

        })

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        var orientation = newConfig!!.orientation
        // Landscape hides rl and any other orientation shows it again.
        if(orientation == Configuration.ORIENTATION_LANDSCAPE){
            binding!!.rl.visibility = View.GONE
        }else{
            binding!!.rl.visibility = View.VISIBLE
        }
    }

    override fun onKeyUp(keyCode: Int,  event: KeyEvent?): Boolean {
        // The same factory index as the pager is used, so the fragment asked is the visible page;
        // returning true skips the activity's own handling.
        var onKeyUpResult = FragmentFactory.getMainFragment(binding!!.vp.currentItem).onKeyUp(keyCode, event)
        if(onKeyUpResult){
            return true
        }else{
            return super.onKeyUp(keyCode, event)
        }
    }

    override fun initHeader(title: TitleView) {

    }

    /**
     * Serves exactly three pages, and every fragment comes from FragmentFactory by position.
     */
    class MyPageAdapter : FragmentPagerAdapter {
        constructor(fm: FragmentManager) : super(fm)

        override fun getItem(position: Int): Fragment {
            return FragmentFactory.getMainFragment(position)
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // pages are kept alive; nothing is destroyed
        }

        override fun getCount(): Int {
            // Must stay equal to the number of radio branches and onPageSelected cases, which
            // cover 0 to 2.
            return 3

        }
    }
}
