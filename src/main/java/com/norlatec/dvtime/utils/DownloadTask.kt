package com.norlatec.dvtime.utils

import android.content.Context
import android.os.AsyncTask
import android.os.SystemClock
import com.norlatec.dvtime.base.BaseApplication
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Downloads one camera file into FileUtils.createTmpFile(type), named after the last segment of
 * the URL path. Progress arrives on the main thread as (total bytes, or -1 when the length is
 * unknown, bytes done); downsuccess(name) follows a complete download. When the download fails or
 * BaseApplication.mCancelled is set, the partial file is deleted and downsuccess is not called.
 */
class DownloadTask(context: Context?, private val listener: DownloadListener, private val type: String) :
    AsyncTask<URL, Long, String>() {

    @Volatile
    private var fileName = ""

    interface DownloadListener {
        fun downsuccess(filename: String?)
        fun onProgressUpdate(filename: String, vararg values: Long?)
    }

    override fun doInBackground(vararg params: URL?): String? {
        val url = params[0]!!
        fileName = url.path.substring(url.path.lastIndexOf("/") + 1)
        val file = File(FileUtils.createTmpFile(type), fileName)
        var complete = false
        var connection: HttpURLConnection? = null
        try {
            connection = url.openConnection() as HttpURLConnection
            connection.connectTimeout = 15000
            connection.readTimeout = 20000
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                throw IOException("HTTP " + connection.responseCode + " for " + url)
            }
            val total = connection.getHeaderField("Content-Length")?.toLongOrNull() ?: -1L
            var done = 0L
            var lastReport = 0L
            connection.inputStream.use { input ->
                FileOutputStream(file).use { output ->
                    val buffer = ByteArray(8192)
                    while (!BaseApplication.mCancelled) {
                        val n = input.read(buffer)
                        if (n == -1) {
                            complete = true
                            break
                        }
                        output.write(buffer, 0, n)
                        done += n
                        // At most ten updates a second reach the main thread.
                        val now = SystemClock.uptimeMillis()
                        if (now - lastReport >= 100) {
                            lastReport = now
                            publishProgress(total, done)
                        }
                    }
                }
            }
            if (complete) {
                publishProgress(total, done)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            connection?.disconnect()
            if (!complete) {
                file.delete()
            }
        }
        return if (complete) fileName else null
    }

    override fun onProgressUpdate(vararg values: Long?) {
        listener.onProgressUpdate(fileName, *values)
    }

    override fun onPostExecute(result: String?) {
        if (result != null) {
            listener.downsuccess(result)
        }
    }
}
