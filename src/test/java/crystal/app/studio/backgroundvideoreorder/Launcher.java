/*
 * Prepares the storage folders and the media provider the same way the other tests do, then opens
 * StartVideoActivity with the package's launch intent. It renders the window's decor view into a
 * bitmap of the same size and compresses that bitmap to PNG.
 */
package crystal.app.studio.backgroundvideoreorder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import java.io.FileOutputStream;

import media.VideoMediaProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The README's start command: does the host's part (registers the media store stand-in, starts the
 * launcher activity as the launcher does) and saves the start screen to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    @Test
    public void start() throws Exception {
        // On a device the public folders lie inside external storage, which the media store scans.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        Robolectric.setupContentProvider(VideoMediaProvider.class, "media");
        // Asks the package manager for the package's launch intent, the one the manifest's
        // launcher entry yields.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(StartVideoActivity.class, launch).setup().get();
        View screen = activity.getWindow().getDecorView();
        // setup() has already measured and laid out the window, so the decor view has a non-zero
        // size for the bitmap to match. GraphicsMode NATIVE lets draw put real pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and a missing target folder
        // makes the stream fail.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Start screen saved to target/start-screen.png");
    }
}
