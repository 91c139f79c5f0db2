package crystal.app.studio.backgroundvideoreorder.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.os.Bundle;

@SuppressLint("WrongConstant")
public class NotificationDismissActivity extends Activity {

    public static final int DEFAULT_ID = 0;

    /**
     * Cancels the notification whose id comes in the NOTIFICATION_ID extra (-1 when absent), then
     * finishes at once.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((NotificationManager) getSystemService("notification")).cancel(getIntent().getIntExtra("NOTIFICATION_ID", -1));
        finish();
    }
}
