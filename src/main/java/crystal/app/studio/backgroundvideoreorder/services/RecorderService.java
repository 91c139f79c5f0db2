package crystal.app.studio.backgroundvideoreorder.services;

// TEMPORARY placeholder: the recorder helper replaces this file.
public class RecorderService extends android.app.Service {
    public static boolean recording;

    @Override
    public android.os.IBinder onBind(android.content.Intent intent) {
        return null;
    }
}
