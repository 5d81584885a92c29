/*
 * Shows one ImageView page per entry of the photos list. The pager creates each page on demand and
 * removes it when it drops the page. The page view is also the page key, so isViewFromObject only
 * has to compare by identity. Glide loads each entry, and the listener set at that time receives
 * each long press with the page index.
 */
package com.norlatec.dvtime.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import java.io.File

/**
 * One full-screen image a page: an http URL (dashcam photo) or a local file path. A long press
 * goes to the listener with the page's position.
 */
class ImagePagerAdapter(private val photos: ArrayList<String>?, private val context: Context) : PagerAdapter() {
    private var listener: OnImageLongClickListener? = null

    fun setOnImageLongClickListener(listener: OnImageLongClickListener) {
        this.listener = listener
    }

    override fun getCount(): Int {
        // A null list gives zero pages, so instantiateItem and its `photos!!` are reached only
        // when the list is non-null.
        return photos?.size ?: 0
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = ImageView(context)
        imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        val path = photos!![position]
        // A path starting with "http" in any letter case loads as a URL string. Anything else is
        // wrapped in a File, so "/sdcard/a.jpg" loads from disk.
        Glide.with(context).load(if (path.startsWith("http", true)) path else File(path)).into(imageView)
        // With no listener set, the press returns false and is not consumed.
        imageView.setOnLongClickListener { v -> listener?.onLongClick(v, position) ?: false }
        container.addView(imageView)
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    interface OnImageLongClickListener {
        fun onLongClick(v: View?, postion: Int): Boolean
    }
}
