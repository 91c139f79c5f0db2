package crystal.app.studio.backgroundvideoreorder.services;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.IBinder;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.orm.SugarRecord;

import crystal.app.studio.backgroundvideoreorder.R;
import crystal.app.studio.backgroundvideoreorder.activity.NotificationDismissActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import model.SettingsRecord;

/**
 * Records one video in the background with the settings of record 1. The preview goes to a tiny
 * window over other apps; recording starts once its surface is ready and stops on onDestroy or
 * when the recorder reports a time or file size limit.
 */
@SuppressLint("WrongConstant")
public class RecorderService extends Service implements SurfaceHolder.Callback, MediaRecorder.OnInfoListener {
    // True while a recording runs; StartVideoActivity's record entry reads it.
    public static boolean recording;
    public static final String CHANNEL_ID = "recorder";
    public static final int FOREGROUND_ID = 1;
    public static final int START_ID = 2;
    public static final int STOP_ID = 3;
    public SettingsRecord settings;
    public NotificationManager notificationManager;
    public WindowManager windowManager;
    public SurfaceView surfaceView;
    public Camera camera;
    public MediaRecorder recorder;
    public File videoFile;

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        this.settings = SugarRecord.findById(SettingsRecord.class, 1L);
        this.notificationManager = (NotificationManager) getSystemService("notification");
        if (Build.VERSION.SDK_INT >= 26) {
            this.notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.recorder_channel), NotificationManager.IMPORTANCE_LOW));
        }
        startForeground(FOREGROUND_ID, buildNotification(FOREGROUND_ID, R.string.recording_video));
        this.windowManager = (WindowManager) getSystemService("window");
        this.surfaceView = new SurfaceView(this);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(1, 1,
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        this.windowManager.addView(this.surfaceView, params);
        this.surfaceView.getHolder().addCallback(this);
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        SettingsRecord s = this.settings;
        int facing = "front".equals(s.cameraSide) ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        int cameraId = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                cameraId = i;
                break;
            }
        }
        File folder = new File(s.storagePath, s.videoFolderName);
        folder.mkdirs();
        this.videoFile = new File(folder, new SimpleDateFormat(s.videoNameFormat, Locale.getDefault()).format(new Date()) + ".mp4");
        try {
            this.camera = Camera.open(cameraId);
            Camera.Parameters parameters = this.camera.getParameters();
            if (s.flashlight) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            }
            if (s.zoomEnabled && parameters.isZoomSupported()) {
                // zoomValue is a factor (2 is 2.0x); the camera takes the index of a zoom ratio (x100).
                List<Integer> ratios = parameters.getZoomRatios();
                int zoom = 0;
                while (zoom < parameters.getMaxZoom() && ratios.get(zoom + 1) <= s.zoomValue * 100) {
                    zoom++;
                }
                parameters.setZoom(zoom);
            }
            this.camera.setParameters(parameters);
            this.camera.unlock();
            this.recorder = new MediaRecorder();
            this.recorder.setCamera(this.camera);
            if (!s.recordWithoutAudio) {
                this.recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            }
            this.recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            CamcorderProfile profile = CamcorderProfile.get(cameraId, s.videoQuality);
            if (s.recordWithoutAudio) {
                this.recorder.setOutputFormat(profile.fileFormat);
                this.recorder.setVideoFrameRate(profile.videoFrameRate);
                this.recorder.setVideoSize(profile.videoFrameWidth, profile.videoFrameHeight);
                this.recorder.setVideoEncodingBitRate(profile.videoBitRate);
                this.recorder.setVideoEncoder(profile.videoCodec);
            } else {
                this.recorder.setProfile(profile);
            }
            this.recorder.setOutputFile(this.videoFile.getAbsolutePath());
            this.recorder.setPreviewDisplay(holder.getSurface());
            this.recorder.setOrientationHint("Landscape".equals(s.cameraOrientation) ? 0
                    : "Reverse portrait".equals(s.cameraOrientation) ? 270
                    : "Reverse landscape".equals(s.cameraOrientation) ? 180 : 90);
            if (s.scheduled) {
                this.recorder.setMaxDuration(s.recordingLimit * 60000);
            } else if (s.limitRecordingTime) {
                this.recorder.setMaxDuration(s.recordingTimeLimit * 60000);
            }
            if (s.maxFileSizeEnabled) {
                this.recorder.setMaxFileSize(s.maxFileSizeMb * 1024L * 1024L);
            }
            this.recorder.setOnInfoListener(this);
            this.recorder.prepare();
            this.recorder.start();
        } catch (Exception e) {
            Log.e("RecorderService", "recording failed", e);
            stopRecording();
            stopSelf();
            return;
        }
        recording = true;
        alert(s.notifyOnRecStart, s.vibrateOnRecStart, s.ringOnRecStart, START_ID, R.string.recording_started);
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public final void onInfo(MediaRecorder mr, int what, int extra) {
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED || what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) {
            stopRecording();
            stopSelf();
        }
    }

    @Override
    public final void onDestroy() {
        stopRecording();
        this.windowManager.removeView(this.surfaceView);
        super.onDestroy();
    }

    /** Releases the recorder and camera; a finished video is scanned and announced. Clears the schedule. */
    public final void stopRecording() {
        if (this.recorder != null) {
            if (recording) {
                try {
                    this.recorder.stop();
                } catch (RuntimeException e) {
                    // Stopped before any frame was written: the file holds no video.
                    Log.e("RecorderService", "nothing recorded", e);
                }
            }
            this.recorder.release();
            this.recorder = null;
        }
        if (this.camera != null) {
            this.camera.release();
            this.camera = null;
        }
        if (recording) {
            recording = false;
            MediaScannerConnection.scanFile(this, new String[]{this.videoFile.getAbsolutePath()}, null, null);
            alert(this.settings.notifyOnRecStop, this.settings.vibrateOnRecStop, this.settings.ringOnRecStop, STOP_ID, R.string.recording_stopped);
        }
        SettingsRecord record = SugarRecord.findById(SettingsRecord.class, 1L);
        if (record.scheduled) {
            record.scheduled = false;
            record.save();
        }
    }

    public final void alert(boolean notify, boolean vibrate, boolean ring, int id, int text) {
        if (notify) {
            this.notificationManager.notify(id, buildNotification(id, text));
        }
        if (vibrate) {
            ((Vibrator) getSystemService("vibrator")).vibrate(500L);
        }
        if (ring) {
            // null when the device has no default notification sound.
            Ringtone ringtone = RingtoneManager.getRingtone(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            if (ringtone != null) {
                ringtone.play();
            }
        }
    }

    /** A tap opens NotificationDismissActivity, which cancels notification id. */
    public final Notification buildNotification(int id, int text) {
        Intent intent = new Intent(this, NotificationDismissActivity.class);
        intent.putExtra("NOTIFICATION_ID", id);
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(this, CHANNEL_ID) : new Notification.Builder(this);
        return builder.setSmallIcon(android.R.drawable.presence_video_online)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(text))
                .setContentIntent(PendingIntent.getActivity(this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build();
    }
}
