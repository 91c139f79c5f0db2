package dialogs;

import android.app.Activity;

import crystal.app.studio.backgroundvideoreorder.R;

import model.SettingsRecord;

/**
 * Picks the recording orientation.
 */
public class CameraOrientationDialog extends ChoiceDialog {
    public CameraOrientationDialog(Activity activity) {
        super(activity, R.layout.dialog_camera_orientation);
    }

    @Override
    public final void save(SettingsRecord settings, String choice) {
        settings.cameraOrientation = choice;
    }
}
