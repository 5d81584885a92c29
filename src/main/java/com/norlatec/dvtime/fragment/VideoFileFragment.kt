package com.norlatec.dvtime.fragment

import android.view.View
import com.norlatec.dvtime.R
import com.norlatec.dvtime.activity.DeviceVideoFileActivity
import com.norlatec.dvtime.databinding.FragmentVideoFileBinding

/**
 * A page of DeviceVideoFileActivity: the dashcam's normal recordings, front or rear by the
 * "index" argument. Listing, playing, selecting, downloading and deleting work as in
 * EventFileFragment, on the "Normal" folder.
 */
class VideoFileFragment : EventFileFragment() {
    override val property = "Normal"

    override fun getContentView(): View {
        val b = initView<FragmentVideoFileBinding>(R.layout.fragment_video_file)
        binding = FileViews(b.root, b.slv, b.llBottom, b.rlDelete, b.rlDownload)
        return b.root
    }

    override fun hostSelectAll(b: Boolean) = (activity as DeviceVideoFileActivity).selectAll(b)
    override fun hostSwitchChecked(b: Boolean) = (activity as DeviceVideoFileActivity).switchChecked(b)
    override fun hostIsSelectAll() = (activity as DeviceVideoFileActivity).isSelectAll
}
