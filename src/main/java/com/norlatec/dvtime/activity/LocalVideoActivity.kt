/*
 * Lists video files from a "Movies" folder in a two-column grid, plays a tapped file, and in
 * selection mode deletes the checked files. initData asks for storage permissions, then
 * loadLocalFile scans the folder on a worker thread, fills fileList newest-first and attaches the
 * adapter on the main thread. The title's right button switches between browsing (isSelect true)
 * and selection mode, which shows item checkboxes and the bottom bar with select-all and delete.
 * fileList is written by worker code and read by MyAdapter, so the grid only gets its adapter once
 * loading has finished.
 */
package com.norlatec.dvtime.activity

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
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.norlatec.dvtime.R
import com.norlatec.dvtime.base.BaseActivity
import com.norlatec.dvtime.base.Constants
import com.norlatec.dvtime.base.PageManager
import com.norlatec.dvtime.databinding.ActivityLocalVideoBinding
import com.norlatec.dvtime.databinding.ItemLocalVideoBinding
import com.norlatec.dvtime.entity.NoteBean
import com.norlatec.dvtime.listener.IPermissionsListener
import com.norlatec.dvtime.listener.OnTitleClickListener
import com.norlatec.dvtime.utils.DialogUtil
import com.norlatec.dvtime.utils.FileUtils
import com.norlatec.dvtime.utils.StringUtil
import com.norlatec.dvtime.view.TitleView
import org.litepal.LitePal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class LocalVideoActivity : BaseActivity(), View.OnClickListener {

    /**
     * Set in getContentView; every later use dereferences it with !!, so they rely on
     * getContentView having run first.
     */
    var binding: ActivityLocalVideoBinding? = null

    override fun getContentView(): View {
        binding = initView(R.layout.activity_local_video)
        return binding!!.root
    }
    var adapter: LocalVideoActivity.MyAdapter? = null
    /**
     * True means browsing, where a tap plays the file; false means selection mode, where a tap
     * toggles the item's checkbox.
     */
    var isSelect = true
    /**
     * Built on the first delete request and reused afterwards; its confirm action reads
     * checkedList when clicked, so reuse still deletes the current selection.
     */
    var dialog: Dialog? = null
    val fileList: MutableList<NoteBean> = mutableListOf()
    /**
     * Rebuilt on each delete tap and then read by deleteSelectFile on its worker thread.
     */
    private var checkedList: MutableList<NoteBean> = mutableListOf()
    override fun initHeader(title: TitleView) {
        title.showTitleView(R.mipmap.nav_icon_back, null, getString(R.string.user_video), null, getString(R.string.selector), object : OnTitleClickListener {
            override fun onLeftClick() {
                finish()
            }
            override fun onRightClick() {
                // The button is disabled once the list is empty, so mode switching is ignored
                // then.
                if (rtBinding!!.title.tvRight!!.isEnabled) {
                    isSelect = !isSelect
                    rtBinding!!.title!!.tvRight!!.text = getString(if (isSelect) R.string.selector else R.string.cancel)
                    if (isSelect) {
                        binding!!.llBottom.visibility = View.GONE
                    } else {
                        binding!!.llBottom.visibility = View.VISIBLE
                    }
                    // Any mode switch clears the select-all box and every item's selection;
                    // isShowChecked follows the new mode so checkboxes appear only while
                    // selecting.
                    binding!!.cb1.isChecked = false
                    fileList.forEach {
                        it.isShowChecked = !isSelect
                        it.isSelected = false
                        adapter!!.notifyDataSetChanged()
                    }
                }
            }
        }, true)
    }

    override fun initData() {
        // The loading indicator stays up until loadLocalFile's main-thread block hides it.
        showLoadingAtOnce(true)
        startRequestPermission(arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE),
            object : IPermissionsListener {
                override fun permissionsOnSuccess() {
                    // The directory scan and the per-file database lookups run off the main
                    // thread.
                    Thread { loadLocalFile() }.start()
                }
            }
        )
    }

    override fun initListener() {
        adapter = MyAdapter()
        binding!!.rv.layoutManager = GridLayoutManager(this, 2)
        // Reusing the same holder for change animations lets notifyItemChanged rebind in place
        // instead of cross-fading a copy of the item.
        binding!!.rv.setItemAnimator(object : DefaultItemAnimator() {
            override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder): Boolean {
                return true
            }
        });
        binding!!.rlSelectedAll.setOnClickListener(this)
        binding!!.rlDelete.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.rl_selected_all -> {
                // The click lands on the surrounding layout, so the box is flipped here by hand
                // and every item follows its new state.
                binding!!.cb1.isChecked = !binding!!.cb1.isChecked
                if (binding!!.cb1.isChecked) {
                    fileList.forEach {
                        it.isSelected = true
                    }
                } else {
                    fileList.forEach {
                        it.isSelected = false
                    }
                }
                adapter!!.notifyDataSetChanged()
            }
            R.id.rl_delete -> {
                checkedList.clear()
                // Collects the selected entries; with nothing selected no dialog is shown.
                fileList.filter { fileBean ->
                    fileBean.isSelected
                }.forEach {
                    checkedList.add(it)
                }
                if (checkedList.isNotEmpty()) {
                    if (dialog == null) {
                        dialog = DialogUtil.getTiShiDialog(
                            this, getString(R.string.sure_del_local_video),
                            View.OnClickListener {
                                showLoading(true)
                                Thread { deleteSelectFile() }.start()
                            }, null
                        )
                    }

                    dialog!!.show()
                }
            }
        }
    }


    /**
     * Runs on a worker thread. Each selected file is deleted from disk, then its entry is removed
     * from fileList by name on the main thread, where the grid reads that list.
     */
    fun deleteSelectFile() {
        checkedList.forEach {
            it.file!!.delete()
        }
        runOnUiThread {
            checkedList.forEach {
                // Entries are matched by name; names are unique within one directory, so the first
                // match is the deleted file's entry.
                val first = fileList.firstOrNull { note: NoteBean ->
                    it.name == note.name
                }
                if (first!=null){
                    fileList.remove(first)
                }
            }
            hideLoding()
            adapter!!.notifyDataSetChanged()
            if (fileList.size <= 0) {
                showNoDataView()
                rtBinding!!.title!!.tvRight!!.isEnabled = fileList.size > 0
            }
        }
    }

    // Newest files first
    val dateComparator: Comparator<NoteBean> = Comparator { file1, file2 ->
        file2.date!!.compareTo(file1.date)
    }

    fun loadLocalFile() {
        fileList.clear()
        // listFiles returns null when the path is not a readable directory, which leaves the list
        // empty.
        val file = FileUtils.createTmpFile("Movies")
        val listFiles = file.listFiles()
        if (listFiles != null) {
            for (f in listFiles) {
                val name = f.name
                // For "clip.MOV", lastIndexOf gives 4 and ext is "MOV", which passes the
                // case-insensitive check; a name without a dot gives index -1 + 1 = 0, so the
                // whole name is tested.
                val ext = name.substring(name.lastIndexOf(".") + 1)
                if (ext.startsWith("mov", true)) {
                    val fileSize = f.length()
                    val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(f.lastModified()))
                    val date = Date(f.lastModified())
                    // Files under 1024 bytes are removed from disk and never listed.
                    if (fileSize < 1024) {
                        f.delete()
                    } else {
                        val bean = NoteBean()
                        bean.name = name
                        bean.size = fileSize
                        bean.time = time
                        bean.date = date
                        bean.file = f
                        // The pattern "%" + name matches stored names that end with this file
                        // name, such as a full path; the first row's duration is used and no row
                        // gives an empty time string.
                        val cursor = LitePal.findBySQL("select duration from notebean where name like ?", "%" + f.name)
                        if (cursor.moveToNext()) {
                            bean.timeStr = (StringUtil.ms2dhms1(cursor.getLong(cursor.getColumnIndex("duration"))))
                        } else {
                            bean.timeStr = ("")
                        }
                        cursor.close()
                        bean.sizeStr = (FileUtils.getSize(fileSize.toDouble()))
                        fileList.add(bean)
                    }
                }
            }
            // Sorted only when the directory could be listed, using dateComparator so the newest
            // file comes first.
            fileList.sortWith(dateComparator)
        }
        runOnUiThread {
            hideLoding()
            // Attaching the adapter only now means the grid's first read sees the finished list.
            binding!!.rv.adapter = adapter
            if (fileList.size <= 0) {
                showNoDataView()
                rtBinding!!.title!!.tvRight!!.isEnabled = fileList.size > 0
            }
        }
    }

    /**
     * Reads fileList directly by position, so any change to that list must be followed by a notify
     * call on the main thread.
     */
    inner class MyAdapter : RecyclerView.Adapter<MyAdapter.MyVH>() {

        inner class MyVH(binding: ItemLocalVideoBinding) : RecyclerView.ViewHolder(binding.root) {
            var itemLocalVideoBinding: ItemLocalVideoBinding? = binding
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyVH {
            // Inflating with a null parent means the item root's layout_ attributes are not
            // applied by the grid.
            val binding = DataBindingUtil.inflate<ItemLocalVideoBinding>(layoutInflater, R.layout.item_local_video, null, false)
            return MyVH(binding)
        }

        override fun getItemCount(): Int {
            return fileList.size
        }

        override fun onBindViewHolder(holder: MyVH, position: Int) {
            val bean = fileList[position]
            // Width is half of Constants.DISPLAYW and height a quarter, a 2:1 thumbnail; a value
            // of 1080 gives 540 by 270, one column's width.
            holder.itemLocalVideoBinding!!.iv.layoutParams.height = Constants.DISPLAYW / 4
            holder.itemLocalVideoBinding!!.iv.layoutParams.width = Constants.DISPLAYW / 2
            // Glide decodes a frame from the video file as its thumbnail and caches the decoded,
            // cropped result on disk.
            Glide.with(PageManager.getCurrentActivity() as FragmentActivity).load(bean.file).placeholder(R.mipmap.icon_item_photo)
                .centerCrop().transition(DrawableTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(holder.itemLocalVideoBinding!!.iv)
            if (bean.isShowChecked) {
                holder.itemLocalVideoBinding!!.cb.visibility = View.VISIBLE
            } else {
                holder.itemLocalVideoBinding!!.cb.visibility = View.GONE
            }
            holder.itemLocalVideoBinding!!.cb.isChecked = bean.isSelected
            holder.itemLocalVideoBinding!!.tvFileName.text = bean.name
            holder.itemLocalVideoBinding!!.tvFileSize.text = bean.sizeStr
            holder.itemLocalVideoBinding!!.tvFileTime.text = bean.timeStr
            holder.itemLocalVideoBinding!!.root.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View?) {
                    if (isSelect){
                        val intent = Intent(this@LocalVideoActivity, PlayerActivity::class.java)
                        // The same file path is passed as both the playback source and the
                        // thumbnail.
                        intent.putExtra("url", bean.file!!.absolutePath)
                        intent.putExtra("thumb", bean.file!!.absolutePath)
                        startActivity(intent)
                    }else{
                        bean.isSelected = !bean.isSelected
                        if (bean.isSelected){
                            // The select-all box becomes checked only when this tap completes the
                            // selection; any deselect clears it.
                            binding!!.cb1.isChecked = fileList.all { it.isSelected }
                        }else{
                            binding!!.cb1.isChecked = false
                        }
                        // The position is the one captured at bind time; deletions call
                        // notifyDataSetChanged, which rebinds every item with a fresh position.
                        adapter!!.notifyItemChanged(position)
                    }
                }
            })
        }
    }


}
