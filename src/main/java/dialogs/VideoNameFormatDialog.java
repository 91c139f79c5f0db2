package dialogs;

import android.app.Activity;

import crystal.app.studio.backgroundvideoreorder.R;

import model.SettingsRecord;

/**
 * Picks the SimpleDateFormat pattern that names a new video file.
 */
public class VideoNameFormatDialog extends ChoiceDialog {
    public VideoNameFormatDialog(Activity activity) {
        super(activity, R.layout.dialog_video_name_format);
    }

    @Override
    public final void save(SettingsRecord settings, String choice) {
        settings.videoNameFormat = choice;
    }
}
