/*
 * Checks under Robolectric that a fresh install opens on StartVideoActivity, and that starting it
 * writes settings row 1 (public pictures folder, back camera, limits of at least 1) and leaves
 * both static modes at 1. It then clicks the gallery, timer and settings buttons in turn and
 * checks which activity each one starts.
 */
package crystal.app.studio.backgroundvideoreorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import com.orm.SugarRecord;

import crystal.app.studio.backgroundvideoreorder.activity.GalleryActivity;
import crystal.app.studio.backgroundvideoreorder.activity.SetTimerActivity;
import crystal.app.studio.backgroundvideoreorder.activity.SettingsActivity;

import model.SettingsRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartVideoActivityTest {
    @Test
    public void newInstallStartsHereMakesRecordOneAndOpensEachScreen() {
        // The intent comes from the package manager, so the next check fails if the manifest's
        // launcher entry names another activity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(StartVideoActivity.class.getName(), launch.getComponent().getClassName());
        StartVideoActivity activity = Robolectric.buildActivity(StartVideoActivity.class, launch).setup().get();

        // If row 1 is missing, this gives null, and the next line then fails with a
        // NullPointerException rather than an assertion message.
        SettingsRecord record = SugarRecord.findById(SettingsRecord.class, 1L);
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath(), record.storagePath);
        assertEquals("back", record.cameraSide);
        assertTrue(record.recordingTimeLimit >= 1 && record.maxFileSizeMb >= 1 && record.recordingLimit >= 1);
        assertEquals(1, StartVideoActivity.recordingState);
        assertEquals(1, StartVideoActivity.cameraSideMode);

        // These are parallel arrays: button i must start screen i, so a new button needs its class
        // at the same index.
        int[] entries = {R.id.btn_gallery, R.id.btn_set_timer, R.id.btn_settings};
        Class<?>[] screens = {GalleryActivity.class, SetTimerActivity.class, SettingsActivity.class};
        for (int i = 0; i < entries.length; i++) {
            activity.findViewById(entries[i]).performClick();
            // getNextStartedActivity takes the intent off Robolectric's record, so each pass sees
            // only what its own click started.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
