/*
 * Edits the single settings record (id 1) that the recording screens use. Switches and seek bars
 * write straight into an in-memory SettingsRecord, and each option dialog writes record 1 itself;
 * that dialog's dismiss listener then copies only its own fields back into memory and refreshes
 * the label. onPause saves the whole in-memory record. Loading values into the views and saving
 * both happen only while StartVideoActivity.recordingState is 1. The storage path comes back from
 * a directory chooser through onActivityResult. Hiding videos first asks for storage permission,
 * then toggles a leading dot on the video folder name and a .nomedia file inside it, and tells the
 * media scanner about both paths.
 */
package crystal.app.studio.backgroundvideoreorder.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import crystal.app.studio.backgroundvideoreorder.R;
import crystal.app.studio.backgroundvideoreorder.StartVideoActivity;

import android.app.Activity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import ads.AdRequest;
import ads.AdSize;
import ads.BannerAdView;

import com.orm.SugarRecord;

import scan.NewFileScanListener;
import scan.OldFileScanListener;

import dialogs.CameraOrientationDialog;
import dialogs.CameraSideDialog;
import dialogs.FileSizeLimitDialog;
import dialogs.VideoNameFormatDialog;
import dialogs.VideoQualityDialog;

import model.SettingsRecord;

import net.rdrei.android.dirchooser.DirectoryChooserActivity;

/**
 * The activity is the one listener for every option row, switch and seek bar, and routes each
 * event by view id.
 */
@SuppressLint({"WrongConstant"})
public class SettingsActivity extends Activity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    
    // Bound in onCreate; the text views show current values and are rewritten whenever a dialog
    // closes or a seek bar moves.
    public TextView storagePathText, cameraSideText, fileNameFormatText,cameraOrientationText;
    public  TextView zoomValueText, videoQualityText, limitRecordingTimeText,maxFileSizeText;
    // Each switch maps to exactly one boolean in settings through onCheckedChanged, keyed by the
    // switch's view id.
    public Switch showNotificationOnRecStartSwitch, showNotificationOnRecStopSwitch, recordWithoutAudioSwitch,
            vibrateOnRecStartSwitch, vibrateOnRecStopSwitch,ringOnRecStartSwitch, ringOnRecStopSwitch,
            flashlightSwitch,zoomSwitch,limitRecordingTimeSwitch,maxFileSizeSwitch,hideVideosSwitch;
    public LinearLayout storagePathLayout;
    public LinearLayout cameraSideLayout;
    public LinearLayout videoNameFormatLayout;
    public LinearLayout cameraOrientationLayout;
    public LinearLayout videoQualityLayout;
    public LinearLayout fileSizeLimitLayout;
    // Both bars write into settings in onProgressChanged, with any progress of 0 or less stored as
    // 1.
    public SeekBar recordingTimeLimitSeekBar;
    public SeekBar zoomInValueSeekBar;
    // In-memory copy of record 1. A closing dialog copies its own fields into it; it is saved in
    // onPause.
    public SettingsRecord settings;

    // Joins storagePath and videoFolderName with "/"; false when the path is missing or names a
    // plain file rather than a folder.
    public final boolean hasVideoDirectory() {
        String path = this.settings.storagePath + "/" + this.settings.videoFolderName;
        return new File(path).isDirectory();
    }

    // z true hides (adds the dot and .nomedia), z false unhides; when the folder already matches
    // the request nothing happens.
    public final void setHideVideos(boolean z) {
        String nomediaPath = this.settings.storagePath + "/" + this.settings.videoFolderName + "/.nomedia";
        File nomediaFile = new File(nomediaPath);
        // Unhide branch: only a dot-prefixed folder can be unhidden.
        if (this.settings.videoFolderName.startsWith(".") && !z) {
            if (hasVideoDirectory()) {
                // The .nomedia path was built from the dotted name, so it must be deleted before
                // the rename moves the folder.
                nomediaFile.delete();
                String str = this.settings.videoFolderName;
                renameVideoFolder(str, str.substring(1));
                return;
            }
        } else {
            // Returns when the request is already met, e.g. ".Videos" with z true or "Videos" with
            // z false; past this check the name is undotted and z is true.
            if (this.settings.videoFolderName.startsWith(".") || !z) {
                return;
            }
            if (hasVideoDirectory()) {
                try {
                    // Created before the rename so the file moves with the folder; a failure here
                    // is only logged and the rename still runs.
                    nomediaFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                renameVideoFolder(this.settings.videoFolderName, "." + this.settings.videoFolderName);
                return;
            }
            // Unchecking re-enters onCheckedChanged with false, which calls back here with an
            // undotted name and false and returns at once, so only one toast appears.
            this.hideVideosSwitch.setChecked(false);
        }
        // Reached when the video folder does not exist, whether hiding or unhiding.
        Toast toast = Toast.makeText(this, R.string.no_video_exists_in_current_directory_, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    // Renames a folder directly under storagePath and, when that succeeds, stores the new name in
    // this.settings, which onPause saves. Both the old and the new path go to the media scanner,
    // each with its own listener.
    public final void renameVideoFolder(String str, String str2) {
        File file = new File(this.settings.storagePath, str);
        File file2 = new File(this.settings.storagePath, str2);
        // On failure renameTo returns false and videoFolderName keeps the old name, but both paths
        // are still sent to the scanner.
        if (file.renameTo(file2)) {
            this.settings.videoFolderName = str2;
        }
        String absolutePath = file.getAbsolutePath();
        String absolutePath2 = file2.getAbsolutePath();
        // Any exception from the scanner calls is only logged, so the rename result stands either
        // way.
        try {
            MediaScannerConnection.scanFile(this, new String[]{absolutePath},
                    null, new OldFileScanListener(this));
            MediaScannerConnection.scanFile(this, new String[]{absolutePath2},
                    null, new NewFileScanListener(this));
        } catch (Exception error) {
            error.printStackTrace();
        }

    }
    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        if (i != 1234) {
            if (i != 23432) {
                return;
            }
            if (i2 == 1) {
                // Only storagePath changes; videoFolderName is kept, so hasVideoDirectory
                // afterwards looks for that folder under the newly chosen path.
                this.settings.storagePath = intent.getStringExtra("selected_dir");
                this.storagePathText.setText(intent.getStringExtra("selected_dir"));
                return;
            }
            return;
        }
        if (i2 == 1) {
            // Only the in-memory flag is cleared; it reaches storage when onPause saves.
            this.settings.pendingRequest = false;
        }
    }


    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (compoundButton.getId()) {
            case R.id.sw_flashlight:
                this.settings.flashlight = z;
                return;
            case R.id.sw_hide_videos:
                // Stored before the permission outcome is known; a denial reverts it by unchecking
                // the switch, which runs this method again with false.
                this.settings.hideVideos = z;
                ArrayList arr = new ArrayList();
                arr.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

                // The list always holds one permission, so turning the switch on always goes
                // through the request, while turning it off unhides straight away.
                if (arr.size() == 0 || !z) {
                    setHideVideos(z);
                    return;
                }
                // Code 9788 is the one onRequestPermissionsResult checks before calling
                // setHideVideos(true).
                requestPermissions(
                        (String[]) arr.toArray(new String[arr.size()]),
                        9788);
                return;
            case R.id.sw_limit_recording_time:
                this.settings.limitRecordingTime = z;
                return;
            case R.id.sw_max_file_size:
                this.settings.maxFileSizeEnabled = z;
                return;
            case R.id.sw_record_without_audio:
                this.settings.recordWithoutAudio = z;
                return;
            case R.id.sw_ring_on_rec_start:
                this.settings.ringOnRecStart = z;
                return;
            case R.id.sw_ring_on_rec_stop:
                this.settings.ringOnRecStop = z;
                return;
            case R.id.sw_show_notification_on_rec_start:
                this.settings.notifyOnRecStart = z;
                return;
            case R.id.sw_show_notification_on_rec_stop:
                this.settings.notifyOnRecStop = z;
                return;
            case R.id.sw_vibrate_on_rec_start:
                this.settings.vibrateOnRecStart = z;
                return;
            case R.id.sw_vibrate_on_rec_stop:
                this.settings.vibrateOnRecStop = z;
                return;
            case R.id.sw_zoom:
                this.settings.zoomEnabled = z;
                return;
            default:
        }
    }

    @Override
    public void onClick(View view) {
        Dialog dialog;
        DialogInterface.OnDismissListener onDismissListener;
        
        switch (view.getId()) {
            case R.id.ll_camera_orientation:
                // The listener is attached at the end of this method, which still comes before any
                // user dismissal because both run on the UI thread.
                dialog = new CameraOrientationDialog(this);
                dialog.show();
                onDismissListener = new DialogInterface.OnDismissListener() {
                    @Override
                    public final void onDismiss(DialogInterface dialogInterface) {
                        // The dialog's choice is read back from record 1 into the in-memory
                        // settings, which keep any unsaved switch changes.
                        SettingsActivity.this.settings.cameraOrientation = SugarRecord.findById(SettingsRecord.class, 1L).cameraOrientation;
                        SettingsActivity.this.cameraOrientationText.setText(SettingsActivity.this.settings.cameraOrientation);

                    }
                };
                break;

            case R.id.ll_camera_side:
                dialog = new CameraSideDialog(this);
                // Only this dialog gets a transparent window background.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
                onDismissListener = new DialogInterface.OnDismissListener() {
                    @Override
                    public final void onDismiss(DialogInterface dialogInterface) {
                        SettingsActivity.this.settings.cameraSide = SugarRecord.findById(SettingsRecord.class, 1L).cameraSide;
                        SettingsActivity.this.cameraSideText.setText(SettingsActivity.this.settings.cameraSide);

                    }
                };
                break;

            case R.id.ll_storage_path:
                // No dialog for this row; the chosen path arrives in onActivityResult with code
                // 23432, so the method returns before a listener is set.
                startActivityForResult(new Intent(this, DirectoryChooserActivity.class), 23432);
                return;

            case R.id.ll_video_file_size_limit:
                dialog = new FileSizeLimitDialog(this);
                dialog.show();
                onDismissListener = new DialogInterface.OnDismissListener() {
                    @Override
                    public final void onDismiss(DialogInterface dialogInterface) {
                        SettingsRecord record = SugarRecord.findById(SettingsRecord.class, 1L);
                        SettingsActivity.this.settings.maxFileSizeEnabled = record.maxFileSizeEnabled;
                        SettingsActivity.this.settings.maxFileSizeMb = record.maxFileSizeMb;
                        boolean z = SettingsActivity.this.settings.maxFileSizeEnabled;
                        // setChecked fires onCheckedChanged, which writes the same value back into
                        // maxFileSizeEnabled.
                        SettingsActivity.this.maxFileSizeSwitch.setChecked(z);
                        // Literal English text here, while onProgressChanged builds its labels
                        // from string resources.
                        SettingsActivity.this.maxFileSizeText.setText("Recording will auto stop when file size will exceed (" + SettingsActivity.this.settings.maxFileSizeMb + "MB)");
                    }
                };
                break;

            case R.id.ll_video_name_format:
                dialog = new VideoNameFormatDialog(this);
                dialog.show();
                onDismissListener = new DialogInterface.OnDismissListener() {
                    @Override
                    public final void onDismiss(DialogInterface dialogInterface) {
                        SettingsActivity.this.settings.videoNameFormat = SugarRecord.findById(SettingsRecord.class, 1L).videoNameFormat;
                        SettingsActivity.this.fileNameFormatText.setText(SettingsActivity.this.settings.videoNameFormat);
                    }
                };
                break;

            case R.id.ll_video_quality:
                dialog = new VideoQualityDialog(this);
                dialog.show();
                onDismissListener = new DialogInterface.OnDismissListener() {
                    @Override
                    public final void onDismiss(DialogInterface dialogInterface) {
                        SettingsActivity.this.settings.videoQuality = SugarRecord.findById(SettingsRecord.class, 1L).videoQuality;
                        // Codes 1, 6, 5, 4, 7 and 0 map to labels; any other value leaves the
                        // previous text showing. onCreate repeats this mapping, so change both
                        // together.
                        int i = SettingsActivity.this.settings.videoQuality;
                        if (i == 1) {
                            SettingsActivity.this.videoQualityText.setText("Highest");
                        }
                        if (i == 6) {
                            SettingsActivity.this.videoQualityText.setText("1080p");
                        }
                        if (i == 5) {
                            SettingsActivity.this.videoQualityText.setText("720p");
                        }
                        if (i == 4) {
                            SettingsActivity.this.videoQualityText.setText("480p");
                        }
                        if (i == 7) {
                            SettingsActivity.this.videoQualityText.setText("QVGA");
                        }
                        if (i == 0) {
                            SettingsActivity.this.videoQualityText.setText("Low");
                        }

                    }
                };
                break;
            default:
                // Taps from unknown views return without a dialog or listener.
                return;
        }
        // Shared by every dialog case; each case must assign both dialog and onDismissListener
        // before breaking.
        dialog.setOnDismissListener(onDismissListener);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_settings1);

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_ad_container);

        // The banner is configured and its load started before it is added to the container.
        BannerAdView bannerAdView = new BannerAdView(this);

        bannerAdView.setAdSize(AdSize.BANNER);

        bannerAdView.setAdUnitId("YOUR_AD_UNIT_ID");


        AdRequest.AdRequestBuilder builder = new AdRequest.AdRequestBuilder();


        AdRequest adRequest = new AdRequest(builder);

        bannerAdView.loadAd(adRequest);

        if(linearLayout!=null){
            linearLayout.removeAllViews();
        }

        linearLayout.addView(bannerAdView);

        ((ImageView) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SettingsActivity.this.onBackPressed();
            }
        });
        new Random().nextInt(3);
        this.storagePathLayout = (LinearLayout) findViewById(R.id.ll_storage_path);
        this.cameraSideLayout = (LinearLayout) findViewById(R.id.ll_camera_side);
        this.videoNameFormatLayout = (LinearLayout) findViewById(R.id.ll_video_name_format);
        this.cameraOrientationLayout = (LinearLayout) findViewById(R.id.ll_camera_orientation);
        this.videoQualityLayout = (LinearLayout) findViewById(R.id.ll_video_quality);
        this.fileSizeLimitLayout = (LinearLayout) findViewById(R.id.ll_video_file_size_limit);
        this.showNotificationOnRecStartSwitch = (Switch) findViewById(R.id.sw_show_notification_on_rec_start);
        this.showNotificationOnRecStopSwitch = (Switch) findViewById(R.id.sw_show_notification_on_rec_stop);
        this.recordWithoutAudioSwitch = (Switch) findViewById(R.id.sw_record_without_audio);
        this.vibrateOnRecStartSwitch = (Switch) findViewById(R.id.sw_vibrate_on_rec_start);
        this.vibrateOnRecStopSwitch = (Switch) findViewById(R.id.sw_vibrate_on_rec_stop);
        this.ringOnRecStartSwitch = (Switch) findViewById(R.id.sw_ring_on_rec_start);
        this.ringOnRecStopSwitch = (Switch) findViewById(R.id.sw_ring_on_rec_stop);
        this.flashlightSwitch = (Switch) findViewById(R.id.sw_flashlight);
        this.zoomSwitch = (Switch) findViewById(R.id.sw_zoom);
        this.limitRecordingTimeSwitch = (Switch) findViewById(R.id.sw_limit_recording_time);
        this.maxFileSizeSwitch = (Switch) findViewById(R.id.sw_max_file_size);
        this.hideVideosSwitch = (Switch) findViewById(R.id.sw_hide_videos);
        this.storagePathText = (TextView) findViewById(R.id.tv_storage_path);
        this.cameraSideText = (TextView) findViewById(R.id.tv_camera_side);
        this.fileNameFormatText = (TextView) findViewById(R.id.tv_file_name_format);
        this.cameraOrientationText = (TextView) findViewById(R.id.tv_camera_orientation);
        this.zoomValueText = (TextView) findViewById(R.id.tv_zoom_value);
        this.videoQualityText = (TextView) findViewById(R.id.tv_video_quality);
        this.limitRecordingTimeText = (TextView) findViewById(R.id.tv_limit_recording_time);
        this.maxFileSizeText = (TextView) findViewById(R.id.tv_max_file_size);
        this.recordingTimeLimitSeekBar = (SeekBar) findViewById(R.id.sb_recording_time_limit);
        this.zoomInValueSeekBar = (SeekBar) findViewById(R.id.sb_zoom_in_value);
        // Listeners are attached before settings is loaded; no event can arrive in between, so the
        // callbacks never see a null settings.
        this.storagePathLayout.setOnClickListener(this);
        this.cameraSideLayout.setOnClickListener(this);
        this.videoNameFormatLayout.setOnClickListener(this);
        this.cameraOrientationLayout.setOnClickListener(this);
        this.videoQualityLayout.setOnClickListener(this);
        this.fileSizeLimitLayout.setOnClickListener(this);
        this.showNotificationOnRecStartSwitch.setOnCheckedChangeListener(this);
        this.showNotificationOnRecStopSwitch.setOnCheckedChangeListener(this);
        this.recordWithoutAudioSwitch.setOnCheckedChangeListener(this);
        this.vibrateOnRecStartSwitch.setOnCheckedChangeListener(this);
        this.vibrateOnRecStopSwitch.setOnCheckedChangeListener(this);
        this.ringOnRecStartSwitch.setOnCheckedChangeListener(this);
        this.ringOnRecStopSwitch.setOnCheckedChangeListener(this);
        this.flashlightSwitch.setOnCheckedChangeListener(this);
        this.zoomSwitch.setOnCheckedChangeListener(this);
        this.limitRecordingTimeSwitch.setOnCheckedChangeListener(this);
        this.maxFileSizeSwitch.setOnCheckedChangeListener(this);
        this.hideVideosSwitch.setOnCheckedChangeListener(this);
        this.zoomInValueSeekBar.setOnSeekBarChangeListener(this);
        this.recordingTimeLimitSeekBar.setOnSeekBarChangeListener(this);
        // Record 1 is the only settings row this screen reads or writes.
        this.settings = SugarRecord.findById(SettingsRecord.class, 1L);
        // With any other state the views keep their layout defaults and onPause does not save, so
        // edits made on this screen are dropped.
        if (StartVideoActivity.recordingState == 1) {
            // Listeners are already attached, so each setChecked(true) runs onCheckedChanged; for
            // the hide-videos switch this asks for storage permission again every time the screen
            // opens with hiding on.
            if (this.settings.notifyOnRecStart) {
                this.showNotificationOnRecStartSwitch.setChecked(true);
            }
            if (this.settings.notifyOnRecStop) {
                this.showNotificationOnRecStopSwitch.setChecked(true);
            }
            if (this.settings.recordWithoutAudio) {
                this.recordWithoutAudioSwitch.setChecked(true);
            }
            if (this.settings.vibrateOnRecStart) {
                this.vibrateOnRecStartSwitch.setChecked(true);
            }
            if (this.settings.vibrateOnRecStop) {
                this.vibrateOnRecStopSwitch.setChecked(true);
            }
            if (this.settings.ringOnRecStart) {
                this.ringOnRecStartSwitch.setChecked(true);
            }
            if (this.settings.ringOnRecStop) {
                this.ringOnRecStopSwitch.setChecked(true);
            }
            if (this.settings.flashlight) {
                this.flashlightSwitch.setChecked(true);
            }
            if (this.settings.zoomEnabled) {
                this.zoomSwitch.setChecked(true);
            }
            if (this.settings.limitRecordingTime) {
                this.limitRecordingTimeSwitch.setChecked(true);
            }
            if (this.settings.maxFileSizeEnabled) {
                this.maxFileSizeSwitch.setChecked(true);
            }
            if (this.settings.hideVideos) {
                this.hideVideosSwitch.setChecked(true);
            }
            // Same code-to-label mapping as the video quality dismiss listener.
            int i = this.settings.videoQuality;
            if (i == 1) {
                this.videoQualityText.setText("Highest");
            }
            if (i == 6) {
                this.videoQualityText.setText("1080p");
            }
            if (i == 5) {
                this.videoQualityText.setText("720p");
            }
            if (i == 4) {
                this.videoQualityText.setText("480p");
            }
            if (i == 7) {
                this.videoQualityText.setText("QVGA");
            }
            if (i == 0) {
                this.videoQualityText.setText("Low");
            }
            this.storagePathText.setText(this.settings.storagePath);
            this.cameraSideText.setText(this.settings.cameraSide);
            this.fileNameFormatText.setText(this.settings.videoNameFormat);
            this.cameraOrientationText.setText(this.settings.cameraOrientation);
            // These labels use literal strings, while onProgressChanged rebuilds them from
            // resources once a bar moves.
            this.limitRecordingTimeText.setText("Recording will stop automatically after (" + this.settings.recordingTimeLimit + " min)");
            this.maxFileSizeText.setText("Recording will auto stop when file size will exceed (" + this.settings.maxFileSizeMb + "MB)");
            // setProgress calls onProgressChanged when the value differs from the bar's current
            // progress; that call sets zoomValueText, which is not set anywhere else here, and
            // stores 1 for a value of 0.
            this.zoomInValueSeekBar.setProgress(this.settings.zoomValue);
            this.recordingTimeLimitSeekBar.setProgress(this.settings.recordingTimeLimit);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (StartVideoActivity.recordingState == 1) {
            this.settings.save();
        }
    }


    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        switch (seekBar.getId()) {
            case R.id.sb_recording_time_limit:
                if (i > 0) {
                    this.settings.recordingTimeLimit = i;
                    // Built from a resource prefix plus the value, so the resource text supplies
                    // the wording before the number.
                    this.limitRecordingTimeText.setText(getString(R.string.recording_will_stop_automatically_after_) + i + " min)");
                    return;
                }
                this.settings.recordingTimeLimit = 1;
                this.limitRecordingTimeText.setText(getString(R.string.recording_will_stop_automatically_after_) + "1 min)");
                return;
            case R.id.sb_zoom_in_value:
                if (i > 0) {
                    this.settings.zoomValue = i;
                    this.zoomValueText.setText(getString(R.string.zoom_in_value_while_recording_) + i + ".0x)");
                    return;
                }
                this.settings.zoomValue = 1;
                this.zoomValueText.setText(getString(R.string.zoom_in_value_while_recording_) + "1.0x)");
                return;
            default:
        }
    }
    @Override
    public final void onRequestPermissionsResult(int i, String[] strArr,
                                                 int[] iArr) {
        if (9788 != i) {
            super.onRequestPermissionsResult(i, strArr, iArr);
            return;
        }
        boolean z = true;
        // Granted only if every entry is PERMISSION_GRANTED. An empty array leaves z true, so
        // hiding goes ahead.
        for (int i2 : iArr) {
            z &= i2 == PackageManager.PERMISSION_GRANTED;
        }
        if (z) {
            setHideVideos(true);
            return;
        }
        // Unchecking runs onCheckedChanged with false, which sets hideVideos to false and calls
        // setHideVideos(false); with an undotted folder that returns without touching files.
        this.hideVideosSwitch.setChecked(false);
        Toast toast = Toast.makeText(this, getString(R.string.storage_permission_required_), Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {  
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {   
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        SettingsActivity.this.finish();
    }
}
