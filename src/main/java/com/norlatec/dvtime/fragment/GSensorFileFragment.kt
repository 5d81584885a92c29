package com.norlatec.dvtime.fragment

import android.view.View
import com.norlatec.dvtime.R
import com.norlatec.dvtime.activity.GSensorFileActivity
import com.norlatec.dvtime.databinding.FragmentGSensorFileBinding

/**
 * A page of GSensorFileActivity: the dashcam's G-sensor files, front or rear by the "index"
 * argument. Listing, playing, selecting, downloading and deleting work as in EventFileFragment,
 * on the "Gsensor" folder.
 */
class GSensorFileFragment : EventFileFragment() {
    override val property = "Gsensor"

    override fun getContentView(): View {
        val b = initView<FragmentGSensorFileBinding>(R.layout.fragment_g_sensor_file)
        binding = FileViews(b.root, b.slv, b.llBottom, b.rlDelete, b.rlDownload)
        return b.root
    }

    override fun hostSelectAll(b: Boolean) = (activity as GSensorFileActivity).selectAll(b)
    override fun hostSwitchChecked(b: Boolean) = (activity as GSensorFileActivity).switchChecked(b)
    override fun hostIsSelectAll() = (activity as GSensorFileActivity).isSelectAll
}
