package utils;

import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaScannerConnection;
import android.net.Uri;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import crystal.app.studio.backgroundvideoreorder.activity.GalleryActivity;

/**
 * Told when the rescan of a deleted video completes: it registers the gallery's refreshReceiver
 * and sends it the refresh, so the list reloads once (the receiver unregisters itself).
 */
public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public static final String ACTION_REFRESH = "crystal.app.studio.backgroundvideoreorder.REFRESH_VIDEOS";
    public final GalleryActivity activity;

    public MediaScanListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(activity);
        manager.registerReceiver(activity.refreshReceiver, new IntentFilter(ACTION_REFRESH));
        manager.sendBroadcast(new Intent(ACTION_REFRESH));
    }
}
