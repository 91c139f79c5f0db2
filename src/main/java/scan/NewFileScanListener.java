package scan;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import crystal.app.studio.backgroundvideoreorder.activity.SettingsActivity;

/**
 * Media scanner listener for the video folder's new path (after the rename) when it is hidden or unhidden.
 */
public class NewFileScanListener implements MediaScannerConnection.OnScanCompletedListener {

    public NewFileScanListener(SettingsActivity settingsActivity) {
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        Log.i("NewFileScanListener", "Scanned " + path + " -> " + uri);
    }
}
