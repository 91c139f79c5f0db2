package dialogs;

import android.app.Activity;

import crystal.app.studio.backgroundvideoreorder.R;

import model.SettingsRecord;

/**
 * Picks the camera side, "back" or "front".
 */
public class CameraSideDialog extends ChoiceDialog {
    public CameraSideDialog(Activity activity) {
        super(activity, R.layout.dialog_camera_side);
    }

    @Override
    public final void save(SettingsRecord settings, String choice) {
        settings.cameraSide = choice;
    }
}
