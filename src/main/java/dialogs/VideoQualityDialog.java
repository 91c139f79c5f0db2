package dialogs;

import android.app.Activity;

import crystal.app.studio.backgroundvideoreorder.R;

import model.SettingsRecord;

/**
 * Picks the CamcorderProfile quality code.
 */
public class VideoQualityDialog extends ChoiceDialog {
    public VideoQualityDialog(Activity activity) {
        super(activity, R.layout.dialog_video_quality);
    }

    @Override
    public final void save(SettingsRecord settings, String choice) {
        settings.videoQuality = Integer.parseInt(choice);
    }
}
