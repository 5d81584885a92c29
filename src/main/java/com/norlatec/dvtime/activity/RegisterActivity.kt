/*
 * Runs a registration screen that stores a new local user account. The same text watcher is
 * attached to the name field and both password fields, and it enables the register button only
 * while all three are non-empty. On click, the two passwords are compared and LitePal is asked for
 * an existing UserBean with the same name. If neither check fails, a UserBean with an MD5 hash of
 * the password is saved and the screen closes. Every listener dereferences binding, so
 * getContentView must have run before any of them fire.
 */
package com.norlatec.dvtime.activity

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import com.norlatec.dvtime.R
import com.norlatec.dvtime.base.BaseActivity
import com.norlatec.dvtime.databinding.ActivityRegisterBinding
import com.norlatec.dvtime.entity.UserBean
import com.norlatec.dvtime.listener.OnTitleClickListener
import com.norlatec.dvtime.utils.MD5Util
import com.norlatec.dvtime.view.TitleView
import org.litepal.LitePal

class RegisterActivity : BaseActivity() {
    /**
     * Stays null until getContentView inflates the layout.
     */
    var binding:ActivityRegisterBinding? = null
    override fun getContentView(): View {
        binding = initView(R.layout.activity_register)
        return binding!!.root
    }

    override fun initData() {
    }

    override fun initHeader(title: TitleView) {
        // Only the left back icon acts; it closes the screen without saving.
        title.showTitleView(R.mipmap.nav_icon_back,null,"注册",null,null,object : OnTitleClickListener{
            override fun onLeftClick() {
                finish()
            }

            override fun onRightClick() {
            }

        },true)
    }

    override fun initListener() {
        // Attached to all three fields so that an edit to any of them re-checks the whole form.
        binding!!.edtUserName.addTextChangedListener(textWacher)
        binding!!.edtUserPwd.addTextChangedListener(textWacher)
        binding!!.edtUserPwd2.addTextChangedListener(textWacher)

        binding!!.tvRegister.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                var pwd = binding!!.edtUserPwd.text.toString()
                // Compared exactly with no trimming, so "abc" and "abc " count as different.
                if (pwd != binding!!.edtUserPwd2.text.toString()){
                    Toast.makeText(this@RegisterActivity,"两次输入的密码不一致",Toast.LENGTH_SHORT).show()
                    return
                }else{
                    // Any stored row with exactly this name blocks the registration.
                    val userList = LitePal.where("userName = ?",binding!!.edtUserName.text.toString()).find(
                        UserBean::class.java)

                    if (userList.size > 0){
                        Toast.makeText(this@RegisterActivity,"你设置的用户名已存在 请重新输入",Toast.LENGTH_SHORT).show()
                        // Clearing the name also fires the watcher, which disables the register
                        // button again.
                        binding!!.edtUserName.setText("")
                    }else {

                        // Only the hash is stored, never the plain password.
                        val md5Pwd = MD5Util.md5(pwd)
                        val userBean = UserBean()
                        userBean.setUserName(binding!!.edtUserName.text.toString())
                        userBean.setPassword(md5Pwd)
                        userBean.save()
                        finish()
                    }
                }
            }

        })

    }
    /**
     * Created with the activity, but it reads binding only when text changes, by which point
     * binding has been set.
     */
    var textWacher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // isEmpty is true for null or zero length, so a field of only spaces still counts as
            // filled.
            binding!!.tvRegister.isEnabled = !TextUtils.isEmpty(binding!!.edtUserName.text) &&
                    !TextUtils.isEmpty(binding!!.edtUserPwd.text) &&
                    !TextUtils.isEmpty( binding!!.edtUserPwd2.text)
        }

        override fun afterTextChanged(s: Editable?) {}
    }

}
