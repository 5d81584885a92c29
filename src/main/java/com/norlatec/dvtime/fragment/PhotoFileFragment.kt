/*
 * Lists the photos stored on a camera, fetched page by page as XML from its Config.cgi endpoint,
 * and lets the user view, delete or download them. getFileList builds the request from index and
 * pageNum, and parseNode turns each file element into a NoteBean, adding date header beans to list
 * as the day changes; photoUrls collects the full URLs for the image viewer. In check mode this
 * fragment and the host PhotoFileActivity keep each other in step through switchChecked and
 * selectAll. Deleting and downloading both treat checkedList as a queue: the head file is handled,
 * removed, and the next request is started from the reply's callback, while a progress dialog is
 * updated.
 */
package com.norlatec.dvtime.fragment

import android.Manifest
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.AsyncTask
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import android.widget.Toast
import com.norlatec.dvtime.R
import com.norlatec.dvtime.activity.PhotoFileActivity
import com.norlatec.dvtime.activity.ShowImagesActivity
import com.norlatec.dvtime.adapter.PlvSubjectAdapter
import com.norlatec.dvtime.base.BaseActivity
import com.norlatec.dvtime.base.BaseApplication
import com.norlatec.dvtime.base.BaseFragment
import com.norlatec.dvtime.databinding.FragmentPhotoFileBinding
import com.norlatec.dvtime.dv.CameraCommand
import com.norlatec.dvtime.entity.NoteBean
import com.norlatec.dvtime.listener.IPermissionsListener
import com.norlatec.dvtime.utils.DownloadTask
import com.norlatec.dvtime.utils.FileUtils
import com.norlatec.dvtime.utils.StringUtil
import com.norlatec.dvtime.view.PinnedSectionListView
import com.norlatec.dvtime.view.TitleView
import com.norlatec.dvtime.view.pull_to_refresh.BaseListView
import com.norlatec.dvtime.view.pull_to_refresh.PullToRefreshBase
import com.twy.network.business.Net
import com.twy.network.interfaces.OnRecvDataListener
import java.io.ByteArrayInputStream
import java.io.File
import java.net.URL
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Node

/**
 * Listens for pull-down and pull-up refreshes of the list and for clicks on the delete and
 * download buttons of the bottom bar.
 */
class PhotoFileFragment : BaseFragment(), PullToRefreshBase.OnRefreshListener<BaseListView>, View.OnClickListener {

    var binding: FragmentPhotoFileBinding? = null
    var adapter: PlvSubjectAdapter? = null
    /**
     * Read from the arguments in initListener; 0 requests the "dir" listing and any other value
     * requests "reardir".
     */
    var index: Int = 0
    /**
     * Holds header beans (isTitleType) and file beans in display order; the adapter wraps this
     * same instance, so edits show only after notifyDataSetChanged.
     */
    var list: MutableList<NoteBean> = mutableListOf()
    /**
     * Cleared only when page 0 arrives, and passed whole to ShowImagesActivity.
     */
    var photoUrls: MutableList<String> = mutableListOf()
    /**
     * Zero-based page; each page requests 20 entries starting at 20 * pageNum.
     */
    var pageNum = 0
    /**
     * Reset for each reply and read by onComplate to decide whether more pages may exist.
     */
    var pageFileCount = 0
    /**
     * Parses the camera replies without expanding entity references.
     */
    val factory = DocumentBuilderFactory.newInstance().apply { isExpandEntityReferences = false }
    var mProgDlg: ProgressDialog? = null
    /**
     * Size of checkedList when a delete batch starts; progress is this minus the files still
     * queued.
     */
    var mTotalFile = 0
    /**
     * Set by the dialog's cancel button and checked only before the next delete request, so a
     * request already sent still finishes.
     */
    var mCancelDelete = false
    /**
     * Set when a delete reply contains "723"; reported in one toast when the batch ends.
     */
    var mFileLockFlag = false
    /**
     * Queue of the selected file beans; index 0 is the file currently being deleted or downloaded.
     */
    private var checkedList: MutableList<NoteBean> = mutableListOf()
    /**
     * True in browse mode, where a tap opens the viewer; false in check mode, where a tap toggles
     * selection and the bottom bar is shown.
     */
    var isSelect = true

    /**
     * The binding is kept because every other method reaches the views through binding!!, so this
     * must run first.
     */
    override fun getContentView(): View {
        binding = initView(R.layout.fragment_photo_file)
        return binding!!.root
    }

    override fun initHeader(title: TitleView) {
    }

    /**
     * Starts a pull-down refresh so the first page is requested when the fragment loads its data.
     */
    override fun initData() {
        binding!!.slv.doPullRefreshing(true, 200)
    }

    override fun initListener() {
        // The fragment requires arguments holding "index"; without them this throws.
        index = arguments!!.getInt("index")
        binding!!.slv.isPullRefreshEnabled = true
        binding!!.slv.isScrollLoadEnabled = true
        binding!!.slv.setOnRefreshListener(this)
        // The adapter shares list, so both pages of the refresh and the delete code change what it
        // shows.
        adapter = PlvSubjectAdapter(context, list)
        (binding!!.slv.refreshableView as PinnedSectionListView).adapter = adapter
        (binding!!.slv.refreshableView as PinnedSectionListView).setShadowVisible(true)
        (binding!!.slv.refreshableView as PinnedSectionListView).dividerHeight = 0
        (binding!!.slv.refreshableView as PinnedSectionListView).onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val bean = list[position]
                // Header rows ignore taps in both modes.
                if (bean.isTitleType) return

                if (isSelect) {
                    // Because the two lists are indexed differently, the photo is found in photoUrls
                    // by a case-insensitive name match. This gives -1 when nothing matches.
                    val photoIndex = photoUrls.indexOfFirst { x -> x.contains(list[position].name!!, true) }
                    val intent = Intent(activity, ShowImagesActivity::class.java)
                    intent.putStringArrayListExtra("photos", photoUrls as ArrayList<String>)
                    // photoIndex can be -1 when no URL contains the name; it is passed on
                    // unchanged.
                    intent.putExtra("index", photoIndex)
                    startActivity(intent)

                } else {
                    // Check mode: toggles the tapped file, then updates the button alpha and the
                    // activity's select-all state.
                    bean.isSelected = !bean.isSelected
                    // Stays false when a file is deselected, so the activity's select-all state is
                    // cleared; when selecting, it becomes true only once every file bean is
                    // selected, headers ignored.
                    var allSelected = false
                    if (bean.isSelected) {
                        allSelected = list.all { it.isTitleType || it.isSelected }
                        binding!!.rlDownload.alpha = 1f
                        binding!!.rlDelete.alpha = 1f
                    } else {
                        check()
                    }

                    (activity as PhotoFileActivity).selectAll(allSelected)
                    // Redraws the row so its checkbox shows the new state.
                    adapter!!.notifyDataSetChanged()
                }
            }
        }
        binding!!.rlDelete.setOnClickListener(this)
        binding!!.rlDownload.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Both buttons first copy the selected file beans, headers excluded, into checkedList;
        // with nothing selected the click does nothing.
        when (v!!.id) {
            R.id.rl_delete -> {
                checkedList.clear()
                checkedList.addAll(list.filter { it.isSelected && !it.isTitleType })
                if (checkedList.isNotEmpty()) {
                    mTotalFile = checkedList.size
                    mProgDlg = ProgressDialog(activity)
                    mProgDlg!!.setCancelable(false)
                    // The bar counts files, e.g. max 5 for five selected files.
                    mProgDlg!!.max = mTotalFile
                    mProgDlg!!.progress = 0
                    mProgDlg!!.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
                    // Cancel only sets mCancelDelete; the dialog is not cancelable otherwise, so
                    // it stays up until the chain in deleteFiles dismisses it.
                    mProgDlg!!.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel)) { _, _ -> mCancelDelete = true }
                    mProgDlg!!.setTitle(getString(R.string.delete_file_recorder))
                    mProgDlg!!.setMessage(getString(R.string.please_wait_a_moment))
                    // Both flags are reset before the first request so a previous batch does not
                    // affect this one.
                    mCancelDelete = false
                    mFileLockFlag = false
                    mProgDlg!!.show()
                    // Deletes the head of checkedList; each reply starts the next delete itself.
                    deleteFiles()
                }
            }
            R.id.rl_download -> {
                checkedList.clear()
                checkedList.addAll(list.filter { it.isSelected && !it.isTitleType })
                if (checkedList.isNotEmpty()) {
                    (activity as BaseActivity).startRequestPermission(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), object : IPermissionsListener {
                        override fun permissionsOnSuccess() {
                            // Runs only once both storage permissions are granted, and downloads
                            // the queue starting at its head.
                            save()
                        }
                    })
                }
            }
            else -> {
            }
        }
    }

    /**
     * A pull-down restarts at page 0, which makes onRecvData replace list and photoUrls, and turns
     * pull-up loading back on.
     */
    override fun onPullDownToRefresh(refreshView: PullToRefreshBase<BaseListView>?) {
        binding!!.slv.apply {
            setHasMoreData(true)
            isPullLoadEnabled = true
        }
        // Set before the request so onRecvData and onComplate see page 0.
        pageNum = 0
        getFileList()
    }

    override fun onPullUpToRefresh(refreshView: PullToRefreshBase<BaseListView>?) {
        // Moves to the next page; onError steps pageNum back if that page fails.
        pageNum++
        getFileList()
    }

    /**
     * Check mode (false) shows checkboxes on every bean and the bottom bar; browse mode (true)
     * hides both and clears every selection.
     */
    fun switchChecked(isSelect: Boolean) {
        this.isSelect = isSelect
        binding!!.llBottom.visibility = if (this.isSelect) View.GONE else View.VISIBLE
        if (!isSelect) {
            for (bean in list) {
                bean.isShowChecked = true
            }
        } else {
            for (bean in list) {
                bean.isShowChecked = false
                bean.isSelected = false
            }
        }

        adapter!!.notifyDataSetChanged()
    }

    /**
     * Both branches keep checkboxes visible; alpha 1.0 marks the buttons active and 0.5 inactive.
     */
    fun selectAll(selectAll: Boolean) {
        if (selectAll) {
            for (bean in list) {
                bean.isShowChecked = true
                bean.isSelected = true
            }
            binding!!.rlDownload.alpha = 1.0f
            binding!!.rlDelete.alpha = 1.0f
        } else {
            for (bean in list) {
                bean.isShowChecked = true
                bean.isSelected = false
            }
            binding!!.rlDownload.alpha = 0.5f
            binding!!.rlDelete.alpha = 0.5f
        }
        adapter!!.notifyDataSetChanged()
    }

    /**
     * When this page becomes visible, it pushes its own mode to the activity so the shared
     * controls match this page.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && activity != null) {
            (activity as PhotoFileActivity).switchChecked(isSelect)
        }
    }

    /**
     * Button alpha follows whether anything in list is still selected, e.g. after one of several
     * selected files is deselected the buttons stay at 1.0.
     */
    private fun check() {
        if (list.any { it.isSelected }) {
            binding!!.rlDownload.alpha = 1.0f
            binding!!.rlDelete.alpha = 1.0f
        } else {
            binding!!.rlDownload.alpha = 0.5f
            binding!!.rlDelete.alpha = 0.5f
        }
    }

    fun getFileList() {
        // Sets the shared Net baseUrl before the request; e.g. pageNum 2 with index 0 asks "dir"
        // for count=20 from=40.
        Net.getInstance().baseUrl = "http://" + CameraCommand.getCameraIp() + "/cgi-bin/Config.cgi?action=" + (if (index == 0) "dir" else "reardir") +
                "&property=Photo&format=all&backward=1&count=20&from=" + (20 * pageNum)

        startRequestNetData(service.get(), object : OnRecvDataListener<String>() {
            override fun onError(p0: Exception?) {
                // The page was not loaded, so the next pull-up asks for the same page again.
                if (pageNum > 0) {
                    binding!!.slv.onPullUpRefreshComplete()
                    pageNum--
                }
            }

            override fun onRecvData(data: String?) {
                // Runs for every reply, including those that later fail to parse.
                binding!!.slv.setLastUpdatedLabel(StringUtil.currentLocalDate)
                // Page 0 replaces the contents; later pages append to them.
                if (pageNum == 0) {
                    list.clear()
                    photoUrls.clear()
                }
                // Counts only files that parseNode accepts, so zero-size entries do not count
                // toward the page size.
                pageFileCount = 0
                try {
                    val builder = factory.newDocumentBuilder()
                    val document = builder.parse(ByteArrayInputStream(data!!.toByteArray()))
                    val root = document.documentElement
                    val name = root.nodeName
                    // A root other than Photo adds nothing but is not an error; onComplate then
                    // sees pageFileCount 0.
                    if (name.equals("Photo", true)) {
                        val childNodes = root.childNodes
                        val length = childNodes.length
                        if (length >= 0) {
                            // item returns null for an index past the last child, which the null
                            // check below skips.
                            for (i in 0..length) {
                                val node = childNodes.item(i)
                                if (node != null) {
                                    if (node.nodeType == Node.ELEMENT_NODE) {
                                        if (node.nodeName.equals("file", true)) {
                                            // parseNode may already have appended a date header,
                                            // so the file is added after it and shows under that
                                            // header.
                                            parseNode(node)?.let {
                                                list.add(it)
                                                // photoUrls holds only file URLs, never headers, so its
                                                // positions differ from those in list.
                                                photoUrls.add("http://" + CameraCommand.getCameraIp() + it.name)
                                                pageFileCount++
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // The activity's select-all is set to true only if every bean in list, headers
                    // included, is selected.
                    var deselect = false
                    for (bean in list) {
                        if (!bean.isSelected) {
                            deselect = true
                            break
                        }
                    }
                    (activity as PhotoFileActivity).selectAll(!deselect)
                    adapter!!.notifyDataSetChanged()
                } catch (e: Exception) {
                    e.printStackTrace()
                    binding!!.slv.setNoData()
                    binding!!.slv.isPullLoadEnabled = false
                }
            }

            override fun onComplate() {
                // Ends whichever refresh animation started this request, chosen by the current
                // page.
                if (pageNum == 0) {
                    binding!!.slv.onPullDownRefreshComplete()
                } else {
                    binding!!.slv.onPullUpRefreshComplete()
                }
                // pageFileCount counts files parsed from the last reply. Fewer than 10 ends paging: the
                // list shows no data if it is empty, and further pull-up loading is switched off
                // otherwise.
                if (pageFileCount < 10) {
                    if (list.size <= 0) {
                        binding!!.slv.setNoData()
                        binding!!.slv.isPullLoadEnabled = false
                    } else {
                        // With files already listed, e.g. a first page of 20 and a second of 7,
                        // the rows stay and only more-data and pull-up loading are turned off.
                        binding!!.slv.setHasMoreData(false)
                        binding!!.slv.isPullLoadEnabled = false
                    }
                }
            }

        })
    }

    /**
     * Reads the name, format, size, attr and time children of one file element, matching tag names
     * exactly, and returns null for a size of 0 or less so the entry is dropped before any header
     * is added.
     */
    fun parseNode(node: Node): NoteBean? {
        val childNodes = node.childNodes
        val item = NoteBean()
        val length = childNodes.length
        for (i in 0 until length) {
            val child = childNodes.item(i)
            if (child.nodeType == Node.ELEMENT_NODE) {
                if ("name".equals(child.nodeName, false)) {
                    item.name = child.textContent
                } else if ("format".equals(child.nodeName, false)) {
                    item.format = child.textContent
                } else if ("size".equals(child.nodeName, false)) {
                    // toLong throws on text that is not a number; the try in onRecvData catches
                    // it.
                    item.size = child.textContent.toLong()
                } else if ("attr".equals(child.nodeName, false)) {
                    item.attr = child.textContent
                } else if ("time".equals(child.nodeName, false)) {
                    item.time = child.textContent
                }
            }
        }
        if (item.size!! <= 0) {
            return null
        } else {
            // Insert a date header whenever the day changes
            if (list.size > 0) {
                // Compares the part of time before the first space with the start of the last
                // row's time, header or file; when it differs, a new header for that day goes in
                // first.
                if (!list[list.size - 1].time!!.startsWith(item.time!!.split(" ")[0], true)) {
                    val titleBean = NoteBean()
                    titleBean.isTitleType = true
                    titleBean.time = item.time!!.split(" ")[0]
                    list.add(titleBean)
                }
            } else {
                // The first accepted file always gets a header, since there is no previous row to
                // compare.
                val titleBean = NoteBean()
                titleBean.isTitleType = true
                titleBean.time = item.time!!.split(" ")[0]
                list.add(titleBean)
            }
            // Files loaded while in check mode show checkboxes at once, like the rows already
            // listed.
            if (!isSelect)
                item.isShowChecked = true
            return item
        }
    }

    /**
     * Deletes the head of checkedList with the camera's single-file delete command; onRecvData
     * removes that head and calls deleteFiles again while files remain and cancel was not pressed.
     */
    fun deleteFiles() {
        Net.getInstance().baseUrl = CameraCommand.commandSetdeletesinglefileUrl(checkedList[0].name).toString()
        showLoading(true)
        startRequestNetData(service.get(), object : OnRecvDataListener<String>() {
            override fun onError(p0: Exception?) {
                // The batch stops at a failed request; its progress dialog closes and says so.
                mProgDlg?.dismiss()
                mProgDlg = null
                Toast.makeText(activity, getString(R.string.message_command_failed), Toast.LENGTH_SHORT).show()
                hideLoding()
            }

            override fun onRecvData(result: String?) {
                // The head is removed whatever the reply says, so progress counts both deleted and
                // refused files.
                val bean = checkedList.removeAt(0)

                val lines = result!!.split("\n")
                var total = 0
                for (line in lines) {
                    // The reply counts as success if any line, trimmed, is exactly "OK".
                    val isOK = line.trim() == "OK"
                    if (isOK) {
                        list.remove(bean)
                        // Collects the rows whose time starts with the deleted file's day, its
                        // header included; when only one is left it is that header, which is
                        // removed too.
                        val sameDay = list.filter { it.time!!.startsWith(bean.time!!.split(" ")[0]) }
                        // Example: a header with two files; deleting one leaves header plus file
                        // (size 2) and both stay, while deleting the last leaves only the header,
                        // which goes.
                        if (sameDay.size >= 2) {
                            adapter!!.notifyDataSetChanged()
                        } else {
                            list.remove(sameDay[0])
                            if (list.isEmpty()) {
                                // When nothing is left, the list is reloaded from the camera
                                // instead of redrawn.
                                binding!!.slv.doPullRefreshing(true, 200)
                            } else {
                                adapter!!.notifyDataSetChanged()
                            }
                        }
                        binding!!.slv.refreshableView.smoothScrollToPosition(0)
                        mProgDlg!!.setMessage(String.format(getString(R.string.deling_file), bean.name))
                        // Example: 5 files queued at the start and 2 still queued gives progress
                        // 3.
                        mProgDlg!!.progress = mTotalFile - checkedList.size
                        if (checkedList.size > 0 && !mCancelDelete) {
                            deleteFiles()
                        } else {
                            if (mProgDlg != null) {
                                mProgDlg!!.dismiss()
                                mProgDlg = null
                            }
                            hideLoding()
                            if (mFileLockFlag) {
                                Toast.makeText(activity, getString(R.string.some_files_protected), Toast.LENGTH_SHORT).show()
                            }
                        }
                        // Marks success so the failure branch below is skipped for this reply.
                        total = 1
                    }
                }
                // No OK line: the file stays in the list but is deselected, and the batch
                // continues with the next file.
                if (total == 0) {
                    // "723" in the reply marks a protected (locked) file
                    if (result.contains("723"))
                        mFileLockFlag = true
                    // The deselected bean is looked up by name in list.
                    list.find { it.name == bean.name }?.let { it.isSelected = false } ?: throw NullPointerException()
                    adapter!!.notifyDataSetChanged()
                    if (checkedList.size > 0 && !mCancelDelete) {
                        deleteFiles()
                    } else {
                        if (mProgDlg != null) {
                            mProgDlg!!.dismiss()
                            mProgDlg = null
                        }
                        hideLoding()
                        if (mFileLockFlag) {
                            Toast.makeText(activity, getString(R.string.some_files_protected), Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }

        })

    }

    internal var mProgressDialog: ProgressDialog? = null
    private var totalsize = 0
    /**
     * Downloads the head of checkedList into the temporary "Pictures" directory; if a file of that
     * name exists, a dialog asks whether to overwrite before any download starts.
     */
    fun save() {
        val bean = checkedList[0]
        val chacheFile = FileUtils.createTmpFile("Pictures")
        // Keeps only the last path segment, e.g. "/a/b.jpg" gives "b.jpg".
        val file = File(chacheFile, bean.name!!.substring(bean.name!!.lastIndexOf("/")+1))
        // Batch size, used by onProgressUpdate for its "n of m" message.
        totalsize = checkedList.size

        val url = "http://" + CameraCommand.getCameraIp() + bean.name
        Log.i("twy", chacheFile.path + File.separator + bean.name);
        // Cleared here because the download dialog's cancel button sets it, so a previous batch's
        // cancel does not carry over.
        BaseApplication.mCancelled = false
        if (file.exists()) {
            val dialog = AlertDialog.Builder(context).create()
            dialog.setTitle(bean.name)
            dialog.setMessage(getString(R.string.file_already_exists_overwrite))
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), object : DialogInterface.OnClickListener {
                override fun onClick(di: DialogInterface?, i: Int) {
                    // Cancel skips the existing file and starts the next one straight away; when
                    // none is left, the dialog only closes.
                    checkedList.removeAt(0)
                    if (checkedList.size > 0) {
                        showProgress()
                        val nextUrl = "http://" + CameraCommand.getCameraIp() + checkedList[0].name
                        DownloadTask(context, object : DownloadTask.DownloadListener {
                            override fun onProgressUpdate(fileName: String, vararg values: Long?) {
                                this@PhotoFileFragment.onProgressUpdate(fileName, *values)
                            }

                            override fun downsuccess(fileName: String?) {
                                this@PhotoFileFragment.onSuccess(fileName!!)
                            }
                        }, "Pictures").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, URL(nextUrl))
                    }
                    di!!.dismiss()
                }

            })
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.label_sure), object : DialogInterface.OnClickListener {
                override fun onClick(di: DialogInterface?, i: Int) {
                    // Overwrite: the old copy is deleted before the same file is downloaded again.
                    file.delete()
                    showProgress()
                    DownloadTask(context, object : DownloadTask.DownloadListener {
                        override fun onProgressUpdate(fileName: String, vararg values: Long?) {
                            this@PhotoFileFragment.onProgressUpdate(fileName, *values)
                        }

                        override fun downsuccess(fileName: String?) {
                            this@PhotoFileFragment.onSuccess(fileName!!)
                        }
                    }, "Pictures").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, URL(url))
                    di!!.dismiss()
                }
            })
            dialog.show()
        } else {
            // No existing file, so the download starts without asking.
            showProgress()
            DownloadTask(context, object : DownloadTask.DownloadListener {
                override fun onProgressUpdate(fileName: String, vararg values: Long?) {
                    this@PhotoFileFragment.onProgressUpdate(fileName, *values)
                }

                override fun downsuccess(fileName: String?) {
                    this@PhotoFileFragment.onSuccess(fileName!!)
                }
            }, "Pictures").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, URL(url))
        }
    }

    /**
     * Replaces any dialog still showing; max and progress start at 100 and 0 until
     * onProgressUpdate sets them from real sizes.
     */
    fun showProgress() {
        if (mProgressDialog != null) {
            if (mProgressDialog!!.isShowing) {
                mProgressDialog!!.dismiss()
            }
        }
        mProgressDialog = ProgressDialog(context)
        mProgressDialog!!.setTitle(getString(R.string.downloading))
        mProgressDialog!!.setMessage(getString(R.string.please_wait_a_moment))
        mProgressDialog!!.setCancelable(false)
        mProgressDialog!!.max = 100
        mProgressDialog!!.progress = 0
        mProgressDialog!!.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
        // Cancel closes the dialog and sets BaseApplication.mCancelled, the flag save clears
        // before each batch.
        mProgressDialog!!.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel)) { di, _ ->
            di!!.dismiss()
            BaseApplication.mCancelled = true
        }
        mProgressDialog!!.show()
        // Shrink the dialog title through the private AlertController title view
        try {
            // The title text view is reached through private fields; if that fails the error is
            // only printed and the dialog keeps its usual title size.
            val mAlert = AlertDialog::class.java.getDeclaredField("mAlert")
            mAlert.isAccessible = true
            val mAlertController = mAlert.get(mProgressDialog)
            val mTitleView = mAlertController.javaClass.getDeclaredField("mTitleView")
            mTitleView.isAccessible = true
            val mTitleTextView = mTitleView.get(mAlertController) as TextView
            mTitleTextView.textSize = 15f
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    /**
     * Safe to call when no dialog exists; the field is cleared so showProgress creates a fresh
     * one.
     */
    fun hideProgress() {
        if (mProgressDialog != null) {
            mProgressDialog!!.dismiss()
            mProgressDialog = null
        }

    }

    /**
     * Called when a download finishes; the bean is matched by contains because its name is the
     * full camera path while fileName may be only the file part.
     */
    fun onSuccess(name: String) {
        list.find { it.name != null && it.name!!.contains(name) }?.let { it.isSelected = false }
            ?: throw NullPointerException()
        // A finished download leaves at least one file unselected, so the activity's select-all is
        // cleared.
        if ((activity as PhotoFileActivity).isSelectAll)
            (activity as PhotoFileActivity).selectAll(false)
        adapter!!.notifyDataSetChanged()
        // Each download starts the next only after this callback, so files download one at a time
        // in queue order.
        checkedList.removeAt(0)
        if (checkedList.size > 0) {
            val url = "http://" + CameraCommand.getCameraIp() + checkedList[0].name
            DownloadTask(context, object : DownloadTask.DownloadListener {
                override fun onProgressUpdate(fileName: String, vararg values: Long?) {
                    this@PhotoFileFragment.onProgressUpdate(fileName, *values)
                }

                override fun downsuccess(fileName: String?) {
                    this@PhotoFileFragment.onSuccess(fileName!!)
                }
            }, "Pictures").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, URL(url))
        } else {
            // The last file of the batch closes the dialog.
            hideProgress()
        }
    }

    /**
     * values[0] is the file's total size and values[1] the bytes done so far.
     */
    fun onProgressUpdate(fileName: String, vararg values: Long?) {
        var total = values[0]!!
        var done = values[1]!!
        var unit = "Bytes"
        mProgressDialog!!.setTitle(this@PhotoFileFragment.getString(R.string.downloading1) + " " + fileName)
        // The count is totalsize - checkedList.size + 1, e.g. the third of 5 files while 3 remain
        // queued.
        mProgressDialog!!.setMessage(String.format(this@PhotoFileFragment.getString(R.string.downloading_msg), totalsize - checkedList.size + 1, totalsize))
        // values are the file's total size and the bytes downloaded so far; both are scaled by
        // the total. For example, 10,485,760 and 5,242,880 bytes become 10240 and 5120 KB, then
        // 10 and 5 MB. Values of 1024 or less stay in bytes.
        if (total != -1L) {
            if (total > 1024) {
                total /= 1024
                done /= 1024
                unit = "KB"
            }
            if (total > 1024) {
                total /= 1024
                done /= 1024
                unit = "MB"
            }
        } else {
            // A total of -1 (size unknown) takes this branch, which derives both numbers from
            // values[1] alone.
            total = 2 * (values[1]!! / (1024 * 1024))
            done /= 1024 * 1024
            unit = "MB"
        }
        // The scaled numbers are set as the bar's max and position, and the format shows them with
        // their unit.
        mProgressDialog!!.max = total.toInt()
        mProgressDialog!!.progress = done.toInt()
        mProgressDialog!!.setProgressNumberFormat("%1d/%2d $unit")
    }

}
