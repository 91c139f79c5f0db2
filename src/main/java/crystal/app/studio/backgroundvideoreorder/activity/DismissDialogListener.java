package crystal.app.studio.backgroundvideoreorder.activity;

import android.content.DialogInterface;

/**
 * Used for the No button: closes the dialog and does nothing else.
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
