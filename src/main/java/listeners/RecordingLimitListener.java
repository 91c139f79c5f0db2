package listeners;

import android.widget.SeekBar;

import crystal.app.studio.backgroundvideoreorder.R;
import crystal.app.studio.backgroundvideoreorder.activity.SetTimerActivity;

/**
 * Set Timer's seek bar: its value is the scheduled recording's limit in minutes, at least 1.
 */
public class RecordingLimitListener implements SeekBar.OnSeekBarChangeListener {
    public final SetTimerActivity activity;

    public RecordingLimitListener(SetTimerActivity activity) {
        this.activity = activity;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        this.activity.recordingLimit = i > 0 ? i : 1;
        this.activity.durationView.setText(this.activity.getString(R.string.set_timer_minutes, this.activity.recordingLimit));
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
