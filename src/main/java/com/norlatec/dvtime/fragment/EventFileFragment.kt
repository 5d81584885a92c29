/*
 * Lists the video files of one dashcam folder and lets the user play, delete or download them. The
 * files come page by page from the camera's Config.cgi over HTTP as XML. Pull-down and pull-up
 * refreshes call getFileList with pageNum, and parseNode turns each file element into a NoteBean,
 * adding a title row to list whenever the date part of the time changes. The shared list backs the
 * adapter. isSelect switches between play-on-tap and select mode, and the host* calls keep the
 * host activity in step. Delete and download both copy the selected files into checkedList and
 * work through it one file at a time, each finished request starting the next one for the new head
 * of the queue.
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
import com.norlatec.dvtime.activity.EventFileActivity
import com.norlatec.dvtime.activity.PlayerActivity
import com.norlatec.dvtime.adapter.PlvSubjectAdapter
import com.norlatec.dvtime.base.BaseActivity
import com.norlatec.dvtime.base.BaseApplication
import com.norlatec.dvtime.base.BaseFragment
import com.norlatec.dvtime.databinding.FragmentEventFileBinding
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
import com.norlatec.dvtime.view.pull_to_refresh.PullToRefreshListView
import com.twy.network.business.Net
import com.twy.network.interfaces.OnRecvDataListener
import java.io.ByteArrayInputStream
import java.io.File
import java.net.URL
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Node

/**
 * Open so that other pages can reuse it with another folder (property) and another host activity
 * (the host* calls).
 */
open class EventFileFragment : BaseFragment(), PullToRefreshBase.OnRefreshListener<BaseListView>,
    View.OnClickListener {
    /**
     * Set in getContentView; every other method unwraps it with !!, so they can only run once the
     * view is built.
     */
    var binding: FileViews? = null
    /** Dashcam folder listed by this page (Config.cgi property, also the reply's root element). */
    open val property = "Event"
    /**
     * Counts the files, not title rows, parsed from the latest reply; onComplate treats fewer than
     * 10 as the last page.
     */
    var pageFileCount = 0
    /**
     * Zero-based page; each request asks for 20 entries starting at pageNum * 20, so page 2 starts
     * at 40.
     */
    var pageNum = 0
    /**
     * Read from the fragment arguments: 0 lists with action dir, any other value with reardir.
     */
    var index = 0
    /**
     * Rows for the adapter in display order: a title row (isTitleType) for each date, followed by
     * that date's files.
     */
    var list: MutableList<NoteBean> = ArrayList()
    /**
     * One factory for the fragment; each reply gets its own DocumentBuilder from it.
     */
    val factory: DocumentBuilderFactory = DocumentBuilderFactory.newInstance()
    var adapter: PlvSubjectAdapter? = null
    /**
     * true is play mode, where a tap opens the player; false is select mode, with checkboxes and
     * the bottom bar shown.
     */
    var isSelect = true
    /**
     * Download progress dialog, shared by showProgress, onProgressUpdate and hideProgress.
     */
    internal var mProgressDialog: ProgressDialog? = null
    /**
     * Delete progress dialog; its max is the number of files in the batch.
     */
    var mProgDlg: ProgressDialog? = null
    /**
     * Set by the delete dialog's cancel button; deleteFiles only reads it between requests, so the
     * request in flight still finishes.
     */
    var mCancelDelete = false
    /**
     * Set when a delete reply contains 723; the batch then ends with the some_files_protected
     * toast.
     */
    var mFileLockFlag = false
    /**
     * Size of the download batch when it starts, used for the n-of-total message.
     */
    private var totalsize = 0
    /**
     * Work queue for delete and download: index 0 is the file in progress, and it is removed when
     * its request ends.
     */
    private var checkedList: MutableList<NoteBean> = ArrayList()
    /**
     * Size of the delete batch when it starts; delete progress is this minus the files still
     * queued.
     */
    var mTotalFile = 0

    override fun initHeader(title: TitleView) {
    }

    override fun getContentView(): View {
        val b = initView<FragmentEventFileBinding>(R.layout.fragment_event_file)
        binding = FileViews(b.root, b.slv, b.llBottom, b.rlDelete, b.rlDownload)
        return binding!!.root
    }

    override fun initData() {
        // The first page loads through the list's pull-down refresh, the same entry a user's pull
        // uses.
        binding!!.slv.doPullRefreshing(true, 200)
    }

    override fun initListener() {
        // arguments must be set or !! throws; a missing index key reads as 0, which selects the
        // dir action.
        index = arguments!!.getInt("index")
        binding!!.slv.setPullRefreshEnabled(true)
        binding!!.slv.setScrollLoadEnabled(true)
        binding!!.slv.setOnRefreshListener(this)
        // The adapter holds the same list object, so changes to list appear after
        // notifyDataSetChanged.
        adapter = PlvSubjectAdapter(context, list)
        (binding!!.slv.refreshableView as PinnedSectionListView).setAdapter(adapter)
        (binding!!.slv.refreshableView as PinnedSectionListView).setShadowVisible(true)
        (binding!!.slv.refreshableView as PinnedSectionListView).setDividerHeight(0)
        (binding!!.slv.refreshableView as PinnedSectionListView).setOnItemClickListener(object :AdapterView.OnItemClickListener{
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Taps on title rows do nothing in either mode.
                if (!list[position].isTitleType){
                    if (isSelect){
                        val intent = Intent(activity,PlayerActivity::class.java)
                        // name holds the file's path on the camera, so the URL is the camera IP
                        // followed by that path.
                        intent.putExtra("url", "http://" + CameraCommand.getCameraIp() + list[position].name)
                        startActivity(intent)
                    }else{
                        list[position].isSelected = !list[position].isSelected
                        var isAll = false
                        if (list[position].isSelected){
                            // Title rows count as selected here, so isAll becomes true once every
                            // file row is selected.
                            isAll = list.all { it.isTitleType || it.isSelected }
                            binding!!.rlDownload.alpha =1f
                            binding!!.rlDelete.alpha =1f
                        }else{
                            // Dims both buttons to 0.5 if no row is left selected.
                            check()
                        }
                        // A deselect always reports false, which turns off the host's select-all
                        // state.
                        hostSelectAll(isAll)
                        adapter!!.notifyDataSetChanged()
                    }
                }
            }
        })
        binding!!.rlDelete.setOnClickListener(this)
        binding!!.rlDownload.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.rl_delete ->{
                // Only file rows are queued; selectAll also marks title rows as selected, and the
                // filter leaves them out.
                checkedList.clear()
                checkedList.addAll(list.filter { it.isSelected && !it.isTitleType })
                if (checkedList.isNotEmpty()) {
                    // Fixed for the whole batch so that progress can be computed from the files
                    // left in checkedList.
                    mTotalFile = checkedList.size
                    mProgDlg = ProgressDialog(activity)
                    mProgDlg!!.setCancelable(false)
                    mProgDlg!!.max = mTotalFile
                    mProgDlg!!.progress = 0
                    mProgDlg!!.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
                    mProgDlg!!.setButton(DialogInterface.BUTTON_NEGATIVE,getString(R.string.cancel), object : DialogInterface.OnClickListener {
                        override fun onClick(di: DialogInterface, i: Int) {
                            // Only stops the chain; the delete request already sent is not
                            // aborted.
                            mCancelDelete = true
                        }
                    })
                    mProgDlg!!.setTitle(getString(R.string.delete_file_recorder))
                    mProgDlg!!.setMessage(getString(R.string.please_wait_a_moment))
                    // Both flags are reset for each batch, before the first request goes out.
                    mCancelDelete = false
                    mFileLockFlag = false
                    mProgDlg!!.show()
                    // Starts the chain: each reply to deleteFiles sends the request for the next
                    // queued file.
                    deleteFiles()
                }
            }
            R.id.rl_download ->{
                checkedList.clear()
                checkedList.addAll(list.filter { it.isSelected && !it.isTitleType })
                if (checkedList.isNotEmpty()){
                    (activity as BaseActivity).startRequestPermission(arrayOf<String>(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), object : IPermissionsListener {
                        override fun permissionsOnSuccess() {
                            save()
                        }
                    })
                }
            }
        }
    }

    override fun onPullDownToRefresh(refreshView: PullToRefreshBase<BaseListView>?) {
        // A previous last page may have turned pull-up loading off; a fresh pull turns it back on.
        binding!!.slv.setHasMoreData(true)
        binding!!.slv.setPullLoadEnabled(true)
        pageNum = 0
        getFileList()
    }

    override fun onPullUpToRefresh(refreshView: PullToRefreshBase<BaseListView>?) {
        // onError steps pageNum back if this page fails, so the next pull asks for the same page
        // again.
        pageNum++
        getFileList()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && activity!=null){
            // When this page is shown, it pushes its own mode to the host so the host's control
            // matches the page.
            hostSwitchChecked(isSelect)
        }
    }

    /**
     * Leaving select mode (true) clears every selection, so the next select mode starts empty.
     */
    fun switchChecked(isSelect: Boolean){
        this.isSelect = isSelect
        binding!!.llBottom.visibility = if (this.isSelect) View.GONE else View.VISIBLE
        if (!this.isSelect){
            for (item in list){
                item.isShowChecked = true
            }
        }else{
            for (item in list){
                item.isShowChecked = false
                item.isSelected = false
            }
        }
        adapter!!.notifyDataSetChanged()
    }
    /**
     * Changes title rows as well as file rows; the buttons' alpha shows whether anything is
     * selected.
     */
    fun selectAll(isSelectAll:Boolean){
        if (isSelectAll){
            for (item in list){
                item.isShowChecked = true
                item.isSelected = true
            }
            binding!!.rlDownload.alpha =1f
            binding!!.rlDelete.alpha =1f
        }else{
            for (item in list){
                item.isShowChecked = true
                item.isSelected = false
            }
            binding!!.rlDownload.alpha =0.5f
            binding!!.rlDelete.alpha =0.5f
        }

        adapter!!.notifyDataSetChanged()
    }
    /**
     * Any selected row, title rows included, keeps the delete and download buttons at full alpha.
     */
    private fun check(){
        if (list.any { it.isSelected }){
            binding!!.rlDownload.alpha =1f
            binding!!.rlDelete.alpha =1f
        }else{
            binding!!.rlDownload.alpha =0.5f
            binding!!.rlDelete.alpha =0.5f
        }
    }
    fun getFileList() {
        // For example, pageNum 1 with index 0 asks for action=dir from=20 with count=20.
        Net.getInstance().baseUrl =
            "http://" + CameraCommand.getCameraIp() + "/cgi-bin/Config.cgi?action=" + (if (index == 0) "dir" else "reardir") + "&property=" + property + "&format=all&backward=1&count=20&from=" + pageNum * 20
        startRequestNetData(service.get(), object : OnRecvDataListener<String>() {
            override fun onRecvData(data: String?) {
                binding!!.slv.setLastUpdatedLabel(StringUtil.getCurrentLocalDate())
                // The first page replaces the rows; later pages append to them.
                if (pageNum == 0) {
                    list.clear()
                }
                // Reset for each reply so that onComplate judges only the page just received.
                pageFileCount = 0
                try {
                    val builder = factory.newDocumentBuilder()
                    val document = builder.parse(ByteArrayInputStream(data!!.toByteArray()))
                    val documentElement = document.documentElement
                    // A root element other than property (case ignored) adds no rows, but the
                    // reply still counts as loaded.
                    if (documentElement.nodeName.equals(property, true)) {
                        val nodes = documentElement.childNodes
                        val len = nodes.length
                        // 0..len runs one past the last child; NodeList.item returns null there,
                        // and the null check skips it.
                        for (i in 0..len) {
                            val item = nodes.item(i)
                            if (item != null && item.nodeType == Node.ELEMENT_NODE && item.nodeName.equals("file", true)) {
                                // parseNode may have appended a title row already, so the bean
                                // lands right after its date's title.
                                val bean = parseNode(item)
                                if (bean!= null){
                                    list.add(bean)
                                    pageFileCount++
                                }
                            }
                        }
                    }
                    // Checks every row, title rows included, before telling the host whether
                    // everything is selected.
                    var isAll = true
                    for (item in list){
                        if (!item.isSelected){
                            isAll = false
                            break
                        }
                    }
                    hostSelectAll(isAll)
                    adapter!!.notifyDataSetChanged()

                } catch (e: Exception) {
                    // Any parse error shows the empty state and stops pull-up loading, even when
                    // earlier pages are already in list.
                    e.printStackTrace()
                    binding!!.slv.setNoData()
                    binding!!.slv.setPullLoadEnabled(false)
                }
            }

            override fun onComplate() {
                // Ends whichever refresh started this request: pull-down for page 0, pull-up for
                // later pages.
                if (pageNum == 0) {
                    binding!!.slv.onPullDownRefreshComplete()
                } else {
                    binding!!.slv.onPullUpRefreshComplete()
                }
                // Fewer than 10 files ends paging, although each request asks for 20; for example,
                // a page with 7 files turns pull-up off.
                if (pageFileCount < 10) {
                    // With no rows at all, the list shows its empty state instead of the
                    // no-more-data footer.
                    if (list.size <= 0) {
                        binding!!.slv.setNoData()
                        binding!!.slv.setPullLoadEnabled(false)
                    } else {
                        binding!!.slv.setHasMoreData(false)
                        binding!!.slv.setPullLoadEnabled(false)
                    }
                }
            }
            override fun onError(e: Exception?) {
                // The page was not loaded, so the next pull-up asks for the same page again.
                if (pageNum > 0) {
                    binding!!.slv.onPullUpRefreshComplete()
                    pageNum--
                }
            }

        })
    }

    /**
     * Returns null for a file whose size is zero or less. Otherwise it may first append a title
     * row to list, so the caller must add the returned bean straight after it.
     */
    fun parseNode(node:Node):NoteBean?{
        val nl = node.childNodes
        val bean = NoteBean()
        val len = nl.length
        for (j in 0 until len) {
            val n = nl.item(j)
            if (n.nodeType == Node.ELEMENT_NODE) {
                // Child element names are matched case-sensitively here, unlike the root and file
                // elements.
                if ("name".equals(n.nodeName, false)) {
                    bean.name = (n.textContent)
                } else if ("format".equals(n.nodeName, false)) {
                    try {
                        bean.format = (n.textContent)
                        val attributes = n.attributes
                        val timeAttr = attributes.getNamedItem("time")
                        // The time attribute is truncated to a whole number before the
                        // multiplication by 1000, so 12.7 gives 12000. If the attribute is
                        // missing, the exception is caught here, and format is kept.
                        bean.duration = timeAttr.nodeValue.toFloat().toLong() * 1000
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if ("size".equals(n.nodeName, false)) {
                    // A size that is not a number throws out of parseNode and is caught in
                    // getFileList, which then shows the empty state.
                    bean.size = (n.textContent.toLong())
                    if (bean.size!! <= 0) return null
                } else if ("attr".equals(n.nodeName, false)) {
                    bean.attr = (n.textContent)
                } else if ("time".equals(n.nodeName, false)) {
                    bean.time = (n.textContent)
                }
            }
        }

        // Files with a size of zero or less are skipped before any title row is added for them.
        if (bean.size!! <=0) return null
        if (list.size>0){
            // Compares the date part (the text before the first space) with the start of the last
            // row's time, ignoring case. A title row is added only when that date changes, so each
            // date gets one title only if the reply lists its files together.
            if (!(list[list.size-1].time!!.startsWith(bean.time!!.split(" ")[0],true))){
                val titleBean = NoteBean()
                titleBean.isTitleType = true
                titleBean.time = bean.time!!.split(" ")[0]
                list.add(titleBean)
            }
        }else{
            val titleBean = NoteBean()
            titleBean.isTitleType = true
            titleBean.time = bean.time!!.split(" ")[0]
            list.add(titleBean)
        }
        // In select mode, new rows show their checkbox straight away.
        if (!isSelect) bean.isShowChecked = true
        return bean
    }

    /**
     * 删除设备文件
     */
    fun deleteFiles() {
        // Deletes checkedList[0] on the camera. Each reply removes that head and calls deleteFiles
        // again while files remain and cancel was not pressed.
        Net.getInstance().baseUrl = CameraCommand.commandSetdeletesinglefileUrl(checkedList[0].name).toString()
        showLoading(true)
        startRequestNetData(service.get(), object : OnRecvDataListener<String>(){
            override fun onRecvData(result: String?) {
                val bean = checkedList.removeAt(0)
                val res = result!!
                // A delete succeeds if any reply line equals OK once the whitespace and control
                // characters around it are trimmed.
                val lines = res.split("\n")
                var failed = true
                for (line in lines) {
                    val trimmed = line.trim { it <= ' ' }
                    if (trimmed == "OK") {
                        //更新文件列表
                        failed = false
                        list.remove(bean)
                        // sameDay includes the date's title row, whose time is the date itself.
                        // For example, a date with a title and one file left gives 2 and stays; a
                        // title alone gives 1, and that title is removed too.
                        val sameDay = list.filter { it.time!!.startsWith(bean.time!!.split(" ")[0]) }
                        if (sameDay.size >= 2) {
                            adapter!!.notifyDataSetChanged()
                        } else {
                            list.remove(sameDay[0])
                            if (list.isEmpty()) {
                                // Once the last row is gone, the list reloads from page 0.
                                binding!!.slv.doPullRefreshing(true, 200)
                            } else {
                                adapter!!.notifyDataSetChanged()
                            }
                        }
                        binding!!.slv.refreshableView.smoothScrollToPosition(0)
                        mProgDlg!!.setMessage(String.format(getString(R.string.deling_file), bean.name))
                        // For example, with 3 files queued, the first success leaves 2 in
                        // checkedList, so progress shows 1.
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
                    }
                }
                if (failed) {
                    // A reply containing 723 sets mFileLockFlag, so the toast is shown when the
                    // batch ends.
                    if (res.contains("723")) {
                        mFileLockFlag = true
                    }
                    // The failed file stays in list but is unselected, so it is no longer marked
                    // after the batch.
                    list.firstOrNull { bean.name == it.name }!!.apply {
                        isSelected = false
                    }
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
            override fun onError(e: Exception?) {
                // The batch stops at a failed request; its progress dialog closes and says so.
                mProgDlg?.dismiss()
                mProgDlg = null
                Toast.makeText(activity, getString(R.string.message_command_failed), Toast.LENGTH_SHORT).show()
                hideLoding()
            }
        })
    }
    /**
     * 保存文件
     */

    fun save() {
        // Downloads checkedList[0] into the Movies folder from FileUtils. onSuccess then starts
        // the next head, so the batch runs one file at a time.
        val bean = checkedList[0]
        val file = FileUtils.createTmpFile("Movies")
        // The local file is named after the last path segment of the camera path.
        val dstfile = File(file, bean.name!!.substring(bean.name!!.lastIndexOf("/") + 1))
        // Taken once per batch, before any file is removed from the queue.
        totalsize = checkedList.size
        val url = "http://" + CameraCommand.getCameraIp() + bean.name
        Log.i("twy", file.path + File.separator + bean.name)
        // Clears the flag that the cancel button in showProgress sets, so each new batch starts
        // uncancelled.
        BaseApplication.mCancelled = false
        if (dstfile.exists()) {
            val dialog = AlertDialog.Builder(context).create()
            dialog.setTitle(bean.name)
            dialog.setMessage(getString(R.string.file_already_exists_overwrite))
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), object : DialogInterface.OnClickListener {
                override fun onClick(di: DialogInterface, i: Int) {
                    // Skipping removes this file from the queue. The next file downloads without
                    // the exists check or the overwrite prompt, and if none remain, nothing more
                    // happens.
                    checkedList.removeAt(0)
                    if (checkedList.size > 0) {
                        showProgress()
                        val nextUrl = "http://" + CameraCommand.getCameraIp() + checkedList[0].name
                        DownloadTask(context, object : DownloadTask.DownloadListener {
                            override fun downsuccess(filename: String?) {
                                onSuccess(filename!!)
                            }

                            override fun onProgressUpdate(filename: String, vararg values: Long?) {
                                this@EventFileFragment.onProgressUpdate(filename, *values);
                            }
                        }, "Movies").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, URL(nextUrl));
                    }
                    di.dismiss()
                }
            })
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.label_sure), object : DialogInterface.OnClickListener {
                override fun onClick(di: DialogInterface, i: Int) {
                    // Overwrite deletes the old local file before downloading it again.
                    dstfile.delete()
                    showProgress()
                    DownloadTask(context, object : DownloadTask.DownloadListener {
                        override fun downsuccess(filename: String?) {
                            onSuccess(filename!!)
                        }

                        override fun onProgressUpdate(filename: String, vararg values: Long?) {
                            this@EventFileFragment.onProgressUpdate(filename, *values);
                        }
                    }, "Movies").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, URL(url));
                    di.dismiss()
                }
            })
            dialog.show()
        } else {
            showProgress()
            DownloadTask(context, object : DownloadTask.DownloadListener {
                override fun downsuccess(filename: String?) {
                    onSuccess(filename!!)
                }

                override fun onProgressUpdate(filename: String, vararg values: Long?) {
                    this@EventFileFragment.onProgressUpdate(filename, *values);
                }
            }, "Movies").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, URL(url));
        }
    }


    /**
     * 显示下载进度
     */
    fun showProgress() {
        // Only one download dialog is kept: any dialog still showing is closed before a new one
        // replaces it.
        if (mProgressDialog != null) {
            if (mProgressDialog!!.isShowing) {
                mProgressDialog!!.dismiss()
            }
        }
        mProgressDialog = ProgressDialog(context)
        mProgressDialog!!.setTitle(getString(R.string.downloading))
        mProgressDialog!!.setMessage(getString(R.string.please_wait_a_moment))
        mProgressDialog!!.setCancelable(false)
        // 100 holds only until the first onProgressUpdate sets the real max.
        mProgressDialog!!.max = 100
        mProgressDialog!!.progress = 0
        mProgressDialog!!.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
        mProgressDialog!!.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), object : DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface, i: Int) {
                di.dismiss()
                BaseApplication.mCancelled = true
            }
        })
        mProgressDialog!!.show()

        try {
            // Shrinks the dialog's title text by reading its private fields through reflection; if
            // they cannot be read, the exception is printed, and the default size stays.
            val dialogField = Class.forName("android.app.AlertDialog").getDeclaredField("mAlert")
            dialogField.isAccessible = true
            val alertController = dialogField.get(mProgressDialog)
            val titleField = alertController.javaClass.getDeclaredField("mTitleView")
            titleField.isAccessible = true
            val titleObj = titleField.get(alertController)
            val tvTitle = titleObj as TextView
            tvTitle.textSize = 15f
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
    /**
     * 结束进度
     */
    fun hideProgress() {
        if (mProgressDialog != null) {
            mProgressDialog!!.dismiss()
            mProgressDialog = null
        }
    }

    /**
     * 下载完成
     */
    fun onSuccess(name: String) {
        // Finds the first row whose name contains the reported file name; !! throws if no row
        // matches.
        val bean = list.firstOrNull { it.name != null && it.name!!.contains(name) }!!
        bean.let {
            it.isSelected = false
            //将完成的下载文件对应的选择状态更改为false
            it.save()
            // A finished file is no longer selected, so the host's select-all state is turned off.
            if (hostIsSelectAll())
                hostSelectAll(false)
            adapter!!.notifyDataSetChanged()
            // The head is taken to be the file that just finished; removing it makes the next file
            // the new head.
            checkedList.removeAt(0)
            if (checkedList.size > 0) {
                val url = "http://" + CameraCommand.getCameraIp() + checkedList[0].name
                DownloadTask(context, object : DownloadTask.DownloadListener {
                    override fun downsuccess(filename: String?) {
                        onSuccess(filename!!)
                    }

                    override fun onProgressUpdate(filename: String, vararg values: Long?) {
                        this@EventFileFragment.onProgressUpdate(filename, *values);
                    }
                }, "Movies").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, URL(url));
            } else {
                hideProgress()
            }
        }

    }

    /**
     * 更新进度条
     */
    fun onProgressUpdate(filename: String, vararg values: Long?) {
        // values[0] is the total and values[1] the bytes done so far; both must be present, or !!
        // throws.
        var total: Long = values[0]!!
        var done: Long = values[1]!!
        var text = "Bytes"
        mProgressDialog!!.setTitle(getString(R.string.downloading1) + " " + filename)
        // For example, with 3 files in the batch and all 3 still queued, this shows file 1 of 3.
        mProgressDialog!!.setMessage(String.format(getString(R.string.downloading_msg),totalsize - checkedList.size + 1, totalsize))
        if (total != -1L) {
            //Range
            if (total > 1024) {
                // Each step divides both values by 1024 using integer division: 5,000,000 total
                // and 2,500,000 done become 4882 and 2441 KB, then 4 and 2 MB.
                total /= 1024
                done /= 1024
                text = "KB"
            }
            if (total > 1024) {
                total /= 1024
                done /= 1024
                text = "MB"
            }
        } else {
            //chuncked
            done /= (1024 * 1024)
            total = done * 2
            text = "MB"
        }
        mProgressDialog!!.max = total.toInt()
        mProgressDialog!!.progress = done.toInt()
        // The unit chosen above is appended to both numbers of the progress text.
        mProgressDialog!!.setProgressNumberFormat("%1d/%2d $text")
    }

    // The host activity's select-mode calls; each page type has its own host.
    open fun hostSelectAll(b: Boolean) = (activity as EventFileActivity).selectAll(b)
    open fun hostSwitchChecked(b: Boolean) = (activity as EventFileActivity).switchChecked(b)
    open fun hostIsSelectAll() = (activity as EventFileActivity).isSelectAll

    /** The views of a page's layout (fragment_event_file and the pages built like it). */
    class FileViews(val root: View, val slv: PullToRefreshListView, val llBottom: View, val rlDelete: View, val rlDownload: View)
}
