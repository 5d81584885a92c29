/*
 * Robolectric tests for the Files tab's local video and photo lists. open writes zero-filled files
 * of given sizes into the folder FileUtils.createTmpFile returns for a type, gives them spaced
 * modification times, taps the entry and waits for the loading overlay to go. Rows are read
 * through the RecyclerView's view holders after idle. Expected order comes from newestFirst, which
 * sorts by modification time, not by name. Deletion goes through select mode, the delete bar and
 * confirmDelete, which checks the dialog's message and waits for the new row count.
 */
package com.norlatec.dvtime

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norlatec.dvtime.activity.LocalPhotoActivity
import com.norlatec.dvtime.activity.LocalVideoActivity
import com.norlatec.dvtime.activity.PlayerActivity
import com.norlatec.dvtime.activity.ShowImagesActivity
import com.norlatec.dvtime.base.BaseActivity
import com.norlatec.dvtime.entity.NoteBean
import com.norlatec.dvtime.utils.FileUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The Files tab's local entries: downloaded videos (J31) and photos (J32) on the phone. */
class LocalFilesTest : StandInTest() {

    /** Opens the Files tab, puts [files] (name to bytes) into the app's [type] folder, taps [entry]. */
    private fun <A : BaseActivity> open(entry: Int, cls: Class<A>, type: String, vararg files: Pair<String, Int>): A {
        // Switches to the Files tab before its entries are tapped.
        tap(main.findViewById(R.id.rb_folder))
        // Calling createTmpFile again (see dir) must return this same folder, because the
        // assertions reread it.
        val dir = FileUtils.createTmpFile(type)
        files.forEach { (name, size) -> File(dir, name).writeBytes(ByteArray(size)) }
        // dates run against the folder's own order, so the newest is listed last by the file system
        dir.listFiles()!!.forEachIndexed { i, f -> f.setLastModified(1_700_000_000_000L + i * 60_000L) }
        // The timestamps are set before the tap, so the list is built from them. File i gets a
        // base time plus i minutes, so the file listFiles returned last is the newest.
        main.findViewById<View>(entry)!!.performClick()
        val screen = next(main, cls)
        // A hidden overlay means the list has finished loading.
        waitFor("local list") { screen.rtBinding!!.loading.rlNTLoading.visibility == View.GONE }
        return screen
    }

    private fun dir(type: String) = FileUtils.createTmpFile(type)
    /**
     * For two files listed [A, B], A gets the base time and B one minute later, giving [B, A].
     * This order is the row order the tests expect.
     */
    private fun newestFirst(type: String) = dir(type).listFiles()!!.sortedByDescending { it.lastModified() }
    private fun rv(a: BaseActivity) = a.findViewById<RecyclerView>(R.id.rv)!!
    /**
     * idle runs pending main-thread work first. An unbound row has no view holder, and the !!
     * would then fail.
     */
    private fun row(a: BaseActivity, i: Int): View { idle(); return rv(a).findViewHolderForAdapterPosition(i)!!.itemView }
    /**
     * Returns the name, size and time texts of row i, in that order.
     */
    private fun texts(a: BaseActivity, i: Int) =
        listOf(R.id.tv_file_name, R.id.tv_file_size, R.id.tv_file_time).map { row(a, i).findViewById<TextView>(it)!!.text.toString() }
    private fun ticks(a: BaseActivity) = List(rv(a).adapter!!.itemCount) { row(a, it).findViewById<CheckBox>(R.id.cb)!!.isChecked }
    private fun click(a: BaseActivity, id: Int) = tap(a.findViewById(id))
    /**
     * The title's right text toggles select mode: one tap enters, the next leaves.
     */
    private fun selectMode(a: BaseActivity) = tap(a.rtBinding!!.title.tvRight)

    /** Confirms the delete dialog and waits until the list has [left] entries. */
    private fun confirmDelete(a: BaseActivity, message: Int, left: Int) {
        val dialog = ShadowDialog.getLatestDialog()!!
        assertEquals(a.getString(message), dialog.findViewById<TextView>(R.id.warn_content_tv)!!.text.toString())
        dialog.findViewById<View>(R.id.warn_sure_bt)!!.performClick()
        // Both conditions are needed: the count alone can change before the overlay is hidden.
        waitFor("delete") { rv(a).adapter!!.itemCount == left && a.rtBinding!!.loading.rlNTLoading.visibility == View.GONE }
    }

    @Test
    fun localVideosListWithSizeAndDuration() {
        // The saved record is matched to the local B.MOV by file name despite the different
        // folder. 75_000 ms shows as 01:15, and A.MOV, with no record, shows an empty time.
        NoteBean().apply { name = "/SD/Event/B.MOV"; duration = 75_000L }.save()
        // Sizes are 1024-based: 2048 bytes shows "2.00 K", and 1536*1024 = 1,572,864 bytes shows
        // "1.50 M".
        val a = open(R.id.ll_local_video, LocalVideoActivity::class.java, "Movies", "A.MOV" to 2048, "B.MOV" to 1536 * 1024)
        val expected = newestFirst("Movies").map { f ->
            listOf(f.name, if (f.name == "A.MOV") "2.00 K" else "1.50 M", if (f.name == "B.MOV") "01:15" else "")
        }
        assertEquals(expected, List(2) { texts(a, it) })
    }

    @Test
    fun tappingALocalVideoPlaysIt() {
        val a = open(R.id.ll_local_video, LocalVideoActivity::class.java, "Movies", "A.MOV" to 2048)
        row(a, 0).performClick()
        val player = next(a, PlayerActivity::class.java)
        val path = File(dir("Movies"), "A.MOV").absolutePath
        assertEquals(path, player.intent.getStringExtra("url"))
        // The same absolute path must reach both the intent's "url" extra and the player's data
        // source.
        assertEquals(path, player.binding!!.video.jzDataSource.currentUrl.toString())
    }

    @Test
    fun deletingASelectedLocalVideo() {
        val a = open(R.id.ll_local_video, LocalVideoActivity::class.java, "Movies", "A.MOV" to 2048, "B.MOV" to 2048)
        // gone is the newest file, shown as row 0; kept is the older one.
        val (gone, kept) = newestFirst("Movies")
        selectMode(a)
        // In select mode a row tap ticks the row instead of opening the player.
        row(a, 0).performClick()
        click(a, R.id.rl_delete)
        confirmDelete(a, R.string.sure_del_local_video, 1)
        assertFalse(gone.exists())
        assertEquals(listOf(kept), dir("Movies").listFiles()!!.toList())
        assertEquals(kept.name, texts(a, 0)[0])
    }

    @Test
    fun localVideoListKeepsMovFilesOfAtLeastOneKilobyteAndShowsLongDurations() {
        // 90_000_000 ms is 25 h, shown as "1d 1:00:00". 3_675_000 ms is 3675 s, shown as
        // "1:01:15".
        NoteBean().apply { name = "/SD/Normal/c.movie"; duration = 90_000_000L }.save()
        NoteBean().apply { name = "/SD/Normal/D.MOV"; duration = 3_675_000L }.save()
        val a = open(R.id.ll_local_video, LocalVideoActivity::class.java, "Movies",
            "tiny.MOV" to 1023, "e.mp4" to 4096, "c.movie" to 1024, "D.MOV" to 4096)
        // Rows are compared as a set, so their order is not checked. c.movie is listed though its
        // name does not end in .MOV, while e.mp4 is not.
        val rows = List(rv(a).adapter!!.itemCount) { texts(a, it) }.toSet()
        assertEquals(setOf(listOf("c.movie", "1.00 K", "1d 1:00:00"), listOf("D.MOV", "4.00 K", "1:01:15")), rows)
        // files under 1 KB are removed from the phone, other types are left alone
        assertEquals(setOf("e.mp4", "c.movie", "D.MOV"), dir("Movies").list()!!.toSet())
    }

    @Test
    fun selectAllFollowsTheRowsAndDeleteNeedsASelection() {
        val a = open(R.id.ll_local_video, LocalVideoActivity::class.java, "Movies", "A.MOV" to 2048, "B.MOV" to 2048)
        val all = a.findViewById<CheckBox>(R.id.cb1)!!
        val bottom = a.findViewById<View>(R.id.ll_bottom)!!
        selectMode(a)
        assertEquals(View.VISIBLE, bottom.visibility)
        // Delete with nothing ticked must open no dialog, so the count of shown dialogs stays the
        // same.
        val shown = ShadowDialog.getShownDialogs().size
        click(a, R.id.rl_delete)
        assertEquals(shown, ShadowDialog.getShownDialogs().size)

        // Select-all ticks every row. Unticking one row clears the select-all box, and ticking it
        // again sets the box back.
        click(a, R.id.rl_selected_all)
        assertTrue(all.isChecked); assertEquals(listOf(true, true), ticks(a))
        row(a, 1).performClick()
        assertFalse(all.isChecked); assertEquals(listOf(true, false), ticks(a))
        row(a, 1).performClick()
        assertTrue(all.isChecked)
        // A second tap on select-all unticks every row.
        click(a, R.id.rl_selected_all)
        assertEquals(listOf(false, false), ticks(a))

        // leaving and re-entering select mode drops the choice
        row(a, 0).performClick()
        selectMode(a)
        assertEquals(View.GONE, bottom.visibility)
        selectMode(a)
        assertEquals(listOf(false, false), ticks(a))

        click(a, R.id.rl_selected_all)
        click(a, R.id.rl_delete)
        confirmDelete(a, R.string.sure_del_local_video, 0)
        // With no rows left, the empty view shows and the select-mode button is disabled.
        assertEquals(View.VISIBLE, a.rtBinding!!.vNoData.visibility)
        assertFalse(a.rtBinding!!.title.tvRight.isEnabled)
        assertEquals(0, dir("Movies").list()!!.size)
    }

    @Test
    fun tappingALocalPhotoShowsItFullScreen() {
        // Only names ending in "jpg", in any case, are listed: p1.jpg, p2.JPG and p3.jpg. p4.jpeg
        // and p5.png are left out.
        val a = open(R.id.ll_local_photo, LocalPhotoActivity::class.java, "Pictures",
            "p1.jpg" to 10, "p2.JPG" to 10, "p3.jpg" to 10, "p4.jpeg" to 10, "p5.png" to 10)
        val jpgs = newestFirst("Pictures").filter { it.name.endsWith("jpg", true) }.map { it.absolutePath }
        assertEquals(3, rv(a).adapter!!.itemCount)
        row(a, 0).performClick()
        val viewer = next(a, ShowImagesActivity::class.java)
        val photos = viewer.intent.getStringArrayListExtra("photos")!!
        val index = viewer.intent.getIntExtra("index", -1)
        // Only the set of paths is checked, not their order. The index must point at row 0's file.
        assertEquals(jpgs.toSet(), photos.toSet())
        assertEquals(jpgs[0], photos[index])
        // The counter is 1-based: index 0 shows "1/3".
        assertEquals("${index + 1}/3", viewer.findViewById<TextView>(R.id.show_photos_num)!!.text.toString())
    }

    @Test
    fun deletingASelectedLocalPhoto() {
        val a = open(R.id.ll_local_photo, LocalPhotoActivity::class.java, "Pictures", "p1.jpg" to 10, "p2.jpg" to 10)
        val (gone, kept) = newestFirst("Pictures")
        selectMode(a)
        row(a, 0).performClick()
        click(a, R.id.rl_delete)
        confirmDelete(a, R.string.sure_del_local_photo, 1)
        assertFalse(gone.exists())
        assertTrue(kept.exists())
        // the full-screen viewer now pages through the remaining photo only
        selectMode(a)
        row(a, 0).performClick()
        // nextStartedActivity is the viewer's intent, whose photo list must now hold only the kept
        // file.
        assertEquals(listOf(kept.absolutePath), shadowOf(a).nextStartedActivity.getStringArrayListExtra("photos"))
    }
}
