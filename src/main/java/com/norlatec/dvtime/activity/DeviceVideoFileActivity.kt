/*
 * Shows recorded video files in a two-page pager, with page 0 for the front recordings and page 1
 * for the later ones. Both the two tabs and swiping change the page through switchFrontLater. The
 * title bar drives a multi-select mode: its right text toggles isSelect, and its left icon then
 * toggles select-all. While that mode is on, the tabs are disabled and the pager is locked so the
 * selection stays on one page. Every action looks up the current page's VideoFileFragment in the
 * adapter's cache and forwards the new state to it, and the fragment can push state back through
 * selectAll and switchChecked.
 */
package com.norlatec.dvtime.activity

import android.graphics.Color
import android.view.View
import android.view.ViewGroup

import androidx.collection.SparseArrayCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.norlatec.dvtime.R
import com.norlatec.dvtime.base.BaseActivity
import com.norlatec.dvtime.base.BaseFragment
import com.norlatec.dvtime.databinding.ActivityDeviceVideoFileBinding
import com.norlatec.dvtime.factory.FragmentFactory
import com.norlatec.dvtime.fragment.VideoFileFragment
import com.norlatec.dvtime.listener.OnTitleClickListener
import com.norlatec.dvtime.view.TitleView

class DeviceVideoFileActivity : BaseActivity(), View.OnClickListener {

    /**
     * Set by getContentView. Every other method dereferences it with !!, so they must run only
     * after the content view has been built.
     */
    var binding: ActivityDeviceVideoFileBinding? = null
    /**
     * Created in initListener. The title callbacks, selectAll and switchChecked all read it and
     * fail if they run before that.
     */
    var adapter: MyPageAdapter? = null
    /**
     * Tracks which page is shown: true for page 0, false for page 1. Only switchFrontLater writes
     * it.
     */
    var isFront = true  // 前录
    var isSelect = true // 为 true 时未处于多选状态
    /**
     * Only meaningful while isSelect is false. Leaving multi-select through the right text resets
     * it to false.
     */
    public var isSelectAll = false  // 是否全选

    override fun getContentView(): View {
        binding = initView(R.layout.activity_device_video_file)
        return binding!!.root
    }

    override fun initHeader(title: TitleView) {
        title.showTitleView(
            R.mipmap.nav_icon_back,
            null,
            getString(R.string.recorder_recording),
            null,
            getString(R.string.selector),
            object : OnTitleClickListener {
                // Acts as back while not in multi-select. Otherwise it flips select-all, shows
                // icon_check when everything is selected and icon_checkd when not, and passes the
                // new value to the current page.
                override fun onLeftClick() {
                    if (isSelect) {
                        finish()
                    } else {
                        isSelectAll = !isSelectAll
                        if (isSelectAll) {
                            rtBinding!!.title.ivLeft!!.setImageResource(R.mipmap.icon_check)
                        } else {
                            rtBinding!!.title.ivLeft!!.setImageResource(R.mipmap.icon_checkd)
                        }
                        val f = adapter!!.videoFileFragmentCaches[binding!!.vp.currentItem] as VideoFileFragment
                        f.selectAll(isSelectAll)
                    }
                }

                // Does nothing when the current page has no files, so multi-select can only be
                // entered on a page with entries. Entering disables both tabs and pager swiping so
                // the selection cannot move to the other page. Leaving restores them and clears
                // isSelectAll.
                override fun onRightClick() {
                    val f = adapter!!.videoFileFragmentCaches[binding!!.vp.currentItem] as VideoFileFragment
                    if (f.list.size > 0) {
                        isSelect = !isSelect
                        title.tvRight!!.text =
                            if (isSelect) getString(R.string.selector) else getString(
                                R.string.cancel
                            )
                        if (isSelect) {
                            rtBinding!!.title.ivLeft!!.setImageResource(R.mipmap.nav_icon_back)
                            binding!!.tvFrontRecord.isEnabled = true
                            binding!!.tvLaterRecord.isEnabled = true
                            binding!!.vp.isCanScroll = true
                            isSelectAll = false
                            if (isFront) {
                                binding!!.tvFrontRecord.setTextColor(Color.parseColor("#ffffff"))
                                binding!!.tvFrontRecord.setBackgroundColor(Color.parseColor("#FF2467B4"))
                                binding!!.tvLaterRecord.setTextColor(Color.parseColor("#333333"))
                                binding!!.tvLaterRecord.setBackgroundColor(Color.parseColor("#ffffff"))
                            } else {
                                binding!!.tvLaterRecord.setTextColor(Color.parseColor("#ffffff"))
                                binding!!.tvLaterRecord.setBackgroundColor(Color.parseColor("#FF2467B4"))
                                binding!!.tvFrontRecord.setTextColor(Color.parseColor("#333333"))
                                binding!!.tvFrontRecord.setBackgroundColor(Color.parseColor("#ffffff"))
                            }
                        } else {
                            rtBinding!!.title.ivLeft!!.setImageResource(R.mipmap.icon_checkd)
                            binding!!.tvFrontRecord.isEnabled = false
                            binding!!.tvLaterRecord.isEnabled = false
                            binding!!.vp.isCanScroll = false
                            // While the tabs are disabled, the tab that is not shown gets #b9b9b9
                            // text instead of the #333333 used outside multi-select.
                            if (isFront) {
                                binding!!.tvFrontRecord.setTextColor(Color.parseColor("#ffffff"))
                                binding!!.tvFrontRecord.setBackgroundColor(Color.parseColor("#FF2467B4"))
                                binding!!.tvLaterRecord.setTextColor(Color.parseColor("#b9b9b9"))
                                binding!!.tvLaterRecord.setBackgroundColor(Color.parseColor("#ffffff"))
                            } else {
                                binding!!.tvLaterRecord.setTextColor(Color.parseColor("#ffffff"))
                                binding!!.tvLaterRecord.setBackgroundColor(Color.parseColor("#FF2467B4"))
                                binding!!.tvFrontRecord.setTextColor(Color.parseColor("#b9b9b9"))
                                binding!!.tvFrontRecord.setBackgroundColor(Color.parseColor("#ffffff"))
                            }
                        }
                        // The fragment is told last, after the activity's own flags and views
                        // already reflect the new mode.
                        val f = adapter!!.videoFileFragmentCaches[binding!!.vp.currentItem] as VideoFileFragment
                        f.switchChecked(isSelect)
                    }

                }
            }, true
        )
    }

    /**
     * Callback for the current page to report its selection. With files present, it re-enables the
     * right text and, only in multi-select, mirrors selAll into isSelectAll and the left icon.
     * With no files, it disables the right text and forces the screen out of multi-select the same
     * way onRightClick does when leaving. It then tells the fragment with switchChecked(true).
     */
    fun selectAll(selAll: Boolean) {
        val f = adapter!!.videoFileFragmentCaches[binding!!.vp.currentItem] as VideoFileFragment
        if (f.list.size > 0) {
            rtBinding!!.title.tvRight!!.isEnabled = true
            if (!isSelect) {
                isSelectAll = selAll
                if (isSelectAll) {
                    rtBinding!!.title.ivLeft!!.setImageResource(R.mipmap.icon_check)
                } else {
                    rtBinding!!.title.ivLeft!!.setImageResource(R.mipmap.icon_checkd)
                }
            }
        } else {
            rtBinding!!.title.tvRight!!.isEnabled = false
            isSelectAll = false
            rtBinding!!.title.ivLeft!!.setImageResource(R.mipmap.icon_checkd)
            isSelect = true
            rtBinding!!.title.tvRight!!.text = getString(R.string.selector)
            rtBinding!!.title.ivLeft!!.setImageResource(R.mipmap.nav_icon_back)
            binding!!.tvFrontRecord.isEnabled = true
            binding!!.tvLaterRecord.isEnabled = true
            binding!!.vp.isCanScroll = true
            if (isFront) {
                binding!!.tvFrontRecord.setTextColor(Color.parseColor("#ffffff"))
                binding!!.tvFrontRecord.setBackgroundColor(Color.parseColor("#FF2467B4"))
                binding!!.tvLaterRecord.setTextColor(Color.parseColor("#333333"))
                binding!!.tvLaterRecord.setBackgroundColor(Color.parseColor("#ffffff"))
            } else {
                binding!!.tvLaterRecord.setTextColor(Color.parseColor("#ffffff"))
                binding!!.tvLaterRecord.setBackgroundColor(Color.parseColor("#FF2467B4"))
                binding!!.tvFrontRecord.setTextColor(Color.parseColor("#333333"))
                binding!!.tvFrontRecord.setBackgroundColor(Color.parseColor("#ffffff"))
            }

            val f = adapter!!.videoFileFragmentCaches[binding!!.vp.currentItem] as VideoFileFragment
            f.switchChecked(isSelect)
        }
    }

    override fun initListener() {
        // Runs before the adapter is attached, so only the tab colours and isFront take effect. The
        // pager ignores setCurrentItem while it has no adapter, and page 0 is its default anyway.
        switchFrontLater(true)
        binding!!.tvFrontRecord.setOnClickListener(this)
        binding!!.tvLaterRecord.setOnClickListener(this)

        adapter = MyPageAdapter(supportFragmentManager)
        binding!!.vp.adapter = adapter
        binding!!.vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Swipes land here, and each one calls switchFrontLater. That method's own
            // setCurrentItem targets the page already shown, and ViewPager does not fire this
            // callback again for an unchanged page, so there is no loop.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        switchFrontLater(true)
                    }
                    1 -> {
                        switchFrontLater(false)
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
    }

    override fun initData() {
    }

    /**
     * A tap on the tab that is already active is ignored. Because the tabs are disabled during
     * multi-select, taps only arrive outside it.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tv_front_record -> {
                if (!isFront) {
                    switchFrontLater(true)
                }
            }
            R.id.tv_later_record -> {
                if (isFront) {
                    switchFrontLater(false)
                }
            }
        }
    }

    /**
     * Lets the page set the multi-select mode from its side. It updates the right text, enables it
     * only when the current page has files, and recolours the tabs. It leaves the left icon, the
     * tabs' enabled state and pager swiping unchanged, and it does not call back into the
     * fragment.
     */
    fun switchChecked(isSelect: Boolean) {
        this.isSelect = isSelect
        rtBinding!!.title.tvRight!!.text =
            if (this.isSelect) getString(R.string.selector) else getString(R.string.cancel)
        val f = adapter!!.videoFileFragmentCaches[binding!!.vp.currentItem] as VideoFileFragment
        rtBinding!!.title.tvRight!!.isEnabled = f.list.size > 0
        if (!isSelect) {
            if (isFront) {
                binding!!.tvFrontRecord.setTextColor(Color.parseColor("#ffffff"))
                binding!!.tvFrontRecord.setBackgroundColor(Color.parseColor("#FF2467B4"))
                binding!!.tvLaterRecord.setTextColor(Color.parseColor("#b9b9b9"))
                binding!!.tvLaterRecord.setBackgroundColor(Color.parseColor("#ffffff"))
            } else {
                binding!!.tvLaterRecord.setTextColor(Color.parseColor("#ffffff"))
                binding!!.tvLaterRecord.setBackgroundColor(Color.parseColor("#FF2467B4"))
                binding!!.tvFrontRecord.setTextColor(Color.parseColor("#b9b9b9"))
                binding!!.tvFrontRecord.setBackgroundColor(Color.parseColor("#ffffff"))
            }
        } else {
            if (isFront) {
                binding!!.tvFrontRecord.setTextColor(Color.parseColor("#ffffff"))
                binding!!.tvFrontRecord.setBackgroundColor(Color.parseColor("#FF2467B4"))
                binding!!.tvLaterRecord.setTextColor(Color.parseColor("#333333"))
                binding!!.tvLaterRecord.setBackgroundColor(Color.parseColor("#ffffff"))
            } else {
                binding!!.tvLaterRecord.setTextColor(Color.parseColor("#ffffff"))
                binding!!.tvLaterRecord.setBackgroundColor(Color.parseColor("#FF2467B4"))
                binding!!.tvFrontRecord.setTextColor(Color.parseColor("#333333"))
                binding!!.tvFrontRecord.setBackgroundColor(Color.parseColor("#ffffff"))
            }
        }
    }

    /**
     * Single path for changing page, whether from a tab tap, a swipe or setup. It recolours the
     * tabs, records isFront, then smooth-scrolls the pager to page 0 or 1.
     */
    private fun switchFrontLater(isFront: Boolean) {
        if (isFront) {
            binding!!.tvFrontRecord.setTextColor(Color.parseColor("#ffffff"))
            binding!!.tvFrontRecord.setBackgroundColor(Color.parseColor("#FF2467B4"))
            binding!!.tvLaterRecord.setTextColor(Color.parseColor("#333333"))
            binding!!.tvLaterRecord.setBackgroundColor(Color.parseColor("#ffffff"))
        } else {
            binding!!.tvLaterRecord.setTextColor(Color.parseColor("#ffffff"))
            binding!!.tvLaterRecord.setBackgroundColor(Color.parseColor("#FF2467B4"))
            binding!!.tvFrontRecord.setTextColor(Color.parseColor("#333333"))
            binding!!.tvFrontRecord.setBackgroundColor(Color.parseColor("#ffffff"))
        }
        this.isFront = isFront
        // Example: a swipe to page 1 calls this with false. The pager is already on 1, so
        // setCurrentItem(1, true) changes nothing and no second onPageSelected follows.
        if (isFront) {
            binding!!.vp.setCurrentItem(0, true)
        } else {
            binding!!.vp.setCurrentItem(1, true)
        }
    }

    /**
     * Two fixed pages backed by FragmentPagerAdapter, with a side cache so the activity can reach
     * each page's fragment by position.
     */
    class MyPageAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        /**
         * Filled as the pager instantiates each page, keyed by page position 0 or 1. Lookups cast
         * the entry to VideoFileFragment and assume the current page has already been created; a
         * missing entry is null and the cast throws.
         */
        val videoFileFragmentCaches = SparseArrayCompat<BaseFragment>()

        /**
         * Called only for a position the fragment manager holds no fragment for yet. The new
         * fragment is cached before it is returned.
         */
        override fun getItem(position: Int): Fragment {
            var f = FragmentFactory.getVideoFileFragment(position)
            videoFileFragmentCaches.put(position, f)
            return f
        }

        /** Also caches a page that the fragment manager restored after a recreation, which getItem never sees. */
        override fun instantiateItem(container: ViewGroup, position: Int): Any =
            super.instantiateItem(container, position).also { videoFileFragmentCaches.put(position, it as BaseFragment) }

        /**
         * Positions 0 and 1 match the front and later tabs handled in onPageSelected and
         * switchFrontLater.
         */
        override fun getCount(): Int {
            return 2
        }

        /**
         * Left empty, so the base class never detaches a page. Both fragments stay attached, and
         * their cache entries keep pointing at live pages.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        }
    }

}
