/*
 * Opens SettingsActivity from the start screen's settings button. It checks that switches, seek
 * bars, choice dialogs, the folder chooser and the hide-videos switch reach both the screen and
 * settings row 1, and that they survive leaving and reopening. reopen() ends the old instance's
 * lifecycle before building a new one from the same intent, so the values the tests check come
 * back from storage. Dialogs, permission answers and the chooser's result are driven through
 * Robolectric shadows.
 */
package crystal.app.studio.backgroundvideoreorder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Switch;

import com.orm.SugarRecord;

import crystal.app.studio.backgroundvideoreorder.activity.SettingsActivity;

import java.io.File;

import model.SettingsRecord;

import net.rdrei.android.dirchooser.DirectoryChooserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    static final String[] PERM = {"android.permission.WRITE_EXTERNAL_STORAGE"};
    Intent open;
    ActivityController<SettingsActivity> ctl;
    SettingsActivity a;

    @Before
    public void openFromStart() {
        StartVideoActivity start = Robolectric.buildActivity(StartVideoActivity.class).setup().get();
        start.findViewById(R.id.btn_settings).performClick();
        // The intent is kept so that every reopen() starts the screen exactly as the start screen
        // did.
        open = shadowOf(start).getNextStartedActivity();
        reopen();
    }

    void reopen() {
        // The old instance is taken through pause, stop and destroy first, so whatever it does on
        // leaving has run before the new one reads the record.
        if (ctl != null) ctl.pause().stop().destroy();
        ctl = Robolectric.buildActivity(SettingsActivity.class, open).setup();
        a = ctl.get();
    }

    static SettingsRecord rec() {
        return SugarRecord.findById(SettingsRecord.class, 1L);
    }

    static String text(android.widget.TextView v) {
        return v.getText().toString();
    }

    Dialog openDialog(int row) {
        a.findViewById(row).performClick();
        // The dialog shown last is the one the row click just opened.
        return ShadowDialog.getLatestDialog();
    }

    void choose(int row, String tag) {
        // Each choice inside ll_choices carries the value to store as its view tag, so the tag
        // picks the choice. Idling lets the dialog's follow-up work finish before the row and
        // record are read.
        openDialog(row).findViewById(R.id.ll_choices).findViewWithTag(tag).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    void fileSize(boolean on, String mb) {
        // Sets the switch and the megabyte text in the file size dialog and confirms with OK.
        Dialog d = openDialog(R.id.ll_video_file_size_limit);
        ((Switch) d.findViewById(R.id.sw_file_size_limit)).setChecked(on);
        ((EditText) d.findViewById(R.id.et_file_size_mb)).setText(mb);
        d.findViewById(R.id.btn_file_size_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Answers the pending storage permission request the way the host does.
    void answerPermission(int result) {
        // The storage permission request is expected under code 9788. The answer goes back as the
        // platform's name and result extras: -1 is RESULT_OK, and a result of 0 means granted, -1
        // denied.
        ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(9788, req.requestCode);
        shadowOf(a).receiveResult(req.intent, -1, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", PERM)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result}));
    }

    @Test
    public void switchAndSeekBarsSurviveReopening() {
        // Setting the time limit to 10 and then to 0 checks that the last value is the one kept.
        a.flashlightSwitch.setChecked(true);
        a.zoomInValueSeekBar.setProgress(5);
        a.recordingTimeLimitSeekBar.setProgress(10);
        a.recordingTimeLimitSeekBar.setProgress(0);
        reopen();
        assertTrue(a.flashlightSwitch.isChecked());
        assertEquals(5, a.zoomInValueSeekBar.getProgress());
        assertEquals("Zoom in value while recording (5.0x)", text(a.zoomValueText));
        // Progress 0 is shown and stored as 1 minute, so the bar's lowest position means one
        // minute, not zero.
        assertEquals("Recording will stop automatically after (1 min)", text(a.limitRecordingTimeText));
        assertTrue(rec().flashlight);
        assertEquals(1, rec().recordingTimeLimit);
    }

    @Test
    public void dialogChoicesReachRowAndRecord() {
        a.flashlightSwitch.setChecked(true);
        choose(R.id.ll_camera_side, "front");
        choose(R.id.ll_camera_orientation, "Reverse landscape");
        choose(R.id.ll_video_name_format, "yyyy-MM-dd_HH-mm-ss");
        // Tag "6" is stored as 6 and shown as 1080p.
        choose(R.id.ll_video_quality, "6");
        assertEquals("front", text(a.cameraSideText));
        assertEquals("Reverse landscape", text(a.cameraOrientationText));
        assertEquals("yyyy-MM-dd_HH-mm-ss", text(a.fileNameFormatText));
        assertEquals("1080p", text(a.videoQualityText));
        SettingsRecord r = rec();
        assertEquals("front", r.cameraSide);
        assertEquals("Reverse landscape", r.cameraOrientation);
        assertEquals("yyyy-MM-dd_HH-mm-ss", r.videoNameFormat);
        assertEquals(6, r.videoQuality);
        fileSize(true, "250");
        // An empty size and a zero size are both refused, so the 250 MB cap and its switch stay as
        // they were.
        fileSize(true, "");
        fileSize(true, "0");
        assertTrue(a.maxFileSizeSwitch.isChecked());
        assertTrue(text(a.maxFileSizeText).endsWith("(250MB)"));
        assertTrue(rec().maxFileSizeEnabled);
        assertEquals(250, rec().maxFileSizeMb);
        // Closing the dialogs keeps the unsaved switch change, and leaving keeps their choices.
        reopen();
        assertTrue(a.flashlightSwitch.isChecked());
        assertEquals("front", rec().cameraSide);
        assertEquals(250, rec().maxFileSizeMb);
    }

    @Test
    public void chosenDirectoryIsShownAndKept() {
        // mkdirs must create the folder here, so it did not exist before the test.
        File dir = new File(Environment.getExternalStorageDirectory(), "Clips");
        assertTrue(dir.mkdirs());
        a.findViewById(R.id.ll_storage_path).performClick();
        ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(23432, req.requestCode);
        // The chooser runs as a real activity on the request's intent, and its folder list is
        // clicked at the position of Clips. Its result code and intent are handed back to the
        // settings screen as the system would return them.
        DirectoryChooserActivity chooser = Robolectric.buildActivity(DirectoryChooserActivity.class, req.intent).setup().get();
        chooser.folderList.performItemClick(null, chooser.folders.indexOf("Clips"), 0);
        chooser.selectButton.performClick();
        shadowOf(a).receiveResult(req.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        assertEquals(dir.getAbsolutePath(), text(a.storagePathText));
        reopen();
        assertEquals(dir.getAbsolutePath(), text(a.storagePathText));
        assertEquals(dir.getAbsolutePath(), rec().storagePath);
    }

    @Test
    public void hideRenamesWithDotAndNomediaUnhideReverses() {
        // Videos under the stored storage path is the folder to hide; hiding renames it to
        // .Videos.
        File pics = new File(rec().storagePath), shown = new File(pics, "Videos"), hidden = new File(pics, ".Videos");
        assertTrue(shown.mkdirs());
        a.hideVideosSwitch.setChecked(true);
        // Turning the switch on asks for storage permission. Once it is granted, the folder gets a
        // leading dot and a .nomedia file, and the old name is gone.
        answerPermission(0);
        assertTrue(new File(hidden, ".nomedia").isFile());
        assertFalse(shown.exists());
        reopen();
        assertEquals(".Videos", rec().videoFolderName);
        // Turning the switch off needs no permission answer here: the folder loses its dot and its
        // .nomedia file at once.
        a.hideVideosSwitch.setChecked(false);
        assertTrue(shown.isDirectory());
        assertFalse(hidden.exists());
        assertFalse(new File(shown, ".nomedia").exists());
    }

    @Test
    public void deniedPermissionOrMissingFolderTurnsSwitchOff() {
        // A denied request turns the switch back off and shows the permission toast.
        a.hideVideosSwitch.setChecked(true);
        answerPermission(-1);
        assertFalse(a.hideVideosSwitch.isChecked());
        assertEquals(a.getString(R.string.storage_permission_required_), ShadowToast.getTextOfLatestToast());
        // A granted request still fails, because this test created no Videos folder, so the switch
        // and hideVideos stay off.
        a.hideVideosSwitch.setChecked(true);
        answerPermission(0);
        assertFalse(a.hideVideosSwitch.isChecked());
        assertFalse(a.settings.hideVideos);
        assertEquals(a.getString(R.string.no_video_exists_in_current_directory_), ShadowToast.getTextOfLatestToast());
    }
}
