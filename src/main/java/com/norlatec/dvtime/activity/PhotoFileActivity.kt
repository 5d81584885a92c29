/*
 * Shows photo files on two pager pages, front and later, switched by two tab buttons or by
 * swiping, with a selection mode run from the title bar. isFront tracks the active page, and
 * isSelect is true in normal browsing and false while items are being selected. In selection mode
 * the tabs and swiping are locked and the left title icon toggles select-all. The activity reaches
 * the visible PhotoFileFragment through the adapter's position cache and pushes mode changes to
 * it. selectAll and switchChecked are public hooks that bring the title and tabs back in step with
 * the fragment's list.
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
import com.norlatec.dvtime.databinding.ActivityPhotoFileBinding
import com.norlatec.dvtime.factory.FragmentFactory
import com.norlatec.dvtime.fragment.PhotoFileFragment
import com.norlatec.dvtime.listener.OnTitleClickListener
import com.norlatec.dvtime.view.TitleView

class PhotoFileActivity : BaseActivity(), View.OnClickListener {
    /**
     * Created in initListener, so every adapter!! dereference here needs initListener to have run
     * first.
     */
    var adapter: MyPageAdapter? = null
    /**
     * True while page 0 is active; switchFrontLater is the only place that writes it.
     */
    var isFront = true
    /**
     * True means normal browsing, where the left icon is a back button; false means selection
     * mode.
     */
    var isSelect = true
    /**
     * Assigned in getContentView; every other method dereferences it with !!.
     */
    var binding: ActivityPhotoFileBinding? = null

    override fun getContentView(): View {
        binding = initView(R.layout.activity_photo_file)
        return binding!!.root
    }

    /**
     * Sets the back icon, the photo title and the right label, and wires both title buttons to the
     * mode logic below.
     */
    override fun initHeader(title: TitleView) {
        title.showTitleView(
            R.mipmap.nav_icon_back,
            null,
            getString(R.string.photo),
            null,
            getString(R.string.selector),
            object : OnTitleClickListener {
                override fun onLeftClick() {
                    // In selection mode this flips isSelectAll, shows icon_check when all are
                    // selected and icon_checkd otherwise, then forwards the flag to the visible
                    // fragment.
                    if (isSelect) finish() else {
                        isSelectAll = !isSelectAll
                        if (isSelectAll) rtBinding!!.title.ivLeft!!.setImageResource(R.mipmap.icon_check) else rtBinding!!.title.ivLeft!!.setImageResource(
                            R.mipmap.icon_checkd
                        )
                        (adapter!!.photoFileFragmentCaches[binding!!.vp.currentItem] as PhotoFileFragment).selectAll(
                            isSelectAll
                        )
                    }
                }

                override fun onRightClick() {
                    // A tap is ignored while the visible page has no items, so selection mode
                    // never starts on an empty list.
                    if ((adapter!!.photoFileFragmentCaches[binding!!.vp.currentItem] as PhotoFileFragment).list!!.size > 0) {
                        isSelect = !isSelect
                        title.tvRight!!.text = getString(if (isSelect) R.string.selector else R.string.cancel)
                        // Leaving selection mode unlocks the tabs and swiping and clears
                        // isSelectAll, so the next selection starts with nothing selected.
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
                            // Entering selection mode disables both tabs and pager scrolling, so
                            // the visible page and its cached fragment cannot change
                            // mid-selection. The inactive tab's text is greyed with #b9b9b9.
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
                        (adapter!!.photoFileFragmentCaches[binding!!.vp.currentItem] as PhotoFileFragment).switchChecked(
                            isSelect
                        )
                    }
                }
            },
            true
        )
    }

    /**
     * Only meaningful while isSelect is false; it is reset to false whenever the screen returns to
     * browsing.
     */
    var isSelectAll = false

    /**
     * When the visible list has items, this enables the right button and, only in selection mode,
     * adopts selAll and its icon. For an empty list it forces browse mode. For example, if the
     * last item is removed while selecting, size 0 takes the else branch, which disables the right
     * button, restores the back icon and tabs, and calls switchChecked(true) on the fragment.
     */
    fun selectAll(selAll: Boolean) {
        if ((adapter!!.photoFileFragmentCaches[binding!!.vp.currentItem] as PhotoFileFragment).list!!.size > 0) {
            rtBinding!!.title!!.tvRight!!.isEnabled = true
            if (!isSelect) {
                isSelectAll = selAll
                if (isSelectAll) rtBinding!!.title.ivLeft!!.setImageResource(R.mipmap.icon_check) else rtBinding!!.title.ivLeft!!.setImageResource(
                    R.mipmap.icon_checkd
                )
            }
        } else {
            rtBinding!!.title!!.tvRight!!.isEnabled = false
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
            (adapter!!.photoFileFragmentCaches[binding!!.vp.currentItem] as PhotoFileFragment).switchChecked(
                isSelect
            )
        }
    }

    /**
     * Nothing is loaded here; the page fragments supply their own lists.
     */
    override fun initData() {}
    override fun initListener() {
        // Sets isFront and the tab colours before the adapter exists, so the front tab shows as active
        // from the start.
        switchFrontLater(true)
        binding!!.tvFrontRecord.setOnClickListener(this)
        binding!!.tvLaterRecord.setOnClickListener(this)
        adapter = MyPageAdapter(supportFragmentManager)
        binding!!.vp.adapter = adapter
        binding!!.vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // Keeps isFront and the tab colours in step with swipes. Only positions 0 and 1 occur
            // because getCount returns 2.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> switchFrontLater(true)
                    1 -> switchFrontLater(false)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    /**
     * A tap only acts on the inactive tab; tapping the tab already shown changes nothing.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tv_front_record ->  //前置录制
                if (!isFront) {
                    switchFrontLater(true)
                }

            R.id.tv_later_record ->  //后置录制
                if (isFront) {
                    switchFrontLater(false)
                }
        }
    }

    /**
     * Sets the mode and recolours the tabs, greying the inactive one while type is false. The
     * right button is enabled only when the visible list is non-empty. Unlike onRightClick, this
     * leaves the left icon, the tabs' enabled state and pager scrolling as they are, and does not
     * notify the fragment.
     */
    fun switchChecked(type: Boolean) {
        isSelect = type
        rtBinding!!.title!!.tvRight!!.text = getString(if (isSelect) R.string.selector else R.string.cancel)
        rtBinding!!.title!!.tvRight!!.isEnabled = (adapter!!.photoFileFragmentCaches[binding!!.vp.currentItem] as PhotoFileFragment).list!!.size > 0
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
     * Recolours the tabs first, then stores the flag, then smooth-scrolls the pager to page 0 for
     * front or 1 for later.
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
        // The parameter shadows the field, hence the explicit this.
        this.isFront = isFront
        if (isFront) {
            binding!!.vp.setCurrentItem(0, true)
        } else {
            binding!!.vp.setCurrentItem(1, true)
        }
    }

    /**
     * Two fixed pages: position 0 lists front recordings and position 1 later recordings, matching
     * isFront and the two tab buttons. Each fragment is stored by position when the pager instantiates it, so
     * the activity can reach the visible page's fragment through
     * photoFileFragmentCaches[vp.currentItem].
     */
    class MyPageAdapter(fm: FragmentManager) : FragmentPagerAdapter(
        fm
    ) {
        /**
         * Keyed by page position (0 or 1). The activity's casts need the entry for currentItem to
         * exist and to be a PhotoFileFragment.
         */
        val photoFileFragmentCaches = SparseArrayCompat<BaseFragment>()
        /**
         * Runs only when the pager first needs a page and no restored fragment exists for it.
         */
        override fun getItem(position: Int): Fragment {
            // The factory receives the same position index that the cache uses as its key.
            val fragment = FragmentFactory.getPhotoFileFragment(position)
            photoFileFragmentCaches.put(position, fragment)
            return fragment
        }

        /** Also caches a page that the fragment manager restored after a recreation, which getItem never sees. */
        override fun instantiateItem(container: ViewGroup, position: Int): Any =
            super.instantiateItem(container, position).also { photoFileFragmentCaches.put(position, it as BaseFragment) }

        // Pages are never removed, so the cached fragments stay valid.
        override fun destroyItem(
            container: ViewGroup,
            position: Int,
            `object`: Any
        ) {
        }

        /**
         * Two pages, matching the two tab buttons and the two branches of onPageSelected.
         */
        override fun getCount(): Int {
            return 2
        }
    }
}
