package scan;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import crystal.app.studio.backgroundvideoreorder.activity.SettingsActivity;

/**
 * Media scanner listener for the video folder's old path (before the rename) when it is hidden or unhidden.
 */
public class OldFileScanListener implements MediaScannerConnection.OnScanCompletedListener {

    public OldFileScanListener(SettingsActivity settingsActivity) {
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        Log.i("OldFileScanListener", "Scanned " + path + " -> " + uri);
    }
}
