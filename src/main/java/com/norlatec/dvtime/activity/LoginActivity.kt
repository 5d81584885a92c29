/*
 * Runs a login screen whose button is enabled only while both the user-name and password fields
 * hold text. A tap hashes the typed password with MD5Util and asks LitePal for UserBean rows
 * matching the name and that hash. On a match the name is cached under "userName", MainActivity
 * opens and this screen finishes; otherwise a toast appears. The title bar's left icon closes the
 * screen and its right text opens RegisterActivity.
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
import com.norlatec.dvtime.databinding.ActivityLoginBinding
import com.norlatec.dvtime.entity.UserBean
import com.norlatec.dvtime.listener.OnTitleClickListener
import com.norlatec.dvtime.utils.CacheUtils
import com.norlatec.dvtime.utils.MD5Util
import com.norlatec.dvtime.view.TitleView
import org.litepal.LitePal

class LoginActivity : BaseActivity() {
    var binding: ActivityLoginBinding? = null
    override fun getContentView(): View {
        // binding is assigned here, and every other member dereferences it with !!, so this has to
        // run before them.
        binding = initView(R.layout.activity_login)
        return binding!!.root
    }

    override fun initHeader(title: TitleView) {
        title.showTitleView(
            R.mipmap.nav_icon_back,null,"登录",null,"注册", object :OnTitleClickListener{
                override fun onLeftClick() {
                    this@LoginActivity.finish()
                }

                override fun onRightClick() {
                    startActivity(Intent(this@LoginActivity, RegisterActivity::class.java))
                }

            }
            ,true
        )
    }
    /**
     * Runs when an existing instance gets a new intent instead of being recreated; emptying both
     * fields also fires the watcher, which disables the login button again.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        binding!!.edtUserName.setText("")
        binding!!.edtUserPwd.setText("")
    }
    /**
     * One watcher is shared by both fields, and only onTextChanged acts, re-checking both fields
     * whichever one changed.
     */
    var textWacher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            // For example, name "a" with an empty password leaves the button disabled; typing one
            // password character enables it.
            binding!!.tvLogin.isEnabled = !TextUtils.isEmpty(binding!!.edtUserName.text) && !TextUtils.isEmpty(binding!!.edtUserPwd.text)
        }
    }

    override fun initListener() {
        binding!!.edtUserName.addTextChangedListener(textWacher)
        binding!!.edtUserPwd.addTextChangedListener(textWacher)
        binding!!.tvLogin.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // The password column is compared with this hash, not with the typed text.
                val md5 = MD5Util.md5(binding!!.edtUserPwd.text.toString())
                val userName = binding!!.edtUserName.text.toString()
                // The placeholders carry both values; any non-empty result, even with duplicate
                // rows, counts as a successful login.
                val users = LitePal.where("userName = ? and password = ?", userName, md5).find(UserBean::class.java)
                if(users.size > 0) {
                    CacheUtils.setString("userName",userName)
                    startActivity(Intent(this@LoginActivity,MainActivity::class.java))
                    // Finishing here means going back from MainActivity does not return to the
                    // login form.
                    finish()
                }else{
                    Toast.makeText(this@LoginActivity,"用户名或者密码输入错误",Toast.LENGTH_SHORT).show()
                }
            }

        })
    }

    override fun initData() {

    }
}
