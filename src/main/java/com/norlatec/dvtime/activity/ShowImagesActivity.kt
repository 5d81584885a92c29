/*
 * Shows a full-screen pager of images whose paths or URLs arrive in the "photos" extra, opening at
 * the "index" extra. Placeholder "default" entries are removed first, and a "current/total" label
 * follows page changes. A long press records the page and shows a bottom dialog, which is built on
 * first use and then reused. Its save button hands the image to an ACTION_VIEW intent. A web
 * address is parsed directly, while a local path goes through FileProvider7 with a read grant.
 */
package com.norlatec.dvtime.activity

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.norlatec.dvtime.R
import com.norlatec.dvtime.adapter.ImagePagerAdapter
import com.norlatec.dvtime.base.BaseActivity
import com.norlatec.dvtime.base.Constants
import com.norlatec.dvtime.databinding.ActivityShowImagesBinding
import com.norlatec.dvtime.databinding.DialogShareImageBinding
import com.norlatec.dvtime.utils.CommonUtil
import com.norlatec.dvtime.view.TitleView
import com.zhy.base.fileprovider.FileProvider7
import java.io.File
import java.util.ArrayList

/**
 * 描述:展示图片大图(长按保存图片)
 */
class ShowImagesActivity : BaseActivity(),ViewPager.OnPageChangeListener, View.OnClickListener{
    /**
     * Holds the list after placeholders are removed; pager positions index into it.
     */
    private var mPhotos:ArrayList<String>? = null
    private var currentIndex:Int = 0
    private var mAdapter:ImagePagerAdapter? = null
    var binding:ActivityShowImagesBinding? =null
    var clickIndex:Int? = null
    var saveImgDialog:Dialog? = null
    var saveImagBinding:DialogShareImageBinding? = null

    override fun getContentView(): View {
        binding = initView(R.layout.activity_show_images)
        return binding!!.root
    }

    override fun initData() {
        // Defaults to the first page when the extra is missing.
        currentIndex = intent.getIntExtra("index",0)
        mPhotos = intent.getStringArrayListExtra("photos")
        intent.getStringExtra("type")

       // Sizes the spacer view to the status bar height.
       binding!!.vStatus.layoutParams.height = CommonUtil.getStatusBarHeight(this)

        // Without a photos extra, no adapter or listeners are set up.
        if (mPhotos == null) {
            return
        }

        // An empty list also skips all setup.
        if (mPhotos!!.size > 0) {

            //剔除占位用的 "default" 条目
            for (index in mPhotos!!.size - 1 downTo 0){
                // Walking from the end means removeAt shifts only elements already checked. For
                // example, [a, default, b] becomes [a, b].
                if ("default" == mPhotos!![index]){
                    mPhotos!!.removeAt(index)
                }
            }
            // Shown one-based; index 0 with 3 photos reads "1/3".
            binding!!.showPhotosNum.text = "${currentIndex + 1}/${mPhotos!!.size}"

            mAdapter = ImagePagerAdapter(mPhotos, this)
            binding!!.showPhotosVp.adapter = mAdapter
            // Set after the adapter is attached, so the position refers to existing pages.
            binding!!.showPhotosVp.currentItem = currentIndex
            binding!!.showPhotosVp.addOnPageChangeListener(this)
            binding!!.showPhotosBackIv.setOnClickListener(this)

            mAdapter!!.setOnImageLongClickListener(object :ImagePagerAdapter.OnImageLongClickListener{
                override fun onLongClick(v: View?, postion: Int):Boolean {
                    // Kept so the dialog's save button knows which image to open.
                    clickIndex = postion
                    // Built lazily once; later long presses reuse the same dialog.
                    if (saveImgDialog == null){
                        getShareImagDialog()
                    }
                    saveImgDialog!!.show()
                    // Returning true consumes the long press.
                    return true
                }

            })
        }
    }

    /**
     *  保存图片对话框
     */
    private fun getShareImagDialog() {
        // Uses its own binding, separate from the activity's layout binding.
        saveImgDialog = Dialog(this, R.style.ActionSheetDialogStyle)
        saveImagBinding = initView(R.layout.dialog_share_image)
        saveImgDialog!!.setContentView(saveImagBinding!!.root)
        // Touching outside does not dismiss it; the close and save buttons do.
        saveImgDialog!!.setCanceledOnTouchOutside(false)

        saveImagBinding!!.tvClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                saveImgDialog!!.dismiss()
            }
        })
        saveImagBinding!!.tvSave.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                saveImgDialog!!.dismiss()
                val intent = Intent(Intent.ACTION_VIEW)
                var pUri: Uri
                // The case-insensitive prefix also matches "https" and "HTTP". Anything else is
                // treated as a local file path.
                if (mPhotos!![clickIndex!!].startsWith("http",true)){
                     pUri = Uri.parse(mPhotos!![clickIndex!!])
                }else{
                      pUri = FileProvider7.getUriForFile(this@ShowImagesActivity, File(mPhotos!![clickIndex!!]))
                }


                intent.setDataAndType(pUri, "image/jpeg")
                // Lets the receiving viewer read a file-provider URI it does not own.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                startActivity(intent)
            }
        })
        val dialogWindow = saveImgDialog!!.window!!
        val params = dialogWindow.attributes
        params.width = Constants.DISPLAYW
        // The dialog is anchored to the bottom edge of the screen.
        dialogWindow.setGravity(Gravity.BOTTOM) // 此处可以设置dialog显示的位置
    }

    override fun onClick(v: View?) {
        // The back icon is the only view registered with this listener.
        if (v!!.id == R.id.show_photos_back_iv) {
            finish()
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    /**
     * Keeps the counter label in step with swipes.
     */
    override fun onPageSelected(position: Int) {
        currentIndex = position
        binding!!.showPhotosNum.text = "${currentIndex + 1}/${mPhotos!!.size}"
    }

    override fun initHeader(title: TitleView) {

    }

    override fun initListener() {

    }
}
