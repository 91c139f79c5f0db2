/*
 * Checks RecorderService under Robolectric. setUp fakes a back and a front camera with a camcorder
 * profile each, and run() starts the service and fires its surface callbacks. The tests then check
 * the MediaRecorder settings, notifications and cleanup that follow from the shared settings
 * record. RecorderService.recording is static, so setUp resets it, and each test destroys its
 * service controller at the end.
 */
package crystal.app.studio.backgroundvideoreorder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import com.orm.SugarRecord;
import crystal.app.studio.backgroundvideoreorder.activity.NotificationDismissActivity;
import crystal.app.studio.backgroundvideoreorder.services.RecorderService;
import java.io.File;
import model.SettingsRecord;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class RecorderServiceTest {
    Application app;
    StartVideoActivity start;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        RecorderService.recording = false; // a static: not reset between tests
        start = Robolectric.buildActivity(StartVideoActivity.class).setup().get();
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id; // 0 back, 1 front
            ShadowCamera.addCameraInfo(id, info);
            // Each camera gets a profile under quality 1; its 1920-pixel width is what the
            // front-camera test expects the recorder to use.
            ShadowCamcorderProfile.addProfile(id, 1, ShadowCamcorderProfile.createProfile(0, 1, 2, 2, 8000000, 30, 1920, 1080, 3, 96000, 48000, 2));
        }
    }

    static SettingsRecord record() {
        // Row id 1 of the settings table. Tests read and change it without a null check, so it is
        // expected to exist once setUp has opened the start screen.
        return SugarRecord.findById(SettingsRecord.class, 1L);
    }

    // Starts the service with the intent given, as the system does, and hands it a ready surface.
    static ServiceController<RecorderService> run(Intent intent) {
        // startCommand(0, 1) delivers the intent with no flags and start id 1, as a first start by
        // the system would.
        ServiceController<RecorderService> c = Robolectric.buildService(RecorderService.class, intent).create().startCommand(0, 1);
        RecorderService s = c.get();
        SurfaceHolder h = s.surfaceView.getHolder();
        // The fake holder never creates a surface by itself, so every callback the service
        // registered is told surfaceCreated directly.
        for (SurfaceHolder.Callback cb : shadowOf(s.surfaceView).getFakeSurfaceHolder().getCallbacks()) cb.surfaceCreated(h);
        return c;
    }

    @Test
    public void scheduledRunRecordsWithItsLimitAndStopsAtIt() {
        // A scheduled run with a 5-minute limit and a 7 MB size cap, both enabled.
        SettingsRecord r = record();
        r.scheduled = true;
        r.recordingLimit = 5;
        r.limitRecordingTime = true;
        r.maxFileSizeEnabled = true;
        r.maxFileSizeMb = 7;
        r.save();
        ServiceController<RecorderService> c = run(new Intent(app, RecorderService.class));
        RecorderService s = c.get();
        assertNotNull(shadowOf(s).getLastForegroundNotification());
        assertTrue(RecorderService.recording);
        MediaRecorder mr = s.recorder;
        ShadowMediaRecorder sm = shadowOf(mr);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, sm.getState());
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        // 5 minutes become 5 * 60000 = 300000 ms and 7 MB become 7 << 20 = 7340032 bytes; camera 0
        // is the back one, used when no side is chosen.
        assertEquals(5 * 60000, sm.getMaxDuration());
        assertEquals(7L << 20, sm.getMaxFileSize());
        assertEquals(MediaRecorder.AudioSource.CAMCORDER, sm.getAudioSource());
        File out = new File(sm.getOutputPath());
        // The file goes into a Videos folder under the record's storage path, which must exist as
        // a directory. Its name is eight digits, an underscore, six digits and .mp4.
        assertEquals(new File(r.storagePath, "Videos"), out.getParentFile());
        assertTrue(out.getParentFile().isDirectory());
        assertTrue(out.getName(), out.getName().matches("\\d{8}_\\d{6}\\.mp4"));
        Camera camera = sm.getCamera();

        // Reporting that the time limit was reached must release the camera and the recorder, hand
        // the file to the media scanner, clear the scheduled flag in the database, reset recording
        // and stop the service from inside.
        sm.getInfoListener().onInfo(mr, MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED, 0);
        assertTrue(shadowOf(camera).isReleased());
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, sm.getState());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(out.getAbsolutePath()));
        assertFalse(record().scheduled);
        assertFalse(RecorderService.recording);
        assertTrue(shadowOf(s).isStoppedBySelf());
        c.destroy();
    }

    @Test
    public void notificationsDismissAndFrontCameraWithoutAudio() {
        SettingsRecord r = record();
        // Front camera, no audio and both start alerts on, with no time limit set.
        r.cameraSide = "front";
        r.recordWithoutAudio = true;
        r.vibrateOnRecStart = r.ringOnRecStart = true;
        r.save();
        ServiceController<RecorderService> c = run(new Intent(app, RecorderService.class));
        ShadowMediaRecorder sm = shadowOf(c.get().recorder);
        // Camera 1 is the front one. Audio source and encoder stay at 0, as does max duration,
        // which means no limit.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertEquals(0, sm.getAudioSource());
        assertEquals(0, sm.getAudioEncoder());
        assertEquals(1920, sm.getVideoWidth());
        assertEquals(0, sm.getMaxDuration());
        assertTrue(shadowOf((Vibrator) app.getSystemService("vibrator")).isVibrating());
        ShadowNotificationManager nm = shadowOf((NotificationManager) app.getSystemService("notification"));
        // The start notification is dismissed while recording; destroying the service posts the
        // stop notification, which is dismissed the same way.
        dismiss(nm, RecorderService.START_ID);
        c.destroy();
        dismiss(nm, RecorderService.STOP_ID);
    }

    static void dismiss(ShadowNotificationManager nm, int id) {
        // Finds the posted notification and checks that its tap intent opens
        // NotificationDismissActivity with NOTIFICATION_ID equal to id. It then runs that activity
        // with the intent and expects the notification to be gone.
        Notification n = nm.getNotification(id);
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(NotificationDismissActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(id, tap.getIntExtra("NOTIFICATION_ID", -1));
        Robolectric.buildActivity(NotificationDismissActivity.class, tap).setup();
        assertNull(nm.getNotification(id));
    }

    @Test
    public void recordEntryStartsAndStops() {
        ShadowApplication sa = shadowOf(app);
        // The first click starts the service, and run() then starts it with exactly that intent.
        // The second click therefore finds it recording and stops it.
        start.findViewById(R.id.btn_record).performClick();
        Intent started = sa.getNextStartedService();
        assertEquals(RecorderService.class.getName(), started.getComponent().getClassName());
        ServiceController<RecorderService> c = run(started);
        start.findViewById(R.id.btn_record).performClick();
        assertEquals(RecorderService.class.getName(), sa.getNextStoppedService().getComponent().getClassName());
        // Destroying the service leaves the static flag false for the next test.
        c.destroy();
        assertFalse(RecorderService.recording);
    }
}
