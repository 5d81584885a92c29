/*
 * Shows the jpg photos of a Pictures folder in a four-column grid, where the user can open them in
 * a viewer or select and delete them. After storage permissions are granted, loadLocalFile scans
 * the folder on a worker thread. It fills fileList sorted newest first and a matching list of
 * paths, then attaches the adapter on the main thread. The title's right button switches isSelect
 * between browsing and a selection mode, which shows checkboxes and the bottom bar. Deletion
 * copies the selected entries into checkedList, deletes their files on a worker thread, then drops
 * them from both lists on the main thread.
 */
package com.norlatec.dvtime.activity

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.norlatec.dvtime.R
import com.norlatec.dvtime.base.BaseActivity
import com.norlatec.dvtime.base.Constants
import com.norlatec.dvtime.base.PageManager
import com.norlatec.dvtime.databinding.ActivityLocalPhotoBinding
import com.norlatec.dvtime.databinding.ItemLocalPhotoBinding
import com.norlatec.dvtime.entity.NoteBean
import com.norlatec.dvtime.listener.IPermissionsListener
import com.norlatec.dvtime.listener.OnTitleClickListener
import com.norlatec.dvtime.utils.DialogUtil
import com.norlatec.dvtime.utils.FileUtils
import com.norlatec.dvtime.view.TitleView
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Comparator
import java.util.Date
import java.util.Locale

class LocalPhotoActivity : BaseActivity(), View.OnClickListener {
    var binding: ActivityLocalPhotoBinding? = null

    override fun getContentView(): View {
        binding = initView(R.layout.activity_local_photo)
        return binding!!.root
    }

    override fun initHeader(title: TitleView) {
        title.showTitleView(R.mipmap.nav_icon_back, null, getString(R.string.user_photo), null, getString(R.string.selector), object : OnTitleClickListener {
            override fun onLeftClick() {
                finish()
            }

            // Presses are ignored once the button is disabled for an empty folder. Each press
            // unselects every entry and sets isShowChecked to the opposite of the new isSelect, so
            // checkboxes show only in selection mode.
            override fun onRightClick() {
                if (rtBinding!!.title.tvRight!!.isEnabled) {
                    isSelect = !isSelect
                    rtBinding!!.title.tvRight!!.text = getString(if (isSelect) R.string.selector else R.string.cancel)
                    if (isSelect) {
                        binding!!.llBottom.visibility = View.GONE
                    } else {
                        binding!!.llBottom.visibility = View.VISIBLE
                    }
                    binding!!.cb1.isChecked = false
                    for (bean in fileList) {
                        bean.isShowChecked = !isSelect
                        bean.isSelected = false
                        adapter!!.notifyDataSetChanged()
                    }
                }
            }
        }, true)
    }

    /**
     * True while browsing, where a tap opens the viewer; false in selection mode, where a tap
     * toggles that cell's selection.
     */
    var isSelect = true
    /**
     * Paths in the same order as fileList, so a grid position is also that photo's index here when
     * the list goes to the viewer.
     */
    var list: MutableList<String> = mutableListOf()
    val fileList: MutableList<NoteBean> = mutableListOf()
    var adapter: MyAdapter? = null
    /**
     * Built on the first delete press and then reused; its confirm action reads checkedList, which
     * is refilled before every show, so it acts on the latest selection.
     */
    var dialog: Dialog? = null
    /**
     * The loading indicator shown here is hidden by loadLocalFile when scanning ends.
     */
    override fun initData() {
        showLoading(true)
        startRequestPermission(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE), object : IPermissionsListener {
            override fun permissionsOnSuccess() {
                Thread { loadLocalFile() }.start()
            }
        })
    }

    override fun initListener() {
        adapter = MyAdapter()
        binding!!.rv.layoutManager = GridLayoutManager(this, 4)
        // Returning true makes the animator reuse the same holder on notifyItemChanged, so a
        // toggled checkbox redraws in place.
        binding!!.rv.itemAnimator = object : DefaultItemAnimator() {
            override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder): Boolean {
                return true
            }
        }
        binding!!.rlSelectedAll.setOnClickListener(this)
        binding!!.rlDelete.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.rl_delete -> {
                // Rebuilt from the currently selected entries on each press; with none selected,
                // no dialog appears.
                checkedList.clear()
                checkedList.addAll(fileList.filter { it.isSelected })
                if (checkedList.isNotEmpty()) {
                    if (dialog == null) {
                        dialog = DialogUtil.getTiShiDialog(this@LocalPhotoActivity,
                                getString(R.string.sure_del_local_photo),
                                View.OnClickListener {
                                    showLoading(true)
                                    Thread { deleteSelectFile() }.start()
                                },
                                null)
                    }
                    dialog!!.show()
                }
            }
            R.id.rl_selected_all -> {
                // The select-all box is flipped first and every entry follows it, e.g. with 2 of 5
                // selected and the box unchecked, one press selects all 5.
                binding!!.cb1.isChecked = !binding!!.cb1.isChecked
                if (binding!!.cb1.isChecked) {
                    for (bean in fileList) {
                        bean.isSelected = true
                    }
                } else {
                    for (bean in fileList) {
                        bean.isSelected = false
                    }
                }
                adapter!!.notifyDataSetChanged()
            }
        }
    }

    private var checkedList: MutableList<NoteBean> = mutableListOf()
    /**
     * Deletes the files from disk first, then removes the matching entries from fileList and their
     * paths from list, so both stay in the same order.
     */
    fun deleteSelectFile() {
        for (checkedBean in checkedList) {
            checkedBean.file!!.delete()
        }
        // Views, and the lists the grid binds from, may only be touched on the main thread, and
        // this method runs on a worker thread.
        runOnUiThread {
            for (checkedBean in checkedList) {
                for (dataBean in fileList) {
                    // Matching is by file name, removing at most one entry per checked one; break
                    // also stops iterating fileList right after changing it.
                    if (checkedBean.name == dataBean.name) {
                        fileList.remove(dataBean)
                        break
                    }
                }
                list.remove(checkedBean.file!!.absolutePath)
            }
            hideLoding()
            adapter!!.notifyDataSetChanged()
            // When nothing is left, the empty view appears and the selector button is disabled,
            // since the size test is false inside this branch.
            if (fileList.size <= 0) {
                showNoDataView()
                rtBinding!!.title.tvRight!!.isEnabled = fileList.size > 0
            }
        }
    }

    // Newest first
    val newestFirst = Comparator<NoteBean> { o1, o2 ->
        o2.date!!.compareTo(o1.date)
    }

    fun loadLocalFile() { // loads the jpg files from the Pictures directory
        // Clearing first keeps a repeated scan from adding duplicates.
        fileList.clear()
        list.clear()
        val parentFile = FileUtils.createTmpFile("Pictures")
        val files = parentFile.listFiles()
        if (files != null) {
            for (file in files) {
                val name = file.name
                // The text after the last dot is tested; with no dot, lastIndexOf gives -1 and the
                // whole name is tested. The test ignores case and checks only the start, so a.JPG
                // and a.jpgx pass but a.png does not.
                val ext = name.substring(name.lastIndexOf(".") + 1)
                if (ext.startsWith("jpg", true)) {
                    val size = file.length()
                    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                    val time = simpleDateFormat.format(Date(file.lastModified()))
                    val date = Date(file.lastModified())
                    val noteBean = NoteBean()
                    noteBean.name = name
                    noteBean.size = size
                    noteBean.time = time
                    noteBean.date = date
                    noteBean.file = file
                    list.add(file.getAbsolutePath())
                    fileList.add(noteBean)
                }
            }
            fileList.sortWith(newestFirst)
            // Rebuilt from the sorted fileList so that index i here names the same photo as grid
            // position i.
            list.clear()
            fileList.mapTo(list) { it.file!!.absolutePath }
        }
        // Also runs when listFiles returns null, so loading is hidden either way; the adapter is
        // attached only here, after fileList is complete.
        runOnUiThread {
            hideLoding()
            if (fileList.size <= 0) {
                showNoDataView()
                rtBinding!!.title.tvRight!!.isEnabled = fileList.size > 0
            }
            binding!!.rv.setAdapter(adapter)
        }
    }

    inner class MyAdapter : RecyclerView.Adapter<MyAdapter.MyVH>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyVH {
            val itemLocalPhotoBinding = DataBindingUtil.inflate<ItemLocalPhotoBinding>(layoutInflater, R.layout.item_local_photo, null, false)
            return MyVH(itemLocalPhotoBinding)
        }

        override fun getItemCount(): Int {
            return fileList.size
        }

        override fun onBindViewHolder(holder: MyVH, position: Int) {
            val data = fileList[position]
            // Both sides are a quarter of Constants.DISPLAYW, giving square cells across the four
            // columns.
            holder.itemLocalPhotoBinding!!.iv.layoutParams.height = Constants.DISPLAYW / 4
            holder.itemLocalPhotoBinding!!.iv.layoutParams.width = Constants.DISPLAYW / 4
            Glide.with(PageManager.getCurrentActivity() as FragmentActivity).
            load(data.file).
            centerCrop().
            transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.itemLocalPhotoBinding!!.iv)
            if (data.isShowChecked) holder.itemLocalPhotoBinding!!.cb.visibility = View.VISIBLE else holder.itemLocalPhotoBinding!!.cb.visibility = View.GONE
            holder.itemLocalPhotoBinding!!.cb.isChecked = data.isSelected
            // The position captured at bind time is sent as index together with the whole path
            // list, which is in the same newest-first order.
            holder.itemLocalPhotoBinding!!.root.setOnClickListener {
                if (isSelect) {
                    val intent = Intent(this@LocalPhotoActivity, ShowImagesActivity::class.java)
                    intent.putStringArrayListExtra("photos", list as ArrayList<String>)
                    intent.putExtra("index", position)
                    startActivity(intent)
                } else {
                    data.isSelected = !data.isSelected
                    // Selecting checks the select-all box only when every entry is now selected,
                    // e.g. the third of three; deselecting any entry unchecks it.
                    if (data.isSelected) {
                        binding!!.cb1.isChecked = fileList.all { it.isSelected }
                    } else {
                        binding!!.cb1.isChecked = false
                    }
                    adapter!!.notifyItemChanged(position)
                }
            }
        }

        inner class MyVH(binding: ItemLocalPhotoBinding) : RecyclerView.ViewHolder(binding.root) {
            var itemLocalPhotoBinding: ItemLocalPhotoBinding? = binding
        }
    }
}
