/*
 * Lets the user read and change the camera's Wi-Fi name and password over HTTP. On start, initData
 * asks the camera for its current Wi-Fi settings and fills the two fields from the reply, while
 * the text watchers cap field lengths and re-evaluate the submit button each time either field
 * changes. Tapping the button runs checkSsid, then update sends the new name and password, and
 * only when that reply reports success does commandReactivate send a second command. Each request
 * first replaces baseUrl on the shared Net singleton, shows the loading indicator, and hides it
 * again in onComplate.
 */
package com.norlatec.dvtime.activity

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import com.norlatec.dvtime.R
import com.norlatec.dvtime.base.BaseActivity
import com.norlatec.dvtime.databinding.ActivityNetConfigBinding
import com.norlatec.dvtime.dv.CameraCommand
import com.norlatec.dvtime.listener.OnTitleClickListener
import com.norlatec.dvtime.utils.StringUtil
import com.norlatec.dvtime.view.TitleView
import com.twy.network.business.Net
import com.twy.network.interfaces.OnRecvDataListener

class NetConfigActivity : BaseActivity() {

        /**
         * Assigned in getContentView and dereferenced with !! everywhere else, so it must be set
         * before initHeader, initData, initListener or any request callback touches it.
         */
        var binding: ActivityNetConfigBinding? = null
        var flag: Boolean = false

        override fun getContentView(): View {
                binding = initView(R.layout.activity_net_config)
                return binding!!.root
        }

        override fun initHeader(title: TitleView) {
                title.showTitleView(
                        R.mipmap.nav_icon_back, null, getString(R.string.net_setting),
                        null, null, object : OnTitleClickListener {
                        override fun onRightClick() {

                        }

                        // The back icon on the left closes this screen; the right-click handler
                        // does nothing.
                        override fun onLeftClick() {
                                finish()
                        }

                }, true)
        }

        override fun initData() {
                wifiInfo()
        }

        override fun initListener() {

                // A tap submits only after checkSsid passes; check() separately decides whether
                // the button is enabled at all.
                binding!!.tvUpdata.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View?) {
                                if (checkSsid()) {
                                        update()
                                }
                        }

                })
                // The pattern matches every character other than ASCII letters, digits and - _ ( )
                // [ ] , . and the same pattern is handed to both the SSID and password fields.
                StringUtil.setEditTextInhibitInputSpeChat(
                        binding!!.edtWifiSsid,
                        "[^a-zA-Z0-9-_()\\[\\],.]"
                )
                StringUtil.setEditTextInhibitInputSpeChat(
                        binding!!.edtWifiPwd,
                        "[^a-zA-Z0-9-_()\\[\\],.]"
                )


                binding!!.edtWifiSsid.addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(
                                s: CharSequence?,
                                start: Int,
                                count: Int,
                                after: Int
                        ) {

                        }

                        override fun onTextChanged(
                                s: CharSequence?,
                                start: Int,
                                before: Int,
                                count: Int
                        ) {
                                //限制长度
                                if (s!!.length > 20) {
                                        // Once the SSID reaches 21 characters the last one is
                                        // dropped and the text is set again, e.g. typing a 21st
                                        // letter leaves the first 20. setText runs this watcher
                                        // again with the shorter text, and setSelection then puts
                                        // the cursor back at the end.
                                        binding!!.edtWifiSsid.setText(
                                                s.toString().substring(0, s.length - 1)
                                        )
                                        binding!!.edtWifiSsid.setSelection(binding!!.edtWifiSsid.length())
                                }
                                // Runs on each change, including text filled in by wifiInfo, so
                                // the button's enabled state follows every edit of either field.
                                check()
                        }

                        override fun afterTextChanged(s: Editable?) {

                        }
                })
                binding!!.edtWifiPwd.addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(
                                s: CharSequence?,
                                start: Int,
                                count: Int,
                                after: Int
                        ) {

                        }

                        override fun onTextChanged(
                                s: CharSequence?,
                                start: Int,
                                before: Int,
                                count: Int
                        ) {
                                //限制长度
                                if (s!!.length > 16) {
                                        // Same trimming as the SSID field but with a 16-character
                                        // cap, so a 17th character is removed.
                                        binding!!.edtWifiPwd.setText(
                                                s.toString().substring(0, s.length - 1)
                                        )
                                        binding!!.edtWifiPwd.setSelection(binding!!.edtWifiPwd.length())
                                }
                                check()
                        }

                        override fun afterTextChanged(s: Editable?) {

                        }
                })
        }


        /**
         * Enables the submit button only when both fields are non-empty and StringUtil.isPwd
         * accepts the password; both fields' onTextChanged call it again.
         */
        private fun check() {
                binding!!.tvUpdata.isEnabled = !TextUtils.isEmpty(binding!!.edtWifiSsid.text)
                        && !TextUtils.isEmpty(binding!!.edtWifiPwd.text)
                        && StringUtil.isPwd(binding!!.edtWifiPwd.text.toString())
        }

        /**
         * Checks run in order and stop at the first failure, showing one toast each: empty SSID,
         * SSID over 32 characters, then a password that is empty or shorter than 8. For example a
         * 5-character SSID with a 7-character password gets the wifi_pwd_least toast and returns
         * false, so update is not called.
         */
        private fun checkSsid(): Boolean {
                var ssidStr = ""
                ssidStr = binding!!.edtWifiSsid.text.toString()
                if (ssidStr.length == 0) {
                        Toast.makeText(this, getString(R.string.input_ssid), Toast.LENGTH_SHORT).show()
                } else if (ssidStr.length > 32) {
                        Toast.makeText(this, getString(R.string.ssid_long), Toast.LENGTH_SHORT)
                                .show()
                } else if (binding!!.edtWifiPwd.text.length == 0 || binding!!.edtWifiPwd.length() < 8) {
                        Toast.makeText(this, getString(R.string.wifi_pwd_least), Toast.LENGTH_SHORT)
                                .show()
                } else {
                        return true
                }

                return false
        }

        private fun update() {
                // The SSID and password go into the URL built by CameraCommand, and that URL
                // replaces the shared Net baseUrl before the request is started.
                Net.getInstance().baseUrl = CameraCommand.commandUpdateUrl(
                        binding!!.edtWifiSsid.text
                                .toString(), binding!!.edtWifiPwd.text.toString()
                ).toString()
                showLoading(true)
                startRequestNetData(service.get(),
                        object : OnRecvDataListener<String>() {
                                override fun onRecvData(
                                        data: String?
                                ) {
                                        // Success is accepted whether the reply holds a real
                                        // newline between 0 and OK or the two literal characters
                                        // backslash and n; any other reply, including null, shows
                                        // update_failed.
                                        if (data != null && (data.contains("0\nOK") || data.contains(
                                                        "0\\nOK"
                                                ))
                                        ) {
                                                // The reactivation command is sent only after the
                                                // settings update has succeeded.
                                                commandReactivate()
                                        } else {
                                                Toast.makeText(
                                                        this@NetConfigActivity,
                                                        getString(R.string.update_failed),
                                                        Toast.LENGTH_SHORT
                                                )
                                                        .show()
                                        }
                                }

                                // Errors show no message here; the loading indicator is hidden
                                // only through onComplate.
                                override fun onError(e: Exception?) {}
                                override fun onComplate() {
                                        hideLoding()
                                }
                        })
        }

        private fun commandReactivate() {
                // Uses the same success test as update; only a successful reply to this second
                // request leads to the success toast and the move to MainActivity.
                Net.getInstance().baseUrl = CameraCommand.commandReactivateUrl().toString()
                showLoading(true)
                startRequestNetData(service.get(),
                        object : OnRecvDataListener<String>() {
                                override fun onRecvData(data: String?) {
                                        if (data != null
                                                && (data.contains("0\nOK") || data.contains(
                                                        "0\\nOK"
                                                ))
                                        ) {
                                                Toast.makeText(
                                                        this@NetConfigActivity,
                                                        getString(R.string.update_success),
                                                        Toast.LENGTH_SHORT
                                                ).show()
                                                // Signals through controller that the Wi-Fi settings
                                                // changed before MainActivity is started; this
                                                // activity is not finished here.
                                                controller.postUpdataWifiListener(true)
                                                startActivity(
                                                        Intent(
                                                                this@NetConfigActivity,
                                                                MainActivity::class.java
                                                        )
                                                )
                                        } else {
                                                Toast.makeText(
                                                        this@NetConfigActivity,
                                                        getString(R.string.restart_failure),
                                                        Toast.LENGTH_SHORT
                                                )
                                                        .show()
                                        }
                                }

                                override fun onError(e: Exception?) {}
                                override fun onComplate() {
                                        hideLoding()
                                }
                        })
        }

        /**
         * Reads the camera's current Wi-Fi settings and copies the SSID and password values into
         * the fields; the hotspot keys are matched but nothing is done with them.
         */
        private fun wifiInfo() {
                Net.getInstance().baseUrl = CameraCommand.commandWifiInfoUrl().toString()
                showLoading(true)
                startRequestNetData(service.get(),
                        object : OnRecvDataListener<String>() {
                                override fun onRecvData(data: String?) {
                                        if (data != null) {
                                                // On Android the line separator property is \n;
                                                // dropLastWhile removes trailing empty strings left
                                                // by a final newline so they do not count toward the
                                                // groups below.
                                                val result =
                                                        data.split(System.getProperty("line.separator").toRegex())
                                                                .dropLastWhile { it.isEmpty() }
                                                                .toTypedArray()
                                                // Only complete groups are read: with 7 lines, i
                                                // takes 0 and 3, and the seventh line is ignored
                                                // because 6 + 2 is not below 7.
                                                var i = 0
                                                // lines come in groups of three: the second holds the status, the third key=value
                                                while (i + 2 < result.size) {
                                                        // A group whose status line lacks OK is skipped
                                                        // whole.
                                                        if (result[i + 1].contains("OK")) {
                                                                // The split is limited to two parts so a value
                                                                // containing = stays whole, e.g. a third line k=ab=c
                                                                // gives key k and value ab=c; a line without =
                                                                // yields one part and is skipped.
                                                                val keyValue = result[i + 2].split("=".toRegex(), 2).toTypedArray()
                                                                if (keyValue.size == 2) {
                                                                        // Keys are compared ignoring case; setting the text
                                                                        // here also runs that field's watcher, which trims
                                                                        // it and updates the button.
                                                                        if (keyValue[0].equals(
                                                                                        CameraCommand.PROPERTY_SSID,
                                                                                        true
                                                                                )
                                                                        ) {
                                                                                binding!!.edtWifiSsid.setText(keyValue[1])
                                                                        } else if (keyValue[0].equals(
                                                                                        CameraCommand.PROPERTY_ENCRYPTION_KEY,
                                                                                        true
                                                                                )
                                                                        ) {
                                                                                binding!!.edtWifiPwd.setText(keyValue[1])
                                                                        } else if (keyValue[0].equals(
                                                                                        CameraCommand.PROPERTY_HOTSPOT_SSID,
                                                                                        true
                                                                                )
                                                                        ) {
                                                                        } else if (keyValue[0].equals(
                                                                                        CameraCommand.PROPERTY_HOTSPOT_ENCRYPTION_KEY,
                                                                                        true
                                                                                )
                                                                        ) {
                                                                        }
                                                                }
                                                        }
                                                        i += 3
                                                }
                                        } else {
                                                // A null reply shows message_fail_get_info and
                                                // leaves the fields as they were.
                                                Toast.makeText(
                                                        this@NetConfigActivity,
                                                        getString(R.string.message_fail_get_info),
                                                        Toast.LENGTH_LONG
                                                ).show()
                                        }
                                }

                                override fun onError(e: Exception?) {}
                                override fun onComplate() {
                                        hideLoding()
                                }
                        })
        }
}
