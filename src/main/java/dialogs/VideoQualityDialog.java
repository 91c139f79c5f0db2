package dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.orm.SugarRecord;

import crystal.app.studio.backgroundvideoreorder.R;

import model.SettingsRecord;

/**
 * Picks the CamcorderProfile quality code. Each button's tag is the value saved in record 1.
 */
public class VideoQualityDialog extends Dialog implements View.OnClickListener {

    public VideoQualityDialog(Activity activity) {
        super(activity);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_video_quality);
        LinearLayout choices = (LinearLayout) findViewById(R.id.ll_choices);
        for (int i = 0; i < choices.getChildCount(); i++) {
            choices.getChildAt(i).setOnClickListener(this);
        }
    }

    // Saves the tapped choice in record 1 and closes; the opener's dismiss listener shows it.
    @Override
    public final void onClick(View view) {
        SettingsRecord settings = SugarRecord.findById(SettingsRecord.class, 1L);
        settings.videoQuality = Integer.parseInt((String) view.getTag());
        settings.save();
        dismiss();
    }
}
