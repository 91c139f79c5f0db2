package dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import com.orm.SugarRecord;

import crystal.app.studio.backgroundvideoreorder.R;

import model.SettingsRecord;

/**
 * Turns the file size limit on or off and sets it in MB. An empty or zero size keeps the old one.
 */
public class FileSizeLimitDialog extends Dialog implements View.OnClickListener {
    public Switch limitSwitch;
    public EditText sizeText;

    public FileSizeLimitDialog(Activity activity) {
        super(activity);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_file_size_limit);
        SettingsRecord settings = SugarRecord.findById(SettingsRecord.class, 1L);
        this.limitSwitch = (Switch) findViewById(R.id.sw_file_size_limit);
        this.sizeText = (EditText) findViewById(R.id.et_file_size_mb);
        this.limitSwitch.setChecked(settings.maxFileSizeEnabled);
        this.sizeText.setHint(settings.maxFileSizeMb + " MB");
        findViewById(R.id.btn_file_size_ok).setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        SettingsRecord settings = SugarRecord.findById(SettingsRecord.class, 1L);
        settings.maxFileSizeEnabled = this.limitSwitch.isChecked();
        // The field takes digits only (at most six), so parsing cannot fail.
        String text = this.sizeText.getText().toString();
        int size = text.length() > 0 ? Integer.parseInt(text) : 0;
        if (size > 0) {
            settings.maxFileSizeMb = size;
        }
        settings.save();
        dismiss();
    }
}
