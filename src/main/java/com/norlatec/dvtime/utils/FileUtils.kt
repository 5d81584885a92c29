/*
 * File helpers built around a folder name taken from the app name. Directory creation prefers
 * external storage and falls back to the current activity's cache directory when it is not
 * mounted. The class also formats byte counts, reads a media file's duration and copies files.
 */
package com.norlatec.dvtime.utils

import android.media.MediaPlayer
import android.os.Environment
import android.text.TextUtils
import com.norlatec.dvtime.R
import com.norlatec.dvtime.base.BaseApplication
import com.norlatec.dvtime.base.PageManager
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

class FileUtils {
    companion object {
        var name: String

        init {
            // Computed once on first companion access; for example, an app name of "My App"
            // becomes "my_app".
            name = BaseApplication.instance.getString(R.string.app_name).lowercase().replace(" ", "_")
        }

        /**
         * Returns a directory, not a file: DCIM/<name>/<type> on mounted external storage, else
         * <cacheDir>/<type>, created if missing.
         */
        fun createTmpFile(type: String): File {
            val dir: File
            if (TextUtils.equals(Environment.getExternalStorageState(), Environment.MEDIA_MOUNTED)) {
                val appName = PageManager.getCurrentActivity().getString(R.string.app_name).lowercase().replace(" ", "_")
                dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + "/" + name + "/" + type)
            } else {
                // The fallback needs PageManager to report a current activity.
                val currentActivity = PageManager.getCurrentActivity()
                val fileDir = currentActivity.cacheDir
                dir = File(fileDir, type)
            }
            if (!dir.exists()) {
                dir.mkdirs()
            }
            return dir
        }

        /**
         * Like the typed overload, but the folder is "<name>_files" under the external storage
         * root or the cache directory.
         */
        fun createTmpFile(): File {
            val dir: File
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                dir = File(Environment.getExternalStorageDirectory(), name + "_files")
                if (!dir.exists()) {
                    dir.mkdirs()
                }
            } else {
                val currentActivity = PageManager.getCurrentActivity()
                val fileDir = currentActivity.cacheDir
                dir = File(fileDir, name + "_files")
                if (!dir.exists()) {
                    dir.mkdirs()
                }
            }
            return dir
        }

        /**
         * Formats a byte count with two decimals. Worked example: 5,000,000 becomes 4882.81 after
         * the first division; that is not below 1024, and 4882.81 / 1024 = 4.77, so the result is
         * "4.77 M". Values below 1024 get "B" with no space, as in "500.00B".
         */
        fun getSize(size: Double): String {
            val k = 1024.0
            val m = 1024.0
            val g = 1024.0
            val t = 1024.0
            var b = size
            var sb: String
            if (b < k) {
                sb = String.format("%.2f", b)
                sb += "B"
                return sb
            }
            // From here on b is in kilobytes; each later branch divides by a further 1024 per unit
            // step.
            b /= k
            if (b < m) {
                sb = String.format("%.2f", b)
                sb += " K"
            } else if (b / m < g) {
                sb = String.format("%.2f", b / m)
                sb += " M"
            } else if (b / m / g < t) {
                sb = String.format("%.2f", b / m / g)
                sb += " G"
            } else {
                sb = String.format("%.2f", b / m / g / t)
                sb += " T"
            }
            return sb
        }

        @Throws(IOException::class)
        fun getRingDuring(file: File): String {
            val player = MediaPlayer()
            try {
                player.setDataSource(file.path)
                player.prepare()
                // MediaPlayer reports duration in milliseconds, and that value is what
                // StringUtil.ms2dhms1 receives.
                return StringUtil.ms2dhms1(player.duration.toLong())
            } finally {
                // Releasing in finally frees the player whether prepare succeeds or throws.
                player.release()
            }
        }

        /**
         * Returns false if the source is missing or not a regular file, or if any exception
         * occurs; an existing target is overwritten.
         */
        fun copyFile(oldPath: String, newPath: String): Boolean {
            try {
                var byteread = 0
                val oldfile = File(oldPath)
                if (oldfile.exists() && oldfile.isFile) { //文件存在时
                    val inStream = FileInputStream(oldPath) //读入原文件
                    val fs = FileOutputStream(newPath)
                    // Copies in 1 KB chunks; read returns -1 at end of stream, which ends the
                    // loop.
                    val buffer = ByteArray(1024)
                    byteread=inStream.read(buffer)
                    while (byteread != -1) {
                        fs.write(buffer, 0, byteread)
                        byteread=inStream.read(buffer)
                    }
                    inStream.close()
                    // Flushing before close makes sure buffered bytes reach the target before true
                    // is returned.
                    fs.flush()
                    fs.close()
                    return true
                } else {
                    return false
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }

        }
    }
}
