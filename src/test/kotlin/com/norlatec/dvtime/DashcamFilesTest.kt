/*
 * Tests the Files tab's dashcam file screens. open taps the tab and an entry, then opens the
 * activity that entry starts and waits through loaded until a listing has been asked and neither
 * pull spinner shows. The row helpers read the adapter of the shown pager page's list, with day
 * headers as "# day" and files as name and time. expected builds the same strings from the
 * server's folder, newest first, so the two can be compared. The tests tap rows, title icons and
 * bottom buttons, drive the main looper with until, and compare the server's requests and files,
 * the phone's files and the rows.
 */
package com.norlatec.dvtime

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.AsyncTask
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.ListView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.norlatec.dvtime.activity.PlayerActivity
import com.norlatec.dvtime.activity.ShowImagesActivity
import com.norlatec.dvtime.base.BaseActivity
import com.norlatec.dvtime.entity.NoteBean
import com.norlatec.dvtime.utils.FileUtils
import com.norlatec.dvtime.view.pull_to_refresh.PullToRefreshListView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.litepal.LitePal
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPausedAsyncTask
import org.robolectric.shadows.ShadowToast
import standin.DashcamServer.EVENT
import standin.DashcamServer.GSENSOR
import standin.DashcamServer.NORMAL
import standin.DashcamServer.PHOTO
import java.io.File
import java.net.URL
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Locale

/** The Files tab's dashcam entries: list, page, play, view, select, download and delete the dashcam's files. */
class DashcamFilesTest : StandInTest() {

    /**
     * Each entry's view id with the folder property listed for it. fileKinds is the event and
     * photo subset, used where files are added, downloaded or deleted.
     */
    private val kinds = listOf(R.id.ll_video_file to NORMAL, R.id.ll_event_file to EVENT, R.id.ll_photo_file to PHOTO, R.id.ll_g_sensor to GSENSOR)
    private val fileKinds = listOf(R.id.ll_event_file to EVENT, R.id.ll_photo_file to PHOTO)

    /** Runs the main looper and its clock on until [done] holds. */
    private fun until(what: String, done: () -> Boolean) =
        waitFor(what) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); done() }

    /** MainActivity → Files tab → [entry]; returns the screen it opens, its front list loaded. */
    private fun open(entry: Int): BaseActivity {
        main.findViewById<View>(R.id.rb_folder)!!.performClick()
        // The request count before the tap lets loaded look only at listings asked for by this
        // screen.
        val n = server.requests().size
        main.findViewById<View>(entry)!!.performClick()
        until("the screen to open") { shadowOf(main).peekNextStartedActivity() != null }
        val intent = shadowOf(main).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<BaseActivity>
        return open(cls, intent).also { loaded(it, n) }
    }

    /** Waits until a listing asked after request [n] has been answered and shown. */
    private fun loaded(a: BaseActivity, n: Int) = until("the list to load") {
        // Counts as loaded only once a listing was asked after request n and both the header and
        // footer progress bars are hidden.
        server.requests().drop(n).any { "format=all" in it } &&
            page(a).findViewById<View>(R.id.pb_ptr_header)!!.visibility != View.VISIBLE &&
            footer(a).findViewById<View>(R.id.pb_ptr_footer)!!.visibility != View.VISIBLE
    }

    private fun page(a: BaseActivity): View {
        val vp = a.findViewById<ViewPager>(R.id.vp)!!
        // FragmentPagerAdapter tags its fragments as android:switcher:<pager id>:<position>, which
        // finds the fragment of the shown page.
        return a.supportFragmentManager.findFragmentByTag("android:switcher:${R.id.vp}:${vp.currentItem}")!!.requireView()
    }

    private fun lv(a: BaseActivity): ListView = page(a).findViewById<PullToRefreshListView>(R.id.slv)!!.refreshableView
    /**
     * Builds a fresh view for every adapter position except the footer, so rows scrolled out of
     * sight are read too.
     */
    private fun views(a: BaseActivity) = lv(a).let { lv -> List(lv.adapter.count - lv.footerViewsCount) { lv.adapter.getView(it, null, lv) } }
    /**
     * The adapter's last position is the footer that PullToRefreshListView adds while scroll
     * loading is on.
     */
    private fun footer(a: BaseActivity): View = lv(a).let { it.adapter.getView(it.adapter.count - 1, null, it) }
    private fun footerText(a: BaseActivity) = footer(a).findViewById<TextView>(R.id.tv_ptr_footer_hint)!!.text.toString()
    private fun text(v: View, id: Int) = v.findViewById<TextView>(id)?.text?.toString()

    /** What each row shows: "# day" for a day header, "name time" for a file. */
    private fun rows(a: BaseActivity) = views(a).map { v -> text(v, R.id.tv_name)?.let { "$it ${text(v, R.id.tv_time)}" } ?: "# " + text(v, R.id.tv_time) }

    /** Each file row's tick: null while hidden. */
    private fun ticks(a: BaseActivity) = views(a).mapNotNull { it.findViewById<CheckBox>(R.id.cb) }.map { if (it.visibility == View.VISIBLE) it.isChecked else null }
    /**
     * Adapter positions of the file rows only; tap takes these positions, headers included in the
     * count.
     */
    private fun filePositions(a: BaseActivity) = rows(a).indices.filter { !rows(a)[it].startsWith("#") }

    private fun tap(a: BaseActivity, position: Int) {
        val lv = lv(a)
        // performItemClick takes the laid-out child, found by subtracting the first visible
        // position, so the row has to be on screen.
        lv.performItemClick(lv.getChildAt(position - lv.firstVisiblePosition), position, lv.adapter.getItemId(position))
        idle()
    }

    /** The stand-in's files of a folder, newest first, with the rows they should give (first [count] files). */
    private fun sorted(prop: String, rear: Boolean) = server.folder(prop, rear).listFiles()!!.sortedWith(compareByDescending<File> { it.lastModified() }.thenByDescending { it.name })
    /**
     * Mirrors the list's rows: a "# yyyy-MM-dd" header whenever a file's day differs from the
     * previous file's, then "name yyyy-MM-dd HH:mm:ss". Two files on one day give one header and
     * two file rows, and a third file on an earlier day adds a second header.
     */
    private fun expected(prop: String, rear: Boolean, count: Int = Int.MAX_VALUE): List<String> {
        val fmt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        var day = ""
        return sorted(prop, rear).take(count).flatMap { f ->
            val time = fmt.format(f.lastModified())
            val header = if (time.substringBefore(' ') != day) listOf("# " + time.substringBefore(' ')) else emptyList()
            day = time.substringBefore(' ')
            header + "${f.name} $time"
        }
    }

    /**
     * count includes the footer, so count − 2 is the last list row. Showing it brings the footer
     * into view, and PullToRefreshListView's onScroll then starts loading the next page.
     */
    private fun scrollToEnd(a: BaseActivity) { lv(a).setSelection(lv(a).count - 2); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
    private fun ext(prop: String) = if (prop == PHOTO) "JPG" else "MOV"
    private fun listings() = server.requests().count { "format=all" in it }

    private fun pullDown(a: BaseActivity) {
        val slv = page(a).findViewById<View>(R.id.slv)!!
        val down = SystemClock.uptimeMillis()
        // All events share one down time at x = 100 and move from y 50 to 650 in 30-pixel steps.
        // That makes a long downward drag, which counts as a pull only while the first row sits at
        // the top.
        fun send(action: Int, y: Int) = slv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 100f, y.toFloat(), 0))
        send(MotionEvent.ACTION_DOWN, 50)
        for (y in 80..650 step 30) send(MotionEvent.ACTION_MOVE, y)
        send(MotionEvent.ACTION_UP, 650)
    }

    private fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()!!

    @Test
    fun eachKindListsTheFrontThenTheRearCameraNewestFirstUnderDayHeaders() {
        for ((entry, prop) in kinds) {
            val a = open(entry)
            assertEquals(prop, expected(prop, false), rows(a))
            // The front listing uses action=dir and the rear one action=reardir, for the same
            // property.
            assertTrue(server.requests().last { "format=all" in it }.startsWith("action=dir&property=$prop&"))
            val n = server.requests().size
            // The later-record tab moves the pager to page 1, the rear camera's list.
            tap(a.findViewById(R.id.tv_later_record)!!)
            loaded(a, n)
            assertEquals(1, a.findViewById<ViewPager>(R.id.vp)!!.currentItem)
            assertEquals(prop, expected(prop, true), rows(a))
            assertTrue(server.requests().last { "format=all" in it }.startsWith("action=reardir&property=$prop&"))
        }
    }

    @Test
    fun scrollingToTheEndLoadsTheNextPageUntilAShortOneAndPullingDownStartsOver() {
        val hour = 3_600_000L
        // Rounds now down to whole seconds, to match the seconds shown in the rows, and moves it
        // 40 hours back, so all 22 added files lie in the past, one hour apart.
        val start = System.currentTimeMillis() / 1000 * 1000 - 40 * hour
        for ((entry, prop) in fileKinds) {
            // With 22 more files the first page of 20 is full, so the footer still offers more.
            repeat(22) { server.addFile(prop, false, "P%02d.%s".format(it, ext(prop)), start - it * hour, false) }
            val a = open(entry)
            assertEquals(expected(prop, false, 20), rows(a))
            assertEquals(app.getString(R.string.widget_ptr_load_more), footerText(a))
            var n = server.requests().size
            scrollToEnd(a)
            loaded(a, n)
            // The next page asks for count=20 from=20 and brings in the rest of the files.
            assertTrue(server.requests().drop(n).any { "format=all&backward=1&count=20&from=20" in it })
            assertEquals(expected(prop, false), rows(a))
            assertEquals(app.getString(R.string.widget_ptr_no_more), footerText(a))
            // a page of fewer than 10 files was the last
            n = listings()
            scrollToEnd(a)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertEquals(n, listings())
            // Adds a newest file, then returns to the top so that a pull can start.
            server.addFile(prop, false, "NEW." + ext(prop), System.currentTimeMillis(), false)
            lv(a).setSelection(0)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            n = server.requests().size
            pullDown(a)
            loaded(a, n)
            // The pull asks again from 0 and shows a fresh first page of 20, now including the new
            // file, and the footer offers more again.
            assertTrue(server.requests().drop(n).any { "format=all&backward=1&count=20&from=0" in it })
            assertEquals(expected(prop, false, 20), rows(a))
            assertEquals(app.getString(R.string.widget_ptr_load_more), footerText(a))
        }
    }

    @Test
    fun tappingAVideoPlaysItFromTheDashcam() {
        val a = open(R.id.ll_video_file)
        // Row 0 is always a day header, so position 1 is the newest front video.
        tap(a, 1)
        val player = next(a, PlayerActivity::class.java)
        val newest = sorted(NORMAL, false).first()
        val url = "http://${server.host()}/SD/$NORMAL/front/${newest.name}"
        assertEquals(url, player.intent.getStringExtra("url"))
        assertEquals(url, player.binding!!.video.jzDataSource.currentUrl.toString())
        // Fetches the URL from the server and checks its bytes equal the file on disk.
        assertTrue(URL(url).readBytes().contentEquals(newest.readBytes()))
    }

    @Test
    fun tappingAPhotoShowsItFullScreenAmongTheOthers() {
        val a = open(R.id.ll_photo_file)
        // The second file row is index 1 among all the photos in the viewer.
        val second = filePositions(a)[1]
        tap(a, second)
        val viewer = next(a, ShowImagesActivity::class.java)
        val urls = sorted(PHOTO, false).map { "http://${server.host()}/SD/$PHOTO/front/${it.name}" }
        // The viewer gets every photo's URL, newest first, and opens on the tapped one, shown as
        // 2/total.
        assertEquals(urls, viewer.intent.getStringArrayListExtra("photos"))
        assertEquals(1, viewer.binding!!.showPhotosVp.currentItem)
        assertEquals("2/${urls.size}", viewer.binding!!.showPhotosNum.text.toString())
    }

    @Test
    fun selectModeTicksRowsAndTheLeftIconSelectsAll() {
        for ((entry, _) in kinds) {
            val a = open(entry)
            val title = a.rtBinding!!.title
            val files = filePositions(a)
            fun selectAllIcon() = shadowOf(title.ivLeft.drawable).createdFromResId
            tap(title.tvRight)
            assertEquals(app.getString(R.string.cancel), title.tvRight.text.toString())
            assertEquals(View.VISIBLE, page(a).findViewById<View>(R.id.ll_bottom)!!.visibility)
            assertFalse(a.findViewById<View>(R.id.tv_later_record)!!.isEnabled)
            assertEquals(List(files.size) { false }, ticks(a))
            tap(a, files[0])
            assertEquals(List(files.size) { it == 0 }, ticks(a))
            // The delete button is fully opaque with a row ticked and half transparent with none.
            assertEquals(1f, page(a).findViewById<View>(R.id.rl_delete)!!.alpha)
            tap(title.ivLeft)
            assertEquals(List(files.size) { true }, ticks(a))
            assertEquals(R.mipmap.icon_check, selectAllIcon())
            tap(a, files[0])
            assertEquals(List(files.size) { it != 0 }, ticks(a))
            assertEquals(R.mipmap.icon_checkd, selectAllIcon())
            tap(a, files[0]) // ticking the last unticked row turns select-all back on
            assertEquals(List(files.size) { true }, ticks(a))
            assertEquals(R.mipmap.icon_check, selectAllIcon())
            tap(title.ivLeft)
            assertEquals(List(files.size) { false }, ticks(a))
            assertEquals(0.5f, page(a).findViewById<View>(R.id.rl_delete)!!.alpha)
            tap(title.tvRight)
            assertEquals(app.getString(R.string.selector), title.tvRight.text.toString())
            assertEquals(List(files.size) { null }, ticks(a))
            assertEquals(View.GONE, page(a).findViewById<View>(R.id.ll_bottom)!!.visibility)
            assertTrue(a.findViewById<View>(R.id.tv_later_record)!!.isEnabled)
        }
    }

    @Test
    fun selectModeStillWorksAfterTheScreenIsRecreated() {
        for ((entry, _) in kinds) {
            open(entry)
            val n = server.requests().size
            // Recreates the last opened screen and waits for its new list before checking that the
            // title still enters select mode.
            val a = opened.last().recreate().get() as BaseActivity
            loaded(a, n)
            tap(a.rtBinding!!.title.tvRight)
            assertEquals(app.getString(R.string.cancel), a.rtBinding!!.title.tvRight.text.toString())
        }
    }

    @Test
    fun aNextPageThatFailedIsAskedForAgain() {
        val hour = 3_600_000L
        val start = System.currentTimeMillis() / 1000 * 1000 - 40 * hour
        repeat(22) { server.addFile(PHOTO, false, "P%02d.JPG".format(it), start - it * hour, false) }
        val a = open(R.id.ll_photo_file)
        // Keeps the port, so the server comes back at the address the app already uses.
        val port = server.port()
        server.stop()
        scrollToEnd(a)
        repeat(10) { Thread.sleep(25); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) } // the next page fails meanwhile
        server.start(port)
        // The failed next page is asked for again once the server is back, until the list holds
        // every file.
        until("the rest of the list") { rows(a) == expected(PHOTO, false) }
    }

    @Test
    fun downloadBringsTheTickedFilesWholeToThePhone() {
        for ((entry, prop) in fileKinds) {
            val a = open(entry)
            val files = filePositions(a).take(2)
            tap(a.rtBinding!!.title.tvRight)
            files.forEach { tap(a, it) }
            tap(page(a).findViewById(R.id.rl_download)!!)
            // The latest dialog after the tap is the download progress; its closing marks the end.
            val progress = latestDialog()
            // Photos go to the phone's Pictures folder and videos to Movies.
            val dir = FileUtils.createTmpFile(if (prop == PHOTO) "Pictures" else "Movies")
            val wanted = sorted(prop, false).take(2)
            until("the downloads") { !progress.isShowing }
            wanted.forEach { assertTrue(it.name, File(dir, it.name).readBytes().contentEquals(it.readBytes())) }
            // After downloading, every file row shows an unticked box again.
            assertEquals(listOf(false, false, false), ticks(a))
        }
        // a downloaded video keeps its length for the phone's video list
        val video = sorted(EVENT, false).first().name
        assertEquals(60_000L, LitePal.where("name like ?", "%$video").find(NoteBean::class.java).single().duration)
    }

    @Test
    fun downloadingAFileThePhoneHasAsksBeforeOverwritingIt() {
        val a = open(R.id.ll_event_file)
        val (first, second) = sorted(EVENT, false)
        val movies = FileUtils.createTmpFile("Movies")
        // A phone copy of the newest file with other content makes the download ask before
        // overwriting it.
        File(movies, first.name).writeText("old")
        tap(a.rtBinding!!.title.tvRight)
        filePositions(a).take(2).forEach { tap(a, it) }
        val download = page(a).findViewById<View>(R.id.rl_download)!!
        tap(download)
        var ask = latestDialog() as AlertDialog
        assertEquals(app.getString(R.string.file_already_exists_overwrite), shadowOf(ask).message.toString())
        // The negative answer skips only that file: the second one still downloads and the old
        // copy keeps its text.
        tap(ask.getButton(DialogInterface.BUTTON_NEGATIVE))
        var progress = latestDialog()
        until("the other download") { !progress.isShowing }
        assertEquals("old", File(movies, first.name).readText())
        assertTrue(File(movies, second.name).readBytes().contentEquals(second.readBytes()))
        // the skipped file is still ticked: download again and overwrite it
        tap(download)
        ask = latestDialog() as AlertDialog
        tap(ask.getButton(DialogInterface.BUTTON_POSITIVE))
        progress = latestDialog()
        until("the overwrite") { !progress.isShowing }
        assertTrue(File(movies, first.name).readBytes().contentEquals(first.readBytes()))
    }

    @Test
    fun cancellingADownloadStopsItAndLeavesNoPartialFile() {
        val a = open(R.id.ll_event_file)
        val file = sorted(EVENT, false).first()
        tap(a.rtBinding!!.title.tvRight)
        tap(a, filePositions(a).first())
        val held = ArrayList<Runnable>()
        // Holds the download task's runnable, so the cancel happens before it runs.
        ShadowPausedAsyncTask.overrideExecutor { held += it }
        tap(page(a).findViewById(R.id.rl_download)!!)
        ShadowPausedAsyncTask.overrideExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        val progress = latestDialog() as AlertDialog
        tap(progress.getButton(DialogInterface.BUTTON_NEGATIVE))
        assertFalse(progress.isShowing)
        // the download task runs only now, after the user cancelled
        Thread { held.forEach { it.run() } }.apply { start(); join() }
        idle()
        // The single ticked file made exactly one download task.
        assertEquals(1, held.size)
        assertFalse(File(FileUtils.createTmpFile("Movies"), file.name).exists())
    }

    @Test
    fun deleteRemovesFilesFromTheDashcamButKeepsLockedOnesWithAMessage() {
        val now = System.currentTimeMillis() / 1000 * 1000
        for ((entry, prop) in fileKinds) {
            // Empties the folder, then adds a file an hour old, one two days old and a locked one
            // at the current time.
            server.folder(prop, false).listFiles()!!.forEach { it.delete() }
            server.addFile(prop, false, "A." + ext(prop), now - 3_600_000L, false)
            server.addFile(prop, false, "B." + ext(prop), now - 48 * 3_600_000L, false)
            server.addFile(prop, false, "LOCKED." + ext(prop), now, true)
            val a = open(entry)
            val before = sorted(prop, false)
            tap(a.rtBinding!!.title.tvRight)
            // Select mode, then the left icon ticks all three files.
            tap(a.rtBinding!!.title.ivLeft)
            val n = server.requests().size
            tap(page(a).findViewById(R.id.rl_delete)!!)
            // Waits for at least three requests after the tap and for the progress dialog to
            // close.
            until("the deletes") { server.requests().size >= n + 3 && !latestDialog().isShowing }
            // One del request per file, newest first, each with the path /SD/<prop>/front/<name>;
            // the shared client-type suffix is cut off before comparing.
            assertEquals(before.map { "action=del&property=/SD/$prop/front/${it.name}" }, server.requests().drop(n).filter { it.startsWith("action=del") }.map { it.substringBefore("&commonClientType") })
            assertEquals(listOf("LOCKED." + ext(prop)), sorted(prop, false).map { it.name })
            // Only the locked file stays, both on the server and as an unticked row, and the toast
            // says some files are protected.
            assertEquals(expected(prop, false), rows(a))
            assertEquals(listOf(false), ticks(a))
            assertEquals(app.getString(R.string.some_files_protected), ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun anEmptyFolderOrAMissingCardShowsNoData() {
        for ((entry, prop) in fileKinds) {
            // Each loop starts with the card ready again, since the previous kind leaves it
            // unready.
            server.setSdReady(true)
            server.folder(prop, false).listFiles()!!.forEach { it.delete() }
            val a = open(entry)
            assertEquals(emptyList<String>(), rows(a))
            assertEquals(app.getString(R.string.widget_ptr_no_data), footerText(a))
            // With no files, the title's select text is disabled.
            assertFalse(a.rtBinding!!.title.tvRight.isEnabled)
            // The rear page is then loaded with the card missing and must show the same no-data
            // footer.
            server.setSdReady(false)
            val n = server.requests().size
            tap(a.findViewById(R.id.tv_later_record)!!)
            loaded(a, n)
            assertEquals(emptyList<String>(), rows(a))
            assertEquals(app.getString(R.string.widget_ptr_no_data), footerText(a))
        }
    }
}

