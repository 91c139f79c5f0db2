/*
 * Drives the video gallery through Robolectric. Every test enters the gallery from the start
 * screen's gallery button, then checks which files it lists, how its grid or list choice persists,
 * how long-click selection, deletion and tapping behave, and when a media scan reloads it. Each
 * test writes its files with video() before calling open(), because every open() builds a fresh
 * activity that reads the folders as they are at that moment. The tests read the activity's
 * package-visible fields (videos, videoList, adapter, selectedCount) directly instead of going
 * only through views.
 */
package crystal.app.studio.backgroundvideoreorder;

import static android.os.Environment.DIRECTORY_PICTURES;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import crystal.app.studio.backgroundvideoreorder.activity.GalleryActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import media.VideoMediaProvider;
import model.VideoItem;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import utils.MediaScanListener;

// Test names stay clear of "Pictures": Robolectric's temp paths hold them, and the gallery lists any path with it.
@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {
    File pics;

    @Before
    public void setUp() {
        // As on a device, the public folders lie in the external storage that the provider scans.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // Registers VideoMediaProvider under the authority "media", so content queries for that
        // authority reach it inside the test.
        Robolectric.setupContentProvider(VideoMediaProvider.class, "media");
        pics = Environment.getExternalStoragePublicDirectory(DIRECTORY_PICTURES);
    }

    /**
     * Creates dir and any missing parents, then writes 2048 zero bytes under name. The bytes are
     * never read back by the tests; only the file's folder and name matter to them.
     */
    static File video(File dir, String name) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[2048]);
        }
        return f;
    }

    // Opens the gallery from the start screen's entry.
    static GalleryActivity open() {
        StartVideoActivity start = Robolectric.buildActivity(StartVideoActivity.class).setup().get();
        start.findViewById(R.id.btn_gallery).performClick();
        // The gallery is built from the very intent the start screen fired, so anything the start
        // screen puts in that intent reaches it.
        Intent intent = shadowOf(start).getNextStartedActivity();
        GalleryActivity g = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        // Idles the main looper so that anything the activity posted during setup has run before
        // callers read its list or rows.
        shadowOf(Looper.getMainLooper()).idle();
        return g;
    }

    static List<String> names(GalleryActivity g) {
        List<String> names = new ArrayList<>();
        for (VideoItem v : g.videos) names.add(v.name);
        // Sorts in natural string order, so assertions don't depend on the order the gallery keeps
        // its videos in; a.mp4 comes before b.mp4.
        names.sort(null);
        return names;
    }

    static View row(GalleryActivity g, int i) {
        // Only rows the RecyclerView has laid out have a view holder; for any other position this
        // returns null and the itemView access throws.
        return g.videoList.findViewHolderForAdapterPosition(i).itemView;
    }

    static void answer(int button) {
        // Clicks the given button, for example DialogInterface.BUTTON_NEGATIVE, on the dialog
        // shown last, then idles so the work that follows the click completes.
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        d.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsOnlyPicsVideos_emptyTextWhenNone() throws Exception {
        GalleryActivity g = open();
        // With nothing in the folders, the empty text shows and the list is hidden.
        assertEquals(View.VISIBLE, g.emptyText.getVisibility());
        assertEquals(View.GONE, g.videoList.getVisibility());

        // Of these four files only a.mp4, directly in the pictures folder, and b.mp4, in its
        // Videos subfolder, are expected. c.mp4 in the movies folder and d.mp4 one level deeper in
        // Videos/old must stay out.
        video(pics, "a.mp4");
        video(new File(pics, "Videos"), "b.mp4");
        video(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "c.mp4");
        video(new File(pics, "Videos/old"), "d.mp4");
        // Reopens so that a new activity reads the folders with all four files present.
        g = open();
        assertEquals(List.of("a.mp4", "b.mp4"), names(g));
        assertEquals(View.GONE, g.emptyText.getVisibility());
        // Two laid-out children means both rows were bound, which row() relies on below.
        assertEquals(2, g.videoList.getChildCount());
        assertEquals(g.videos.get(0).name, ((TextView) row(g, 0).findViewById(R.id.txt_video_name)).getText().toString());
    }

    @Test
    public void gridListSwitchIsKept() throws Exception {
        video(pics, "a.mp4");
        GalleryActivity g = open();
        // List layout is the default before any choice is made.
        assertFalse(g.videoList.getLayoutManager() instanceof GridLayoutManager);
        shadowOf(g).clickMenuItem(R.id.menu_view_as_grid);
        // The grid choice survives into a brand-new activity, so it is kept outside the instance;
        // the menu then offers only the switch back to the list.
        g = open();
        assertTrue(g.videoList.getLayoutManager() instanceof GridLayoutManager);
        assertTrue(g.listMenuItem.isVisible());
        assertFalse(g.gridMenuItem.isVisible());
        shadowOf(g).clickMenuItem(R.id.menu_view_as_list);
        // Switching back to the list is kept the same way.
        assertFalse(open().videoList.getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    public void deleteYesRemovesSelectedFile_noKeepsIt() throws Exception {
        video(pics, "a.mp4");
        video(pics, "b.mp4");
        GalleryActivity g = open();
        File first = new File(g.videos.get(0).path), second = new File(g.videos.get(1).path);
        // A long click selects the first row and shows a dialog; answering No deletes nothing and
        // keeps both items.
        row(g, 0).performLongClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(first.exists());
        assertEquals(2, g.adapter.getItemCount());

        // The No answer leaves the first row selected, so the menu's delete acts on it alone. Yes
        // removes that file, keeps the second, drops the item from the adapter and resets the
        // selection count to 0.
        shadowOf(g).clickMenuItem(R.id.menu_delete);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(first.exists());
        assertTrue(second.exists());
        assertEquals(1, g.adapter.getItemCount());
        assertEquals(second.getPath(), g.videos.get(0).path);
        assertEquals(0, g.selectedCount);
        // The deleted path is handed to the media scanner, as its saved paths show.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(first.getPath()));
    }

    @Test
    public void tapOpensOrToggles_backClearsSelectionFirst() throws Exception {
        video(pics, "a.mp4");
        video(pics, "b.mp4");
        GalleryActivity g = open();
        // With nothing selected, a tap opens the video in another app through an ACTION_VIEW
        // intent that grants read access.
        row(g, 0).performClick();
        Intent view = shadowOf(g).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The viewer gets a content URI that the app's provider answers for this file.
        try (Cursor c = g.getContentResolver().query(view.getData(), null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(g.videos.get(0).name, c.getString(0));
        }
        assertEquals("video/mp4", view.getType());

        // Long click plus No leaves row 0 selected. From then on, a tap on row 1 toggles its
        // selection, marks the row activated and starts nothing, which gives a count of two.
        row(g, 0).performLongClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        row(g, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(g).getNextStartedActivity());
        assertTrue(g.videos.get(1).selected);
        assertTrue(row(g, 1).isActivated());
        assertEquals(2, g.selectedCount);

        // Back first clears the selection and keeps the activity open; only the second back
        // finishes it.
        g.onBackPressed();
        assertFalse(g.isFinishing());
        assertFalse(g.videos.get(0).selected || g.videos.get(1).selected);
        assertEquals(0, g.selectedCount);
        g.onBackPressed();
        assertTrue(g.isFinishing());
    }

    @Test
    public void completedRescanReloadsListOnce() throws Exception {
        GalleryActivity g = open();
        // The file is written after the activity opened, so only the scan callback can bring it
        // into the list; the listener is built on the activity and handed the pictures path.
        video(pics, "a.mp4");
        new MediaScanListener(g).onScanCompleted(pics.getPath(), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("a.mp4"), names(g));
        assertEquals(View.VISIBLE, g.videoList.getVisibility());

        video(pics, "b.mp4");
        // After b.mp4 appears, the test expects the list still to hold only a.mp4, so this refresh
        // broadcast on its own brings no second reload.
        LocalBroadcastManager.getInstance(g).sendBroadcast(new Intent(MediaScanListener.ACTION_REFRESH));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, g.videos.size());
    }
}
