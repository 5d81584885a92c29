/*
 * Builds the app's fragments and gives each one an "index" argument holding the requested index.
 * Main-tab fragments come from getMainFragment, which keeps one instance per index in a cache
 * shared by the companion object, so repeated calls with the same index return the same object
 * with its first arguments. The four file-list getters create a new fragment on every call and
 * cache nothing.
 */
package com.norlatec.dvtime.factory

import android.os.Bundle

import androidx.collection.SparseArrayCompat

import com.norlatec.dvtime.base.BaseFragment
import com.norlatec.dvtime.fragment.CarFragment
import com.norlatec.dvtime.fragment.EventFileFragment
import com.norlatec.dvtime.fragment.ForderFragment
import com.norlatec.dvtime.fragment.GSensorFileFragment
import com.norlatec.dvtime.fragment.MineFragment
import com.norlatec.dvtime.fragment.PhotoFileFragment
import com.norlatec.dvtime.fragment.VideoFileFragment

class FragmentFactory {
    companion object {

        /**
         * 存放 Fragment 的缓存集合
         */
        private val mainFragmentCaches = SparseArrayCompat<BaseFragment>()

        /**
         * 获取 Fragment 的方法
         */
        fun getMainFragment(index: Int): BaseFragment {
            // get returns null when this index has no cached entry, and that null is what triggers
            // creating a fragment below.
            var baseFragment = mainFragmentCaches.get(index)// 去集合中获取缓存
            if (baseFragment == null) {// 判断集合中是否有缓存
                // Index 0 gives CarFragment, 1 gives ForderFragment, and any other value,
                // negatives included, gives MineFragment; for example, indexes 2 and 7 each get
                // their own MineFragment, cached under its own key.
                when (index) {// 新建对应的 Fragment
                    0 -> baseFragment = CarFragment()
                    1 -> baseFragment = ForderFragment()
                    else -> baseFragment = MineFragment()
                }
                val bundle = Bundle()
                bundle.putInt("index", index)
                baseFragment.setArguments(bundle)
                // Arguments are set before caching, so every cached fragment already carries its
                // "index".
                mainFragmentCaches.put(index, baseFragment)// 保存 Fragment
            }
            return baseFragment
        }

        // 获取清单列表的 Fragment
        fun getVideoFileFragment(index: Int): BaseFragment {
            // Nothing is cached here, so each call returns a fresh instance.
            val fragment = VideoFileFragment()
            val bundle = Bundle()
            bundle.putInt("index", index)
            fragment.setArguments(bundle)
            return fragment
        }

        // 获取清单列表的 Fragment
        fun getGSensorFileFragment(index: Int): BaseFragment {
            val fragment = GSensorFileFragment()
            val bundle = Bundle()
            bundle.putInt("index", index)
            fragment.setArguments(bundle)
            return fragment
        }

        // 获取清单列表的 Fragment
        fun getEventFileFragment(index: Int): BaseFragment {
            val fragment = EventFileFragment()
            val bundle = Bundle()
            bundle.putInt("index", index)
            fragment.setArguments(bundle)
            return fragment
        }

        // 获取清单列表的 Fragment
        fun getPhotoFileFragment(index: Int): BaseFragment {
            val fragment = PhotoFileFragment()
            val bundle = Bundle()
            bundle.putInt("index", index)
            fragment.setArguments(bundle)
            return fragment
        }
    }
}
