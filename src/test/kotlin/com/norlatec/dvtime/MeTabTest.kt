package com.norlatec.dvtime

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView
import com.norlatec.dvtime.activity.AboutAsActivity
import com.norlatec.dvtime.activity.SimpleWebviewActivity
import com.norlatec.dvtime.fragment.MineFragment
import com.norlatec.dvtime.utils.CacheUtils
import com.norlatec.dvtime.utils.FileUtils
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.json.JSONObject
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import standin.DashcamServer
import java.io.File

/** Opens the three tabs, runs [seed] (files already on the phone), taps the Me tab; returns the Me tab's view. */
fun StandInTest.openMeTab(seed: () -> Unit = {}): View {
    val m = main
    seed()
    tap(m.findViewById<View>(R.id.rb_mime))
    return m.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single().requireView()
}

/** The text a TextView shows. */
fun View?.shown() = (this as TextView).text.toString()

fun StandInTest.toasted(text: String) = waitFor("toast \"$text\"") { ShadowToast.showedToast(text) }

/** The folder the app keeps downloaded update files in. */
fun updateDir(): File = FileUtils.createTmpFile()

class MeTabTest : StandInTest() {
    /** Me tab: the new-version dot (stand-in's apkVersionCode 2 > installed 1) and the size of the .bin files only. */
    @Test fun showsNewVersionDotAndUpdateFileCacheSize() {
        val me = openMeTab {
            File(updateDir(), "romNORLA_X12.bin").writeBytes(ByteArray(3 * 1024))
            File(updateDir(), "notes.txt").writeBytes(ByteArray(5000))
        }
        waitFor("new-version dot") { me.findViewById<View>(R.id.v_red_point)!!.visibility == View.VISIBLE }
        assertEquals("3KB", me.findViewById<View>(R.id.tv_size).shown())
    }

    /** About us: version, user agreement page at the protocol URL, brand after five quick logo taps (a slow tap restarts). */
    @Test fun aboutUsShowsVersionAgreementAndBrand() {
        val me = openMeTab()
        tap(me.findViewById<View>(R.id.ll_about_us))
        val about = next(me.context as Activity, AboutAsActivity::class.java)
        assertEquals(app.getString(R.string.version) + "1.0", about.findViewById<View>(R.id.tv_version).shown())
        waitFor("new-version marker") { about.findViewById<View>(R.id.iv_new)!!.visibility == View.VISIBLE }

        tap(about.findViewById<View>(R.id.tv_protocol))
        val web = next(about, SimpleWebviewActivity::class.java)
        assertEquals("http://${server.host()}/protocol/EN.html", shadowOf(web.findViewById<WebView>(R.id.wv)!!).lastLoadedUrl)
        assertEquals(app.getString(R.string.user_protocol), web.intent.getStringExtra("title"))
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.findViewById<WebView>(R.id.wv)!!.settings.mixedContentMode)

        val logo = about.findViewById<View>(R.id.iv_logo)
        waitForBrand()
        repeat(4) { tap(logo) }
        Thread.sleep(850)
        tap(logo)
        repeat(4) { tap(logo) }
        assertFalse(ShadowToast.showedToast(app.getString(R.string.current_brand) + ":" + DashcamServer.BRAND))
        tap(logo)
        toasted(app.getString(R.string.current_brand) + ":" + DashcamServer.BRAND)
    }

    /** Offline, About us reads a config cached in the usual compact form: the new-version marker and the agreement. */
    @Test fun aboutUsOfflineUsesACompactCachedConfig() {
        val protocol = "http://${server.host()}/protocol/EN.html"
        CacheUtils.setString(app, "config", JSONObject(mapOf("apkVersionCode" to 2, "protocolUrl_EN" to protocol)).toString())
        CacheUtils.setString(app, "cloudBase", "http://127.0.0.1:1")
        network(validated = false)
        val me = openMeTab()
        tap(me.findViewById<View>(R.id.ll_about_us))
        val about = next(me.context as Activity, AboutAsActivity::class.java)
        assertEquals(View.VISIBLE, about.findViewById<View>(R.id.iv_new)!!.visibility)
        tap(about.findViewById<View>(R.id.tv_protocol))
        assertEquals(protocol, next(about, SimpleWebviewActivity::class.java).intent.getStringExtra("url"))
    }

    /** About us opened offline: once online, the agreement is fetched and opened in the app's language. */
    @Test fun agreementFetchedOnTapIsInTheAppsLanguage() {
        CacheUtils.setString(app, "cloudBase", "http://127.0.0.1:1")
        network(validated = false)
        val me = openMeTab()
        tap(me.findViewById<View>(R.id.ll_about_us))
        val about = next(me.context as Activity, AboutAsActivity::class.java)
        CacheUtils.setString(app, "cloudBase", "http://" + server.host())
        network(validated = true)
        tap(about.findViewById<View>(R.id.tv_protocol))
        assertEquals("http://${server.host()}/protocol/EN.html", next(about, SimpleWebviewActivity::class.java).intent.getStringExtra("url"))
    }

    /** About us, check for update: the stand-in's newer app is offered by name; Update downloads it and starts the installer on it. */
    @Test fun checkForAppUpdateOffersNewVersion() {
        val me = openMeTab()
        tap(me.findViewById<View>(R.id.ll_about_us))
        val about = next(me.context as Activity, AboutAsActivity::class.java)
        waitFor("config fetched") { about.findViewById<View>(R.id.iv_new)!!.visibility == View.VISIBLE }
        tap(about.findViewById<View>(R.id.ll_check))
        waitFor("update dialog") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("New version 1.1", shadowOf(dialog).title)
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE))
        var install: Intent? = null
        waitFor("installer started") { shadowOf(about).nextStartedActivity?.also { install = it } != null }
        assertEquals("application/vnd.android.package-archive", install!!.type)
        assertArrayEquals(server.bin("app.apk"), app.contentResolver.openInputStream(install!!.data!!)!!.readBytes())
    }

    /** User help opens the web view at the config's help page. */
    @Test fun userHelpOpensHelpPage() {
        val me = openMeTab()
        waitFor("config") { me.findViewById<View>(R.id.v_red_point)!!.visibility == View.VISIBLE }
        tap(me.findViewById<View>(R.id.ll_helper))
        val web = next(me.context as Activity, SimpleWebviewActivity::class.java)
        assertEquals("http://${server.host()}/help/EN.html", shadowOf(web.findViewById<WebView>(R.id.wv)!!).lastLoadedUrl)
        assertEquals(app.getString(R.string.user_help), web.intent.getStringExtra("title"))
    }

    /** Offline (no config fetched), user help opens the web view without a page: the no-network view shows. */
    @Test fun userHelpOfflineShowsNoNetwork() {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance())
        CacheUtils.setString(app, "cloudBase", "http://127.0.0.1:1")
        val me = openMeTab()
        tap(me.findViewById<View>(R.id.ll_helper))
        val web = next(me.context as Activity, SimpleWebviewActivity::class.java)
        assertEquals(null, shadowOf(web.findViewById<WebView>(R.id.wv)!!).lastLoadedUrl)
        assertEquals(View.VISIBLE, web.findViewById<View>(R.id.v_no_net)!!.visibility)
    }

    /** Clear cache: confirm deletes the .bin files and shows 0KB; a second tap finds no cache. */
    @Test fun clearCacheDeletesUpdateFilesThenFindsNone() {
        var bin: File? = null
        val me = openMeTab { bin = File(updateDir(), "dataNORLA_X12.bin").apply { writeBytes(ByteArray(2048)) } }
        tap(me.findViewById<View>(R.id.ll_clear))
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(app.getString(R.string.clear_cache_warning), dialog.findViewById<View>(R.id.tv_content).shown())
        tap(dialog.findViewById<View>(R.id.tv_sure))
        assertFalse(bin!!.exists())
        assertEquals("0KB", me.findViewById<View>(R.id.tv_size).shown())
        toasted(app.getString(R.string.clear_cache) + "2KB")
        tap(me.findViewById<View>(R.id.ll_clear))
        toasted(app.getString(R.string.no_cache))
    }
}
