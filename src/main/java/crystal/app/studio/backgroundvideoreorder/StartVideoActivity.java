package crystal.app.studio.backgroundvideoreorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;

import com.orm.SugarRecord;

import crystal.app.studio.backgroundvideoreorder.activity.GalleryActivity;
import crystal.app.studio.backgroundvideoreorder.activity.SetTimerActivity;
import crystal.app.studio.backgroundvideoreorder.activity.SettingsActivity;
import crystal.app.studio.backgroundvideoreorder.services.RecorderService;

import model.SettingsRecord;

/**
 * The launcher. It makes settings record 1 on first run, then opens the other screens and starts
 * or stops a recording now.
 */
public class StartVideoActivity extends Activity implements View.OnClickListener {
    // Both become 1 once record 1 exists; the screens read and save record 1 only then.
    public static int recordingState = 0;
    public static int cameraSideMode = 0;
    public Button recordButton;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_start_video);
        if (SugarRecord.findById(SettingsRecord.class, 1L) == null) {
            SettingsRecord record = new SettingsRecord();
            record.storagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
            record.videoFolderName = "Videos";
            record.videoNameFormat = "yyyyMMdd_HHmmss";
            record.cameraSide = "back";
            record.cameraOrientation = "Portrait";
            record.videoQuality = 1;
            record.notifyOnRecStart = true;
            record.notifyOnRecStop = true;
            record.zoomValue = 1;
            record.recordingTimeLimit = 1;
            record.maxFileSizeMb = 100;
            record.recordingLimit = 1;
            record.save();
        }
        recordingState = 1;
        cameraSideMode = 1;
        recordButton = (Button) findViewById(R.id.btn_record);
        recordButton.setOnClickListener(this);
        findViewById(R.id.btn_gallery).setOnClickListener(this);
        findViewById(R.id.btn_set_timer).setOnClickListener(this);
        findViewById(R.id.btn_settings).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        recordButton.setText(RecorderService.recording ? R.string.stop : R.string.record);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_record:
                Intent intent = new Intent(this, RecorderService.class);
                if (RecorderService.recording) {
                    stopService(intent);
                    recordButton.setText(R.string.record);
                } else {
                    startService(intent);
                    recordButton.setText(R.string.stop);
                }
                return;
            case R.id.btn_gallery:
                startActivity(new Intent(this, GalleryActivity.class));
                return;
            case R.id.btn_set_timer:
                startActivity(new Intent(this, SetTimerActivity.class));
                return;
            case R.id.btn_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                return;
            default:
        }
    }
}
