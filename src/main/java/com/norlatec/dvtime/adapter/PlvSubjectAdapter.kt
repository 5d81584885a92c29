package com.norlatec.dvtime.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import com.norlatec.dvtime.R
import com.norlatec.dvtime.databinding.ItemVideoContentLayoutBinding
import com.norlatec.dvtime.databinding.ItemVideoLayoutBinding
import com.norlatec.dvtime.dv.CameraCommand
import com.norlatec.dvtime.entity.NoteBean
import com.norlatec.dvtime.utils.StringUtil
import com.norlatec.dvtime.view.PinnedSectionListView

/**
 * The dashcam file lists: a pinned day row (isTitleType, the day in time) above that day's files.
 * A file row shows the name without its folder, the size in bytes formatted, the time and, for
 * videos, the duration in ms formatted. Photos get a thumbnail loaded from the dashcam.
 */
class PlvSubjectAdapter(private val context: Context?, private val list: MutableList<NoteBean>) : BaseAdapter(),
    PinnedSectionListView.PinnedSectionListAdapter {

    override fun getCount(): Int {
        return list.size
    }

    override fun getItem(position: Int): Any {
        return list[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getViewTypeCount(): Int {
        return 2
    }

    override fun getItemViewType(position: Int): Int {
        return if (list[position].isTitleType) TYPE_TITLE else TYPE_CONTENT
    }

    override fun isItemViewTypePinned(viewType: Int): Boolean {
        return viewType == TYPE_TITLE
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val bean = list[position]
        val inflater = LayoutInflater.from(context ?: parent.context)
        // The list hands back only a row of the same type, so its binding has the right class.
        if (bean.isTitleType) {
            val binding: ItemVideoLayoutBinding = convertView?.let { DataBindingUtil.getBinding(it) }
                ?: DataBindingUtil.inflate(inflater, R.layout.item_video_layout, parent, false)
            binding.tvTime.text = bean.time
            return binding.root
        }
        val binding: ItemVideoContentLayoutBinding = convertView?.let { DataBindingUtil.getBinding(it) }
            ?: DataBindingUtil.inflate(inflater, R.layout.item_video_content_layout, parent, false)
        val name = bean.name ?: ""
        binding.tvName.text = name.substringAfterLast('/')
        binding.tvSize.text = bean.size?.let { StringUtil.size2Str(it) } ?: ""
        binding.tvTime.text = bean.time
        binding.tvDuration.text = bean.duration?.let { StringUtil.ms2dhms1(it) } ?: ""
        binding.tvDuration.visibility = if (bean.duration != null) View.VISIBLE else View.GONE
        if (IMAGE_SUFFIXES.any { name.endsWith(it, true) }) {
            Glide.with(binding.iv).load("http://" + CameraCommand.getCameraIp() + name)
                .placeholder(R.mipmap.icon_item_photo).centerCrop().into(binding.iv)
        } else {
            Glide.with(binding.iv).clear(binding.iv)
            binding.iv.setImageResource(R.mipmap.icon_item_video)
        }
        binding.cb.visibility = if (bean.isShowChecked) View.VISIBLE else View.GONE
        binding.cb.isChecked = bean.isSelected
        return binding.root
    }

    companion object {
        private const val TYPE_CONTENT = 0
        private const val TYPE_TITLE = 1
        private val IMAGE_SUFFIXES = arrayOf(".jpg", ".jpeg", ".png")
    }
}
