/*
 * Starts the app from SplashActivity on a fixed 360dp by 640dp screen with native graphics and
 * runs the main looper's clock on for two seconds. It then checks that MainActivity follows, with
 * the new-version hint and three pager pages. Last, it draws the main window into a PNG under
 * target, so the rendered screen can be inspected after the run.
 */
package com.norlatec.dvtime

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.norlatec.dvtime.activity.MainActivity
import com.norlatec.dvtime.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/** The README's start command: the launcher opens the splash, which opens the three tabs. */
class AppStartTest : StandInTest() {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun splashOpensMainWithThreeTabs() {
        val splash = open(SplashActivity::class.java)
        // Advances the paused main looper's clock by two seconds, so steps the splash posts with a
        // delay inside that time run now.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val main = next(splash, MainActivity::class.java)
        assertTrue(splash.isFinishing)
        // the cloud stand-in offers a newer app version: the hint over the Me tab shows
        waitFor("new-version hint") { main.findViewById<View>(R.id.rl1)!!.visibility == View.VISIBLE }
        // The pager's adapter holds one page per tab.
        assertEquals(3, main.findViewById<ViewPager>(R.id.vp)!!.adapter!!.count)

        val decor = main.window.decorView
        // The bitmap takes the decor view's laid-out size, so the qualifiers above decide the
        // screenshot's size.
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        val out = File("target/screenshot-main.png")
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        assertTrue(out.length() > 0)
    }
}
