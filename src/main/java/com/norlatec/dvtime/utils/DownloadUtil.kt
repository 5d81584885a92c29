package com.norlatec.dvtime.utils

import com.norlatec.dvtime.base.BaseApplication
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Downloads the update files. download() blocks, so callers run it on a worker thread; the
 * listener is called on the main thread. After cancelDownLoad() the running download stops,
 * its partial file is deleted and the listener hears nothing more.
 */
class DownloadUtil private constructor() {

    companion object {
        private val downloadUtil = DownloadUtil()

        fun get(): DownloadUtil {
            return downloadUtil
        }
    }

    private val okHttpClient = OkHttpClient()

    @Volatile
    private var call: Call? = null

    /**
     * Saves url to File(destPath, name); with an empty name, destPath is the file itself.
     */
    fun download(url: String?, destPath: String, name: String, listener: OnDownloadListener) {
        val file = File(destPath, name)
        var current: Call? = null
        try {
            if (url == null) {
                throw IOException("No download url")
            }
            val newCall = okHttpClient.newCall(Request.Builder().url(url).build())
            current = newCall
            call = newCall
            newCall.execute().use { response ->
                if (!response.isSuccessful) {
                    throw IOException("HTTP " + response.code + " for " + url)
                }
                val body = response.body ?: throw IOException("No body for " + url)
                val total = body.contentLength()
                var done = 0L
                var lastProgress = -1
                body.byteStream().use { input ->
                    FileOutputStream(file).use { output ->
                        val buffer = ByteArray(8192)
                        var n = input.read(buffer)
                        while (n != -1) {
                            output.write(buffer, 0, n)
                            done += n
                            // The percentage is known only with a content length.
                            if (total > 0) {
                                val progress = (done * 100 / total).toInt()
                                if (progress != lastProgress) {
                                    lastProgress = progress
                                    BaseApplication.handler.post {
                                        if (!newCall.isCanceled()) listener.onDownloading(progress)
                                    }
                                }
                            }
                            n = input.read(buffer)
                        }
                    }
                }
            }
            BaseApplication.handler.post {
                if (!newCall.isCanceled()) listener.onDownloadSuccess(file)
            }
        } catch (e: Exception) {
            file.delete()
            val failedCall = current
            BaseApplication.handler.post {
                if (failedCall == null || !failedCall.isCanceled()) listener.onDownloadFailed(e)
            }
        }
    }

    fun cancelDownLoad() {
        call?.cancel()
    }

    interface OnDownloadListener {
        fun onDownloadSuccess(file: File?)
        fun onDownloading(progress: Int)
        fun onDownloadFailed(e: Exception?)
    }
}
