package model;

import com.orm.SugarRecord;

/**
 * The app's settings, kept as record 1. StartVideoActivity saves it with its defaults on first run.
 */
public class SettingsRecord extends SugarRecord {
    // Videos are saved as storagePath/videoFolderName/<now formatted by videoNameFormat>.mp4.
    public String storagePath;
    public String videoFolderName;
    public String videoNameFormat;
    // "back" or "front".
    public String cameraSide;
    // "Portrait", "Landscape", "Reverse portrait" or "Reverse landscape".
    public String cameraOrientation;
    // A CamcorderProfile quality: 1 Highest, 6 1080p, 5 720p, 4 480p, 7 QVGA, 0 Low.
    public int videoQuality;
    public boolean notifyOnRecStart;
    public boolean notifyOnRecStop;
    public boolean vibrateOnRecStart;
    public boolean vibrateOnRecStop;
    public boolean ringOnRecStart;
    public boolean ringOnRecStop;
    public boolean recordWithoutAudio;
    public boolean flashlight;
    public boolean zoomEnabled;
    public int zoomValue;
    public boolean limitRecordingTime;
    // Minutes.
    public int recordingTimeLimit;
    public boolean maxFileSizeEnabled;
    public int maxFileSizeMb;
    public boolean hideVideos;
    public boolean pendingRequest;
    // Set Timer's schedule: one pending recording at scheduledTime (ms), recordingLimit minutes long.
    public boolean scheduled;
    public long scheduledTime;
    public int recordingLimit;

    public SettingsRecord() {
    }
}
