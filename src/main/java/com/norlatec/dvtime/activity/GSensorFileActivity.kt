/*
 * Shows G-sensor files in a two-page pager, with one page for each camera side, and keeps the
 * title bar and the two side tabs in step with the shown page's selection mode. Tab taps, swipes
 * and initListener all go through switchFrontLater, which recolors the tabs, records isFront and
 * moves the pager. The title's left and right buttons flip isSelect and isSelectAll and push them
 * into the current page's GSensorFileFragment. The public selectAll and switchChecked rebuild the
 * header from a page's list state. Every page lookup reads the adapter's cache at vp.currentItem,
 * so the adapter must be attached and that page instantiated before any of these run.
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
import com.norlatec.dvtime.databinding.ActivityGSensorFileBinding
import com.norlatec.dvtime.factory.FragmentFactory
import com.norlatec.dvtime.fragment.GSensorFileFragment
import com.norlatec.dvtime.listener.OnTitleClickListener
import com.norlatec.dvtime.view.TitleView

class GSensorFileActivity : BaseActivity(), View.OnClickListener {

    /**
     * Set once by getContentView and read with !! everywhere, so any method that runs before it
     * throws a NullPointerException.
     */
    var binding: ActivityGSensorFileBinding? = null
    /**
     * Created in initListener. The header handlers, selectAll and switchChecked all dereference
     * it, so they fail if called before initListener has run.
     */
    var adapter: MyPageAdapter? = null

    /**
     * true:非编辑状态
     * false:编辑状态
     */
    var isSelect = true
    var isFront = true //false=后视摄像   true =  前视摄像
    /**
     * Only has meaning while isSelect is false. onRightClick clears it when leaving edit mode, and
     * selectAll clears it when the page is empty. switchChecked leaves it as it is.
     */
    var isSelectAll: Boolean = false

    /**
     * Inflates the layout through initView and keeps the binding that every other method reads.
     */
    override fun getContentView(): View {
        binding = initView(R.layout.activity_g_sensor_file)
        return binding!!.root
    }

    override fun initHeader(title: TitleView) {
        title.showTitleView(R.mipmap.nav_icon_back, null, getString(R.string.moblile_detection), null, getString(R.string.selector), object : OnTitleClickListener {
            override fun onLeftClick() {
                // In browse mode (isSelect true) the left button closes the screen. In edit mode
                // it toggles select-all instead. For example, if isSelectAll is false, a tap sets
                // it to true, shows icon_check and calls the page's selectAll(true).
                when (isSelect) {
                    true -> {
                        finish()
                    }
                    else -> {
                        isSelectAll = !isSelectAll
                        when (isSelectAll) {
                            true -> {
                                rtBinding!!.title.ivLeft!!.setImageResource(R.mipmap.icon_check)
                            }
                            else -> {
                                rtBinding!!.title.ivLeft!!.setImageResource(R.mipmap.icon_checkd)
                            }
                        }
                        (adapter!!.gSensorFileFragmentCaches[binding!!.vp.currentItem] as GSensorFileFragment).selectAll(isSelectAll)
                    }
                }
            }

            override fun onRightClick() {
                // Only acts when the current page has items, so an empty page can never enter edit
                // mode. Each tap flips isSelect, and the right label reads "cancel" while editing.
                if ((adapter!!.gSensorFileFragmentCaches[binding!!.vp.currentItem] as GSensorFileFragment).list.size > 0) {
                    isSelect = !isSelect
                    title.tvRight!!.text = if (isSelect) getString(R.string.selector) else getString(R.string.cancel)
                    when (isSelect) {
                        // Leaving edit mode restores the back icon, re-enables both tabs and
                        // swiping, and clears isSelectAll so the next edit session starts with
                        // nothing selected.
                        true -> {
                            rtBinding!!.title.ivLeft!!.setImageResource(R.mipmap.nav_icon_back)
                            binding!!.tvFrontRecord.isEnabled = true
                            binding!!.tvLaterRecord.isEnabled = true
                            binding!!.vp.isCanScroll = true
                            isSelectAll = false
                            when (isFront) {
                                true -> {
                                    binding!!.tvFrontRecord.setTextColor(Color.parseColor("#ffffff"))
                                    binding!!.tvFrontRecord.setBackgroundColor(Color.parseColor("#FF2467B4"))
                                    binding!!.tvLaterRecord.setTextColor(Color.parseColor("#333333"))
                                    binding!!.tvLaterRecord.setBackgroundColor(Color.parseColor("#ffffff"))
                                }
                                else -> {
                                    binding!!.tvLaterRecord.setTextColor(Color.parseColor("#ffffff"))
                                    binding!!.tvLaterRecord.setBackgroundColor(Color.parseColor("#FF2467B4"))
                                    binding!!.tvFrontRecord.setTextColor(Color.parseColor("#333333"))
                                    binding!!.tvFrontRecord.setBackgroundColor(Color.parseColor("#ffffff"))
                                }
                            }
                        }
                        //编辑
                        else -> {
                            // Entering edit mode shows the unchecked select-all icon, disables
                            // both tabs and locks pager scrolling, so the page cannot change while
                            // editing. The inactive tab text turns #b9b9b9 here instead of the
                            // usual #333333.
                            rtBinding!!.title.ivLeft!!.setImageResource(R.mipmap.icon_checkd)
                            binding!!.tvFrontRecord.isEnabled = false
                            binding!!.tvLaterRecord.isEnabled = false
                            binding!!.vp.isCanScroll = false
                            when (isFront) {
                                true -> {
                                    binding!!.tvFrontRecord.setTextColor(Color.parseColor("#ffffff"))
                                    binding!!.tvFrontRecord.setBackgroundColor(Color.parseColor("#FF2467B4"))
                                    binding!!.tvLaterRecord.setTextColor(Color.parseColor("#b9b9b9"))
                                    binding!!.tvLaterRecord.setBackgroundColor(Color.parseColor("#ffffff"))
                                }
                                else -> {
                                    binding!!.tvLaterRecord.setTextColor(Color.parseColor("#ffffff"))
                                    binding!!.tvLaterRecord.setBackgroundColor(Color.parseColor("#FF2467B4"))
                                    binding!!.tvFrontRecord.setTextColor(Color.parseColor("#b9b9b9"))
                                    binding!!.tvFrontRecord.setBackgroundColor(Color.parseColor("#ffffff"))
                                }
                            }
                        }
                    }
                    (adapter!!.gSensorFileFragmentCaches[binding!!.vp.currentItem] as GSensorFileFragment).switchChecked(isSelect)
                }
            }
        }, true)
    }

    /**
     * Lets other code report whether the current page has anything selected. When the page has
     * items, the right button is enabled, and selAll changes isSelectAll and the left icon only in
     * edit mode; in browse mode selAll is ignored.
     */
    fun selectAll(selAll: Boolean) {
        if ((adapter!!.gSensorFileFragmentCaches[binding!!.vp.currentItem] as GSensorFileFragment).list.size > 0) {
            rtBinding!!.title.tvRight!!.isEnabled = true
            if (!isSelect) {
                isSelectAll = selAll

                when (isSelectAll) {
                    true -> {
                        rtBinding!!.title.ivLeft!!.setImageResource(R.mipmap.icon_check)
                    }
                    else -> {
                        rtBinding!!.title.ivLeft!!.setImageResource(R.mipmap.icon_checkd)
                    }
                }

            }
        } else {
            rtBinding!!.title.tvRight!!.isEnabled = false
            rtBinding!!.title.tvRight!!.isEnabled = false
            isSelectAll = false
            rtBinding!!.title.ivLeft!!.setImageResource(R.mipmap.icon_checkd)
            isSelect = true
            rtBinding!!.title.tvRight!!.text = getString(R.string.selector)
            rtBinding!!.title.ivLeft!!.setImageResource(R.mipmap.nav_icon_back)
            binding!!.tvFrontRecord.isEnabled = true
            binding!!.tvLaterRecord.isEnabled = true
            binding!!.vp.isCanScroll = true
            when (isFront) {
                true -> {
                    binding!!.tvFrontRecord.setTextColor(Color.parseColor("#ffffff"))
                    binding!!.tvFrontRecord.setBackgroundColor(Color.parseColor("#FF2467B4"))
                    binding!!.tvLaterRecord.setTextColor(Color.parseColor("#333333"))
                    binding!!.tvLaterRecord.setBackgroundColor(Color.parseColor("#ffffff"))
                }
                else -> {
                    binding!!.tvLaterRecord.setTextColor(Color.parseColor("#ffffff"))
                    binding!!.tvLaterRecord.setBackgroundColor(Color.parseColor("#FF2467B4"))
                    binding!!.tvFrontRecord.setTextColor(Color.parseColor("#333333"))
                    binding!!.tvFrontRecord.setBackgroundColor(Color.parseColor("#ffffff"))
                }
            }
            (adapter!!.gSensorFileFragmentCaches[binding!!.vp.currentItem] as GSensorFileFragment).switchChecked(isSelect)
        }
    }

    override fun initData() {
    }

    override fun initListener() {
        // Runs before the adapter is attached, so setCurrentItem does nothing here. Only the tab
        // colors and isFront are set.
        switchFrontLater(true)
        binding!!.tvFrontRecord.setOnClickListener(this)
        binding!!.tvLaterRecord.setOnClickListener(this)
        // The adapter must exist before it is attached, and it must be attached before any page
        // lookup through gSensorFileFragmentCaches.
        adapter = MyPageAdapter(supportFragmentManager)
        binding!!.vp.adapter = adapter
        binding!!.vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Keeps the tab highlight and isFront in step when the user swipes instead of tapping a
            // tab.
            override fun onPageSelected(position: Int) {
                // Positions other than 0 and 1 are ignored. getCount returns 2, so no other
                // position can arrive.
                when (position) {
                    0 -> {
                        switchFrontLater(true)
                    }
                    1 -> {
                        switchFrontLater(false)
                    }
                }
            }
        })
    }

    /**
     * Reacts only when the tapped tab is not the side already shown, so a repeat tap neither
     * recolors nor scrolls. A null view throws because of v!!.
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
     * Sets the mode from the caller, updates the right label, and enables the right button only if
     * the current page has items. It then recolors the tabs for that mode. Unlike onRightClick, it
     * does not change the left icon, whether the tabs are enabled, pager scrolling or isSelectAll.
     */
    fun switchChecked(isSelect: Boolean) {
        this.isSelect = isSelect
        rtBinding!!.title.tvRight!!.text = if (this.isSelect) getString(R.string.selector) else getString(R.string.cancel)
        // Even in edit mode the right button is disabled when the page's list is empty, so the
        // user cannot toggle modes from an empty page.
        rtBinding!!.title.tvRight!!.isEnabled = (adapter!!.gSensorFileFragmentCaches[binding!!.vp.currentItem] as GSensorFileFragment).list.size > 0
        when (isSelect) {
            true -> {
                when (isFront) {
                    true -> {
                        binding!!.tvFrontRecord.setTextColor(Color.parseColor("#ffffff"))
                        binding!!.tvFrontRecord.setBackgroundColor(Color.parseColor("#FF2467B4"))
                        binding!!.tvLaterRecord.setTextColor(Color.parseColor("#333333"))
                        binding!!.tvLaterRecord.setBackgroundColor(Color.parseColor("#ffffff"))
                    }
                    else -> {
                        binding!!.tvLaterRecord.setTextColor(Color.parseColor("#ffffff"))
                        binding!!.tvLaterRecord.setBackgroundColor(Color.parseColor("#FF2467B4"))
                        binding!!.tvFrontRecord.setTextColor(Color.parseColor("#333333"))
                        binding!!.tvFrontRecord.setBackgroundColor(Color.parseColor("#ffffff"))
                    }
                }
            }
            else -> {
                when (isFront) {
                    true -> {
                        binding!!.tvFrontRecord.setTextColor(Color.parseColor("#ffffff"))
                        binding!!.tvFrontRecord.setBackgroundColor(Color.parseColor("#FF2467B4"))
                        binding!!.tvLaterRecord.setTextColor(Color.parseColor("#b9b9b9"))
                        binding!!.tvLaterRecord.setBackgroundColor(Color.parseColor("#ffffff"))
                    }
                    else -> {
                        binding!!.tvLaterRecord.setTextColor(Color.parseColor("#ffffff"))
                        binding!!.tvLaterRecord.setBackgroundColor(Color.parseColor("#FF2467B4"))
                        binding!!.tvFrontRecord.setTextColor(Color.parseColor("#b9b9b9"))
                        binding!!.tvFrontRecord.setBackgroundColor(Color.parseColor("#ffffff"))
                    }
                }
            }
        }
    }

    /**
     * Recolors the tabs, records the side in isFront, then moves the pager. Moving to another page
     * fires onPageSelected, which calls this again with the same value. That second setCurrentItem
     * targets the page already shown, so it fires no further callback.
     */
    private fun switchFrontLater(isf: Boolean) {
        // The chosen side gets white text on #FF2467B4 and the other gets #333333 on white. These
        // browse-mode colors are applied even when switching sides; tab taps cannot trigger this
        // in edit mode because the tabs are disabled there.
        when (isf) {
            true -> {
                binding!!.tvFrontRecord.setTextColor(Color.parseColor("#ffffff"))
                binding!!.tvFrontRecord.setBackgroundColor(Color.parseColor("#FF2467B4"))
                binding!!.tvLaterRecord.setTextColor(Color.parseColor("#333333"))
                binding!!.tvLaterRecord.setBackgroundColor(Color.parseColor("#ffffff"))
            }
            else -> {
                binding!!.tvLaterRecord.setTextColor(Color.parseColor("#ffffff"))
                binding!!.tvLaterRecord.setBackgroundColor(Color.parseColor("#FF2467B4"))
                binding!!.tvFrontRecord.setTextColor(Color.parseColor("#333333"))
                binding!!.tvFrontRecord.setBackgroundColor(Color.parseColor("#ffffff"))
            }
        }
        isFront = isf
        when (isf) {
            // Position 0 is the front side and 1 the rear. The true argument animates the scroll.
            true -> binding!!.vp.setCurrentItem(0, true)
            else -> binding!!.vp.setCurrentItem(1, true)
        }
    }

    /**
     * A nested class that holds no reference to the activity. The activity reaches pages only
     * through this cache.
     */
    class MyPageAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        /**
         * Cache of pages keyed by pager position, filled as the pager instantiates them. Every
         * lookup through vp.currentItem assumes that page already exists, and the cast expects a
         * GSensorFileFragment.
         */
        val gSensorFileFragmentCaches = SparseArrayCompat<BaseFragment>()
        override fun getItem(position: Int): Fragment {
            // FragmentPagerAdapter calls getItem only when the fragment manager has no fragment
            // for that position yet. Each new page replaces any earlier cache entry for its
            // position.
            val fragment = FragmentFactory.getGSensorFileFragment(position)
            gSensorFileFragmentCaches.put(position, fragment)
            return fragment
        }

        /** Also caches a page that the fragment manager restored after a recreation, which getItem never sees. */
        override fun instantiateItem(container: ViewGroup, position: Int): Any =
            super.instantiateItem(container, position).also { gSensorFileFragmentCaches.put(position, it as BaseFragment) }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // super is not called, so the cached pages are never destroyed
        }

        override fun getCount(): Int {
            // Exactly two pages: 0 is the front camera and 1 is the rear. This matches switchFrontLater
            // and onPageSelected.
            return 2
        }
    }
}
