/*
 * Uploads a firmware, data or radar file to a connected device. initData reads the cached config
 * JSON and uses type to pick the screen texts and the local file name, then starts doPost on a new
 * thread if that file exists. doPost cuts the file into chunks of at most 99 KiB, writes each
 * chunk to a part file, posts it as multipart to the device, and retries a chunk until the device
 * returns 200. postRun is shared by the UI back actions and the upload thread; clearing it stops
 * the loop after the current chunk. Callbacks are posted to BaseApplication.handler.
 */
package com.norlatec.dvtime.activity

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import com.norlatec.dvtime.R
import com.norlatec.dvtime.base.BaseActivity
import com.norlatec.dvtime.base.BaseApplication
import com.norlatec.dvtime.databinding.ActivityUpdateDataDeviceBinding
import com.norlatec.dvtime.dv.CameraCommand
import com.norlatec.dvtime.listener.OnTitleClickListener
import com.norlatec.dvtime.utils.CacheUtils
import com.norlatec.dvtime.utils.FileUtils
import com.norlatec.dvtime.utils.HttpPostMultipartUpload
import com.norlatec.dvtime.utils.HttpPostProgressHandler
import com.norlatec.dvtime.utils.StringUtil
import com.norlatec.dvtime.view.TitleView
import org.apache.http.client.methods.HttpPost
import org.apache.http.entity.mime.HttpMultipartMode
import org.apache.http.entity.mime.content.FileBody
import org.apache.http.impl.client.DefaultHttpClient
import org.apache.http.params.BasicHttpParams
import org.apache.http.params.HttpConnectionParams
import org.apache.http.protocol.BasicHttpContext
import org.json.JSONObject
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile

/**
 * 升级
 */
class UpdateDataDeviceActivity : BaseActivity() {

    /**
     * Assigned in getContentView; the !! reads in initData and doPost assume that has already run.
     */
    var binding: ActivityUpdateDataDeviceBinding? = null

    /**
     * Part of the local file name, read from cache with StringUtil.getDefaultBrandStr() as the
     * default.
     */
    var brand: String = ""
    /**
     * 1 固件 2 数据 3 雷达
     */
    var type: Int = 1
    var romUrl: String? = null
    /**
     * Built in initData as prefix + brand + version code + ".bin"; for example, type 1 with brand
     * B and dvrRomVersionCode 5 gives "romB5.bin".
     */
    var fileName: String? = null
    override fun getContentView(): View {
        binding = initView(R.layout.activity_update_data_device)
        return binding!!.root
    }

    override fun initHeader(title: TitleView) {
        title.showTitleView(R.mipmap.nav_icon_back, null, getString(R.string.update_firmware), null, null, object : OnTitleClickListener {
            override fun onLeftClick() {
                // Clearing postRun before finishing makes a running doPost stop after its current
                // chunk and report cancel.
                postRun = false
                finish()
            }

            override fun onRightClick() {
            }

        }, true)
    }

    /**
     * Set true by the upload thread before doPost runs and cleared by either back action; doPost
     * checks it after each chunk, and the success callback needs it still true.
     */
    private var postRun = false
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only clears the flag; the key still goes to super, so normal back handling goes on.
            postRun = false
        }
        return super.onKeyUp(keyCode, event)
    }

    override fun initListener() {
    }

    override fun initData() {
        // Falls back to 1 (firmware) when the intent has no type.
        type = intent.getIntExtra("type", 1)
        var config = CacheUtils.getString("config")
        // Without a cached config nothing is set up and no upload starts; getString throws if
        // romUrl or the chosen version-code key is missing.
        if (!TextUtils.isEmpty(config)) {
            var json = JSONObject(config)
            romUrl = json.getString("romUrl")
            brand =
                CacheUtils.getString(BaseApplication.instance, "brand", StringUtil.getDefaultBrandStr())
            // Only types 1, 2 and 3 set the texts and fileName.
            when (type) {
                1 -> {
                    rtBinding!!.title.setTitle(getString(R.string.update_firmware))
                    binding!!.tvPbMsg.text = getString(R.string.firmware_sending_version)
                    binding!!.tvMsg.text = getString(R.string.update_firmware_ing)
                    binding!!.iv.setImageResource(R.mipmap.icon_upgrade_firmware)
                    fileName = "rom" + brand + json.getString("dvrRomVersionCode") + ".bin"
                }

                2 -> {
                    rtBinding!!.title.setTitle(getString(R.string.update_data))
                    binding!!.tvPbMsg.text = getString(R.string.data_sending_version)
                    binding!!.tvMsg.text = getString(R.string.update_data_ing)
                    binding!!.iv.setImageResource(R.mipmap.icon_upgrade_data)
                    fileName = "data" + brand + json.getString("dataRomVersionCode") + ".bin"

                }

                3 -> {
                    rtBinding!!.title.setTitle(getString(R.string.update_radar))
                    binding!!.tvPbMsg.text = getString(R.string.radar_sending_version)
                    binding!!.tvMsg.text = getString(R.string.update_radar_ing)
                    binding!!.iv.setImageResource(R.mipmap.icon_upgrade_data)
                    fileName = "radar" + brand + json.getString("radarVersionCode") + ".bin"
                }
            }
            // The file must already be in the FileUtils.createTmpFile() directory; if it is
            // absent, nothing is uploaded.
            var tmpDir = FileUtils.createTmpFile()
            var destFile = File(tmpDir, fileName)
            if (destFile.exists()) {
                // doPost blocks on file and network I/O, so it runs off the main thread.
                Thread(Runnable {
                    postRun = true
                    doPost(destFile.absolutePath, object : HttpPostProgressHandler {

                        override fun setPostDataSize(contentLength: Long) {
                        }

                        override fun postStatusReport(transferedBytes: Long) {

                        }

                        override fun uploadFileSuccess() {
                            // Runs on the handler because doPost posts it there; passes type on so
                            // the success screen matches the upgrade kind.
                            var intent = Intent(this@UpdateDataDeviceActivity, UpdataDeviceSuccessActivity::class.java)
                            intent.putExtra("type", type)
                            startActivity(intent)
                        }


                        override fun cancel() {


                        }

                    })

                }).start()
            }
        }
    }

    /**
     * 将文件切成分片，逐片写入临时文件后上传到记录仪
     */
    internal fun doPost(file_path: String, reporter: HttpPostProgressHandler?) {
        // Name of the file as the device expects it; each part file name is this path plus a
        // sequence suffix.
        var path: String? = null
        var dir = FileUtils.createTmpFile()
        when (type) {
            1 -> path = File(dir, "SD_CarDV.bin").absolutePath
            2 -> path = File(dir, "edogdata.bin").absolutePath
            3 -> path = File(dir, "rdfw.bin").absolutePath
        }
        // 99 × 1024 = 101376 bytes per chunk.
        var mChunklimit = (1024 * 99).toLong()
        var offset: Long = 0
        var hasSeeked = false
        var mFile = File(file_path)

        System.out.println("File Size: " + mFile.length())
        // Ceiling division: a 250000-byte file gives 2 full chunks plus a 47248-byte remainder, so
        // mCount = 3.
        var mCount = (mFile.length() / mChunklimit).toInt()
        if ((mFile.length() % mChunklimit).toInt() != 0) {
            mCount += 1
        }

        System.out.println("File cnt:" + mCount)


        var mRandomAccessFile: RandomAccessFile
        try {
            mRandomAccessFile = RandomAccessFile(mFile, "r")
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            System.out.println("Main File not found:" + file_path)
            return
        }
        // Sized for a full chunk and reused for every chunk.
        val mBuffer = ByteArray(mChunklimit.toInt())
        // i counts parts the device accepted and names the part files; idx is the chunk position
        // used for the progress and last-part checks.
        var i = 0
        var IsLastPart = false
        var idx = 0
        while (!IsLastPart) {
            // Progress from idx: with mCount 3, idx 0, 1, 2 give 33, 66, 100.
            binding!!.pb.progress = ((idx + 1).toFloat() / mCount.toFloat() * 100).toInt()
            // Only the final chunk is shorter, so the limit drops to the remainder, e.g. 47248 in
            // the example above.
            if (mFile.length() - offset < mChunklimit) {
                mChunklimit = mFile.length() - offset
            }
            try {
                try {
                    // 上传失败后需重新定位到未成功的偏移量
                    if (hasSeeked) {
                        mRandomAccessFile.seek(offset)
                    }
                    // After a success no seek is needed, because the file pointer has already
                    // moved past the chunk that was sent.
                    val readlen = mRandomAccessFile.read(mBuffer, 0, mChunklimit.toInt())

                    // 分片文件名带三位序号，最后一片以 end 结尾
                    var partPath: String
                    // The last part is found by position, not by the read length.
                    if (idx == mCount - 1) {
                        IsLastPart = true
                        // Zero-pads i to three digits: i = 7 gives path + "007", and a last part
                        // with i = 12 gives path + "012end".
                        if (i < 10) {
                            partPath = path + "00" + i + "end"
                        } else {
                            if (i < 100) {
                                partPath = path + "0" + i + "end"
                            } else {
                                partPath = path + i + "end"
                            }
                        }
                    } else {
                        if (i < 10) {
                            partPath = path + "00" + i
                        } else {
                            if (i < 100) {
                                partPath = path + "0" + i
                            } else {
                                partPath = path + i
                            }
                        }
                    }
                    val partOut = FileOutputStream(partPath)
                    partOut.write(mBuffer, 0, mChunklimit.toInt())
                    partOut.close()
                    Log.i("twy", partPath)

                    //Upload partPath
                    val mLocalFile = File(partPath)
                    if (mLocalFile.exists() == false) {
                        System.out.println("File not found:" + path)
                        return
                    }

                    // reporter is handed to the entity as well as used for the callbacks below.
                    val mMutiPartEntity = HttpPostMultipartUpload(HttpMultipartMode.BROWSER_COMPATIBLE, reporter)
                    mMutiPartEntity.addPart("file", FileBody(mLocalFile))
                    // Each part is sent to FWupload.cgi on the host from
                    // CameraCommand.getCameraIp().
                    val UploadURL = "http://" + CameraCommand.getCameraIp() + "/cgi-bin/FWupload.cgi"
                    val mHttpPost = HttpPost(UploadURL)
                    mHttpPost.entity = mMutiPartEntity

                    if (reporter != null) {
                        // The part's multipart length is reported on the main handler before the
                        // request.
                        BaseApplication.handler.post(Runnable { reporter.setPostDataSize(mMutiPartEntity.getContentLength()) })
                    }

                    val requestParams = BasicHttpParams()
                    // 30-second connect and read timeouts per part.
                    HttpConnectionParams.setConnectionTimeout(requestParams, 30000)

                    HttpConnectionParams.setSoTimeout(requestParams, 30000)
                    val mHttpClient = DefaultHttpClient(requestParams)

                    val mHttpContext = BasicHttpContext()

                    try {
                        val response = mHttpClient.execute(mHttpPost, mHttpContext)
                        Log.d("Upload", "Result:  ,code:" + response.statusLine.toString())
                        val statusLine = response.statusLine.toString()
                        // Success is judged by "200" anywhere in the status line text; only then
                        // do i and offset advance.
                        if (statusLine.contains("200")) {
                            i++
                            offset += readlen.toLong()
                            hasSeeked = false
                        } else {
                            // Going back one step here is undone by the idx++ at the end of the
                            // loop, so the same chunk is retried, with a seek back to offset and
                            // IsLastPart reset.
                            idx--
                            hasSeeked = true
                            IsLastPart = false
                        }
                    } catch (e: Exception) {
                        // A network exception takes the same retry path as a non-200 reply.
                        idx--
                        hasSeeked = true
                        IsLastPart = false
                        System.out.println("Failed for mHttpClient.execute :!!!")
                        e.printStackTrace()
                    }
                    // A new client is made for each part, so each one is shut down after its
                    // request.
                    mHttpClient.connectionManager.shutdown()


                    // The part file is removed whatever the result; a retry writes it again.
                    mLocalFile.delete()
                    System.out.println("offset: " + offset)
                    // Cancellation is checked once per chunk attempt, after the request finishes,
                    // so an ongoing post is not interrupted.
                    if (postRun == false) {
                        try {
                            mRandomAccessFile.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }

                        BaseApplication.handler.post {
                            // Posted to the main handler; reporter must be non-null here.
                            reporter!!.cancel()

                        }
                        return
                    }

                } catch (e: IOException) {
                    // A read or part-file write failure ends the upload with no success or cancel
                    // callback.
                    e.printStackTrace()
                    System.out.println("Failed:!!!")
                    try {
                        mRandomAccessFile.close()
                    } catch (e1: IOException) {
                        e1.printStackTrace()
                    }
                    return
                }

            } finally {
                // Success is reported once the last part was accepted (i counts accepted parts)
                // and the upload was not cancelled, posted to the main-thread handler.
                if (i >= mCount && postRun) {
                    BaseApplication.handler.post {
                        reporter!!.uploadFileSuccess()

                    }
                }
            }
            // Moves to the next chunk, or back to the same chunk after a failure.
            idx++
        }
        try {
            // Reached only after the last part is accepted, because any failure sets IsLastPart
            // back to false.
            mRandomAccessFile.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }
}
