/*
 * Drives the local account screens under Robolectric: each test opens LoginActivity, goes to
 * RegisterActivity from the title's right text and fills its form by view id. It then checks the
 * outcome through three things: the users stored through LitePal, the latest toast, and the
 * activity started next. register returns both screens, so a test can go on to log in on the same
 * login screen that the register page returns to.
 */
package com.norlatec.dvtime

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import com.norlatec.dvtime.activity.LoginActivity
import com.norlatec.dvtime.activity.MainActivity
import com.norlatec.dvtime.activity.RegisterActivity
import com.norlatec.dvtime.entity.UserBean
import com.norlatec.dvtime.utils.CacheUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.litepal.LitePal
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The local account: register on the login screen's "register" page, then log in (J47, J48). */
class AccountTest : StandInTest() {

    /**
     * Pairs the ids with the texts in order, and zip stops at the shorter list. Two texts fill
     * only the name and password fields, as on the login screen, while three also fill the
     * password confirmation.
     */
    private fun type(a: Activity, vararg texts: String) =
        listOf(R.id.edt_user_name, R.id.edt_user_pwd, R.id.edt_user_pwd2).zip(texts)
            .forEach { (id, t) -> a.findViewById<EditText>(id)!!.setText(t) }

    /** Opens the login screen, taps "register" in its title and fills in the register form. */
    private fun register(vararg texts: String): Pair<LoginActivity, RegisterActivity> {
        val login = open(LoginActivity::class.java)
        login.rtBinding!!.title.tvRight.performClick()
        val reg = next(login, RegisterActivity::class.java)
        val button = reg.findViewById<TextView>(R.id.tv_register)!!
        // The register button stays disabled until all three fields hold text.
        assertFalse(button.isEnabled)
        type(reg, *texts)
        assertTrue(button.isEnabled)
        button.performClick()
        return login to reg
    }

    /**
     * Reads the password column of every stored user row straight from the database. use closes
     * the cursor, and List(count) moves it on once per row.
     */
    private fun passwords() =
        LitePal.findBySQL("select password from userbean").use { c -> List(c.count) { c.moveToNext(); c.getString(0) } }

    @Test
    fun registerThenLogIn() {
        val (login, reg) = register("anna", "abc", "abc")
        assertTrue(reg.isFinishing)
        // the password is kept as its MD5 digest
        assertEquals(listOf("9098b617171e5464c43a69093fed6963"), passwords())

        type(login, "anna", "abc")
        login.findViewById<TextView>(R.id.tv_login)!!.performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        assertTrue(login.isFinishing)
        assertEquals("anna", CacheUtils.getString("userName"))
    }

    @Test
    fun loginNeedsBothFieldsAndTheRightPassword() {
        val (login, _) = register("anna", "abc", "abc")
        val button = login.findViewById<TextView>(R.id.tv_login)!!
        type(login, "anna", "")
        assertFalse(button.isEnabled)
        // A wrong password for a known name and an unknown name must give the same error toast.
        // Neither may open MainActivity or finish the login screen.
        for (pair in listOf(arrayOf("anna", "abd"), arrayOf("bob", "abc"))) {
            type(login, *pair)
            button.performClick()
            assertEquals("用户名或者密码输入错误", ShadowToast.getTextOfLatestToast())
            assertNull(shadowOf(login).nextStartedActivity)
            assertFalse(login.isFinishing)
        }
        // No failed attempt may leave a user name in the cache.
        assertNull(CacheUtils.getString("userName"))
    }

    @Test
    fun registerRefusesDifferentPasswordsAndATakenName() {
        val (_, differ) = register("anna", "abc", "abd")
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast())
        assertFalse(differ.isFinishing)
        assertEquals(0, LitePal.where().find(UserBean::class.java).size)

        register("anna", "abc", "abc")
        // Registering the same name a second time shows the taken-name toast and clears the name
        // field. Only the first user's digest stays stored.
        val (_, taken) = register("anna", "xyz", "xyz")
        assertEquals("你设置的用户名已存在 请重新输入", ShadowToast.getTextOfLatestToast())
        assertFalse(taken.isFinishing)
        assertEquals("", taken.findViewById<EditText>(R.id.edt_user_name)!!.text.toString())
        assertEquals(listOf("9098b617171e5464c43a69093fed6963"), passwords())
    }
}
