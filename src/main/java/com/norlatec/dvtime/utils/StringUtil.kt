package com.norlatec.dvtime.utils

import android.text.InputFilter
import android.widget.EditText
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class StringUtil {
    companion object {

        /**
         * The brand used while no dashcam has reported one; no device reports this name.
         */
        @JvmStatic
        fun getDefaultBrandStr(): String {
            return "DVTime"
        }

        /**
         * The current local date and time, e.g. "2024-01-02 10:11:12".
         */
        fun getCurrentLocalDate(): String {
            return SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())
        }

        // The same value as getCurrentLocalDate(), read as a property; renamed on the JVM so the
        // getter does not clash with the function above.
        val currentLocalDate: String
            @JvmName("currentLocalDateValue") get() = getCurrentLocalDate()

        /**
         * Formats a duration: 75000 gives "01:15", 3675000 gives "1:01:15", 90000000 gives "1d 1:00:00".
         */
        fun ms2dhms1(ms: Long): String {
            val totalSeconds = ms / 1000
            val days = totalSeconds / 86400
            val hours = totalSeconds % 86400 / 3600
            val minutes = totalSeconds % 3600 / 60
            val seconds = totalSeconds % 60
            return when {
                days > 0 -> String.format(Locale.US, "%dd %d:%02d:%02d", days, hours, minutes, seconds)
                hours > 0 -> String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                else -> String.format(Locale.US, "%02d:%02d", minutes, seconds)
            }
        }

        /**
         * Formats a byte count: 512 gives "512B", 1536 gives "1.5KB", 3·1024³ gives "3GB".
         */
        fun size2Str(size: Long): String {
            val format = DecimalFormat("0.##")
            return when {
                size < 1024 -> size.toString() + "B"
                size < 1024 * 1024 -> format.format(size / 1024.0) + "KB"
                size < 1024 * 1024 * 1024 -> format.format(size / (1024.0 * 1024)) + "MB"
                else -> format.format(size / (1024.0 * 1024 * 1024)) + "GB"
            }
        }

        /**
         * Adds an input filter that drops every typed or pasted character matching regex.
         */
        fun setEditTextInhibitInputSpeChat(editText: EditText, regex: String) {
            val pattern = Regex(regex)
            val filter = InputFilter { source, start, end, _, _, _ ->
                val input = source.subSequence(start, end).toString()
                val kept = input.replace(pattern, "")
                if (kept == input) null else kept
            }
            editText.filters = editText.filters + filter
        }

        /**
         * Whether every character of the Wi-Fi password is one the camera accepts: letters, digits
         * and - _ ( ) [ ] , . (its length is checked by the caller).
         */
        fun isPwd(pwd: String): Boolean {
            return Regex("[a-zA-Z0-9\\-_()\\[\\],.]+").matches(pwd)
        }
    }
}
