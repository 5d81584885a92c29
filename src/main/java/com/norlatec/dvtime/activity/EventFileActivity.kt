/*
 * Shows event recordings in a two-page pager, front on page 0 and rear on page 1, with two tabs
 * above it and a title bar that switches between browsing and multi-select. Three flags drive
 * everything: isFront picks the highlighted tab and page, isSelect picks the mode, and isSelectAll
 * picks the left title icon while selecting. The fragment on the visible page is reached through
 * the adapter's cache, keyed by vp.currentItem. Title clicks push the new mode or select-all state
 * into that fragment. The public selectAll and switchChecked only update the header and tabs to
 * match a state set elsewhere.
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
import com.norlatec.dvtime.databinding.ActivityEventFileBinding
import com.norlatec.dvtime.factory.FragmentFactory
import com.norlatec.dvtime.fragment.EventFileFragment
import com.norlatec.dvtime.listener.OnTitleClickListener
import com.norlatec.dvtime.view.TitleView

class EventFileActivity : BaseActivity(), View.OnClickListener {

    /**
     * Assigned in getContentView; every other method dereferences it with !!, so none of them may
     * run before that.
     */
    var binding: ActivityEventFileBinding? = null

    /**
     * Read only while isSelect is false; it chooses between icon_check and icon_checkd for the
     * left title button, and is reset to false whenever the screen returns to browsing.
     */
    var isSelectAll: Boolean = false              // 是否全选

    /**
     * While false, both tabs are disabled and vp.isCanScroll is off, so a selection stays on one
     * page.
     */
    var isSelect: Boolean = true                  // true 浏览状态 ；false  选择状态

    var adapter: MyPageAdapter? = null

    /**
     * Mirrors the pager page: true means page 0, false means page 1.
     */
    var isFront: Boolean = true                       // 是否是前摄视频

    override fun getContentView(): View {
        this.binding = initView(R.layout.activity_event_file)
        return binding!!.root
    }

    override fun initHeader(title: TitleView) {
        title.showTitleView(R.mipmap.nav_icon_back, null, getString(R.string.urgent_document), null, getString(R.string.selector), object : OnTitleClickListener {
            override fun onLeftClick() {
                // The left button has two roles: in browsing it closes the activity, in selection
                // it acts as the select-all checkbox and forwards the new state to the visible
                // fragment.
                if (isSelect) {
                    finish()
                } else {
                    isSelectAll = !isSelectAll
                    if (isSelectAll) {
                        rtBinding!!.title.ivLeft!!.setImageResource(R.mipmap.icon_check)
                    } else {
                        rtBinding!!.title.ivLeft!!.setImageResource(R.mipmap.icon_checkd)
                    }
                    (adapter!!.eventFileFragmentCaches[binding!!.vp.currentItem] as EventFileFragment).selectAll(isSelectAll)
                }
            }

            override fun onRightClick() {
                // The mode only toggles when the visible page has at least one item; with an empty
                // list the tap changes nothing.
                if ((adapter!!.eventFileFragmentCaches[binding!!.vp.currentItem] as EventFileFragment).list.size > 0) {
                    isSelect = !isSelect
                    title.tvRight!!.text = getString(if (isSelect) R.string.selector else R.string.cancel)
                    if (isSelect) {
                        rtBinding!!.title.ivLeft!!.setImageResource(R.mipmap.nav_icon_back)
                        binding!!.tvFrontRecord.isEnabled = true
                        binding!!.tvLaterRecord.isEnabled = true
                        binding!!.vp.isCanScroll = true
                        // Clearing isSelectAll here means the next selection always starts with
                        // the box unchecked.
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
                        // Entering selection: the left icon becomes the empty checkbox, tabs are
                        // locked and the inactive tab turns grey (#b9b9b9) instead of dark
                        // (#333333).
                        rtBinding!!.title.ivLeft!!.setImageResource(R.mipmap.icon_checkd)
                        binding!!.tvFrontRecord.isEnabled = false
                        binding!!.tvLaterRecord.isEnabled = false
                        binding!!.vp.isCanScroll = false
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
                    (adapter!!.eventFileFragmentCaches[binding!!.vp.currentItem] as EventFileFragment).switchChecked(isSelect)
                }
            }
        }, true)
    }

    /**
     * Syncs the header with the visible page. With items present it re-enables the right button
     * and, only in selection mode, adopts selAll and its icon; in browsing selAll is ignored. With
     * an empty list it forces the browsing state and disables the right button. For example, if
     * the list drops to zero items while selecting, the header shows the back icon and the
     * "selector" text again, the tabs unlock and the fragment gets switchChecked(true).
     */
    fun selectAll(selAll: Boolean) {
        if ((adapter!!.eventFileFragmentCaches[binding!!.vp.currentItem] as EventFileFragment).list.size > 0) {
            rtBinding!!.title!!.tvRight!!.isEnabled = true
            if (!isSelect) {
                isSelectAll = selAll
                if (isSelectAll) {
                    rtBinding!!.title.ivLeft!!.setImageResource(R.mipmap.icon_check)
                } else {
                    rtBinding!!.title.ivLeft!!.setImageResource(R.mipmap.icon_checkd)
                }
            }
        } else {
            // Disabled so onRightClick cannot be tapped into selection mode on an empty page.
            rtBinding!!.title!!.tvRight!!.isEnabled = false
            isSelectAll = false
            rtBinding!!.title.ivLeft!!.setImageResource(R.mipmap.icon_checkd)
            isSelect = true
            rtBinding!!.title.tvRight!!.text = getString(R.string.selector)
            rtBinding!!.title.ivLeft!!.setImageResource(R.mipmap.nav_icon_back)
            // Same browsing restore as the exit branch of onRightClick, including the normal
            // #333333 tab colour.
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

            (adapter!!.eventFileFragmentCaches[binding!!.vp.currentItem] as EventFileFragment).switchChecked(isSelect)
        }

    }

    override fun initData() {

    }

    override fun initListener() {
        // Runs before the adapter is attached, so setCurrentItem inside it returns early and only
        // the tab colours and isFront are set; page 0 is shown by default anyway.
        switchFrontLater(true)
        binding!!.tvFrontRecord.setOnClickListener(this)
        binding!!.tvLaterRecord.setOnClickListener(this)
        // Built with supportFragmentManager; switchFrontLater has already run above, so only its
        // colouring took effect.
        adapter = MyPageAdapter(supportFragmentManager)
        binding!!.vp.adapter = adapter
        binding!!.vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Page 0 holds the front recordings and page 1 the rear ones; this keeps the tabs
                // and isFront in step with swipes.
                when (position) {
                    0 -> switchFrontLater(true)
                    1 -> switchFrontLater(false)
                }
            }
        })
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            // Tapping the tab that is already active does nothing; only a change of side calls
            // switchFrontLater.
            R.id.tv_front_record -> if (!isFront)
                switchFrontLater(true)
            R.id.tv_later_record -> if (isFront)
                switchFrontLater(false)
        }
    }

    /**
     * Unlike onRightClick, this does not notify the fragment and does not touch tab enabling,
     * pager scrolling or the left icon; it only sets the mode, the right text and the tab colours.
     */
    fun switchChecked(isSelect: Boolean) {
        this.isSelect = isSelect
        rtBinding!!.title!!.tvRight!!.text = getString(if (this.isSelect) R.string.selector else R.string.cancel)
        // The right button is usable only while the visible page has items, so selection cannot be
        // entered on an empty list.
        rtBinding!!.title!!.tvRight!!.isEnabled = (adapter!!.eventFileFragmentCaches[binding!!.vp.currentItem] as EventFileFragment).list.size > 0
        if (!isSelect) {
            // In selection mode the inactive tab is greyed (#b9b9b9); in browsing it returns to
            // #333333.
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
     * Order matters: isFront is stored before paging, because setCurrentItem fires onPageSelected,
     * which calls back into this method. That nested call finds the pager already on the target
     * page, so setCurrentItem does not fire again and the recursion stops after one level.
     */
    private fun switchFrontLater(isFront: Boolean) {
        // Active tab: white text on #FF2467B4; other tab: #333333 on white. This matches the
        // browsing colours used in onRightClick and selectAll.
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
        if (isFront) {
            // Animated scroll; if the pager already shows this page, no page change is reported.
            binding!!.vp.setCurrentItem(0, true)
        } else {
            binding!!.vp.setCurrentItem(1, true)
        }
    }

    /**
     * Two fixed pages whose fragments are kept in eventFileFragmentCaches, keyed by position, so
     * the activity can reach the visible one through vp.currentItem.
     */
    class MyPageAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        /**
         * Filled by getItem and instantiateItem and never cleared, because destroyItem is empty.
         * Callers cast entries to EventFileFragment, so FragmentFactory must return that type for
         * both positions, and a page must exist before its entry is read.
         */
        val eventFileFragmentCaches = SparseArrayCompat<BaseFragment>()

        override fun getItem(position: Int): Fragment {
            // The factory decides per position which fragment is built; the same position always
            // maps to the same cache key.
            val eventFileFragment = FragmentFactory.getEventFileFragment(position)
            eventFileFragmentCaches.put(position, eventFileFragment)
            return eventFileFragment
        }

        /** Also caches a page that the fragment manager restored after a recreation, which getItem never sees. */
        override fun instantiateItem(container: ViewGroup, position: Int): Any =
            super.instantiateItem(container, position).also { eventFileFragmentCaches.put(position, it as BaseFragment) }

        // 页面不销毁，保留已缓存的 Fragment
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        }

        /**
         * Must stay in step with the 0/1 cases in onPageSelected and switchFrontLater.
         */
        override fun getCount(): Int {
            return 2
        }
    }
}
