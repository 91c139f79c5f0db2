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
 * A dialog of buttons under ll_choices, each tagged with the value it stands for. A tap saves that
 * value in record 1 and closes; the opener's dismiss listener shows it.
 */
public abstract class ChoiceDialog extends Dialog implements View.OnClickListener {
    public final int layout;

    public ChoiceDialog(Activity activity, int layout) {
        super(activity);
        this.layout = layout;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(this.layout);
        LinearLayout choices = (LinearLayout) findViewById(R.id.ll_choices);
        for (int i = 0; i < choices.getChildCount(); i++) {
            choices.getChildAt(i).setOnClickListener(this);
        }
    }

    public abstract void save(SettingsRecord settings, String choice);

    @Override
    public final void onClick(View view) {
        SettingsRecord settings = SugarRecord.findById(SettingsRecord.class, 1L);
        save(settings, (String) view.getTag());
        settings.save();
        dismiss();
    }
}
