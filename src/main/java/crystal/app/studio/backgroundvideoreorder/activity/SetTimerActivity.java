/*
 * Lets the user pick a date, time, camera side and recording limit, then has AlarmManager start
 * RecorderService at that moment and records the schedule in the settings row with id 1. The date
 * and time picker callbacks store their choices as colon-separated strings. scheduleRecording
 * parses those strings back into a Calendar, using today's date or the current time when nothing
 * was picked. Save checks runtime and overlay permissions first, and onRequestPermissionsResult
 * resumes scheduling once they are granted. Cancel rebuilds the same PendingIntent to remove the
 * alarm and clears the stored scheduled flag, which decides whether save schedules anew or only
 * reports the stored time.
 */
package crystal.app.studio.backgroundvideoreorder.activity;

import androidx.core.app.ActivityCompat;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import crystal.app.studio.backgroundvideoreorder.R;
import crystal.app.studio.backgroundvideoreorder.StartVideoActivity;
import crystal.app.studio.backgroundvideoreorder.services.RecorderService;

import dialogs.CameraSideDialog;

import android.app.Activity;

import java.sql.Time;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import ads.AdRequest;
import ads.AdSize;
import ads.BannerAdView;

import listeners.BackClickListener;
import listeners.RecordingLimitListener;

import model.SettingsRecord;

import com.orm.SugarRecord;

/**
 * The activity is its own click listener: onCreate registers it on the time, date, camera side,
 * save and cancel buttons, and onClick dispatches on the view id.
 */
@SuppressLint("WrongConstant")
public class SetTimerActivity extends Activity implements View.OnClickListener {
    /**
     * Set to this in onCreate, as is self; in this class both serve only as the context passed to
     * the permission calls.
     */
    public SetTimerActivity activity;
    public LinearLayout cameraSideButton;
    /**
     * Holds "day:month:year" with a zero-based month, written by dateSetListener or by
     * scheduleRecording; null means no date has been picked yet.
     */
    public String dateString;
    public TextView dateView;
    /**
     * Keeps the last picked date so the date picker reopens on it; before any pick it holds the
     * moment the activity was created.
     */
    public Calendar dateCalendar = Calendar.getInstance();
    public DateFormat dateFormat = DateFormat.getDateInstance();
    public android.app.DatePickerDialog.OnDateSetListener dateSetListener = new android.app.DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            dateCalendar.set(Calendar.YEAR, year);
            dateCalendar.set(Calendar.MONTH, month);
            dateCalendar.set(Calendar.DAY_OF_MONTH, day);
            dateView.setText(dateFormat.format(dateCalendar.getTime()));
            // Picking day 5 of March gives month 2 and "5:2:<year>"; the zero-based month matches
            // Calendar.MONTH, so scheduleRecording sets it without adjustment.
            dateString = day + ":" + month + ":" + year;
        }
    };
    public TextView durationView;
    /**
     * mgr and pi are reassigned on every schedule and every cancel, so they only reflect the most
     * recent of those calls.
     */
    public AlarmManager mgr;
    public PendingIntent pi;
    public RelativeLayout dateButton;
    public TextView cameraSideView;
    public SeekBar recordingLimitSeekBar;
    public LinearLayout cancelButton;
    public ImageView saveButton;
    public SetTimerActivity self;
    public RelativeLayout timeButton;
    /**
     * Holds "hour:minute:marker" with a 24-hour hour and unpadded minutes, so 21:07 is stored as
     * "21:7:PM"; null means no time has been picked.
     */
    public String timeString;
    public TextView timeView;
    public Calendar timeCalendar = Calendar.getInstance();
    public android.app.TimePickerDialog.OnTimeSetListener timeSetListener = new android.app.TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker timePicker, int hours, int minutes) {
            timeCalendar.set(Calendar.HOUR_OF_DAY, hours);
            timeCalendar.set(Calendar.MINUTE, minutes);
            // The label uses the default locale's 12-hour format, built from a Time carrying the
            // picked hour and minute with zero seconds.
            timeView.setText(new SimpleDateFormat("h:mm a").format(new Time(hours, minutes, 0)));
            // Hours below 12 are marked AM, so midnight (0) reads AM and noon (12) reads PM;
            // scheduleRecording sets AM_PM from this marker.
            timeString = hours + ":" + minutes + ":" + (hours < 12 ? "AM" : "PM");
        }
    };
    /**
     * Saved into the settings record when a recording is scheduled; onCreate hands this activity
     * to the seek bar's RecordingLimitListener.
     */
    public int recordingLimit = 1;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_set_timer1);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_ad_container);
        BannerAdView bannerAdView = new BannerAdView(this);
        bannerAdView.setAdSize(AdSize.BANNER);
        bannerAdView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        AdRequest.AdRequestBuilder builder = new AdRequest.AdRequestBuilder();
        bannerAdView.loadAd(new AdRequest(builder));
        if (linearLayout != null) {
            linearLayout.removeAllViews();
        }
        linearLayout.addView(bannerAdView);
        this.activity = this;
        this.self = this;
        boolean permissionsGranted = true;
        if (Build.VERSION.SDK_INT >= 23 && androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED && androidx.core.content.ContextCompat.checkSelfPermission(this.self, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED && androidx.core.content.ContextCompat.checkSelfPermission(this.self, "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
            permissionsGranted = false;
        }
        if (!permissionsGranted) {
            ActivityCompat.requestPermissions(this.activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO"}, 1);
        }
        this.timeView = (TextView) findViewById(R.id.tv_time);
        this.dateView = (TextView) findViewById(R.id.tv_date);
        this.cameraSideView = (TextView) findViewById(R.id.tv_camera_side);
        this.durationView = (TextView) findViewById(R.id.tv_duration);
        this.timeButton = (RelativeLayout) findViewById(R.id.btn_select_time);
        this.dateButton = (RelativeLayout) findViewById(R.id.btn_select_date);
        this.cameraSideButton = (LinearLayout) findViewById(R.id.btn_camera_side);
        this.saveButton = (ImageView) findViewById(R.id.btn_save);
        this.cancelButton = (LinearLayout) findViewById(R.id.btn_cancel);
        ((ImageView) findViewById(R.id.back)).setOnClickListener(new BackClickListener(this));
        this.recordingLimitSeekBar = (SeekBar) findViewById(R.id.sb_recording_time_limit);
        this.timeButton.setOnClickListener(this);
        this.dateButton.setOnClickListener(this);
        this.cameraSideButton.setOnClickListener(this);
        this.saveButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        SugarRecord.findById(SettingsRecord.class, 1L);
        TextView textView = this.cameraSideView;
        String str = "back";
        // When cameraSideMode is 1, the label shows the camera side stored in row 1; any other
        // mode shows "back".
        if (StartVideoActivity.cameraSideMode == 1) {
            str = SugarRecord.findById(SettingsRecord.class, 1L).cameraSide;
        }
        textView.setText(str);
        // Splitting on "-" leaves a trailing space on the date part and a leading space on the
        // time part, and both are shown unchanged.
        String[] split = formatNow("d MMMM, yyyy - hh:mm a").split("-");
        this.timeView.setText(split[1]);
        this.dateView.setText(split[0]);
        this.recordingLimitSeekBar.setOnSeekBarChangeListener(new RecordingLimitListener(this));
    }

    /**
     * Builds the target moment from dateString and timeString, refuses it unless it is strictly in
     * the future, then sets the alarm and stores the schedule; row 1 of SettingsRecord must
     * already exist.
     */
    public void scheduleRecording() {
        if (this.timeString == null) {
            // The part after "-" looks like "9:07:AM", the same layout that timeSetListener
            // produces. The marker is English whatever the locale, as the AM check below expects.
            this.timeString = new SimpleDateFormat("d:M:yyyy-H:mm:a", Locale.US).format(new Date()).split("-")[1];
        }
        // Months in dateString are zero-based, as the date picker reports them.
        if (this.dateString == null) {
            // Only the date part is used, and its fields are numeric, so the locale-dependent
            // marker after "-" has no effect here.
            String today = formatNow("d:M:yyyy-H:mm:a").split("-")[0];
            this.dateString = today;
            String[] parts = today.split(":");
            // Day 5 of the third month gives parts "5", "3" and the year; the month becomes "2"
            // and the loop builds "5:2:<year>:", where split later drops the trailing empty field.
            parts[1] = String.valueOf(Integer.parseInt(parts[1]) - 1);
            this.dateString = "";
            for (String part : parts) {
                this.dateString += part + ":";
            }
        }
        // Starts from the current moment; every field that matters is overwritten below, and
        // seconds and milliseconds are zeroed.
        Calendar instance = Calendar.getInstance();
        String[] dateFields = this.dateString.split(":");
        instance.set(Calendar.YEAR, Integer.parseInt(dateFields[2]));
        instance.set(Calendar.MONTH, Integer.parseInt(dateFields[1]));
        instance.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dateFields[0]));
        String[] timeFields = this.timeString.split(":");
        instance.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timeFields[0]));
        instance.set(Calendar.MINUTE, Integer.parseInt(timeFields[1]));
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);
        // HOUR and AM_PM are set after HOUR_OF_DAY, so Calendar resolves the hour from them.
        // "21:7:PM" gives HOUR 9 PM, which is 21:07; "12:30:PM" gives HOUR 0 PM, which is 12:30;
        // "0:15:AM" gives HOUR 0 AM, which is 00:15.
        if (Integer.parseInt(timeFields[0]) > 12) {
            instance.set(Calendar.HOUR, Integer.parseInt(timeFields[0]) - 12);
        } else if (Integer.parseInt(timeFields[0]) == 12) {
            instance.set(Calendar.HOUR, 0);
        } else {
            instance.set(Calendar.HOUR, Integer.parseInt(timeFields[0]));
        }
        if (timeFields[2].equalsIgnoreCase("AM")) {
            instance.set(Calendar.AM_PM, Calendar.AM);
        } else {
            instance.set(Calendar.AM_PM, Calendar.PM);
        }
        Calendar now = Calendar.getInstance();
        // A target equal to the current millisecond also counts as passed; in that case no alarm
        // is set and the stored record is left unchanged.
        boolean inFuture = now.getTimeInMillis() < instance.getTimeInMillis();
        if (!inFuture) {
            Toast passedToast = Toast.makeText(this, R.string.this_time_has_passed_already_, Toast.LENGTH_SHORT);
            passedToast.setGravity(Gravity.CENTER, 0, 0);
            passedToast.show();
            return;
        }
        this.mgr = (AlarmManager) getSystemService("alarm");
        // The RecorderService intent together with request code 879 identifies this alarm.
        // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent for it before a new one is
        // created.
        Intent intent = new Intent(this, RecorderService.class);
        if (Build.VERSION.SDK_INT >= 26) {
            // From API 26 a foreground-service PendingIntent is used, so the service can be
            // started while the app is in the background.
            this.pi = PendingIntent.getForegroundService(this, 879, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        } else {
            this.pi = PendingIntent.getService(this, 879, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        }
        // The alarm runs on wall-clock time and wakes the device. It fires at
        // that exact time, even while the device is idle.
        this.mgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, instance.getTimeInMillis(), this.pi);
        long timeInMillis = instance.getTimeInMillis();
        // Once scheduled is stored as true, the save button only reports the stored time until
        // cancel clears the flag.
        SettingsRecord settingsRecord = SugarRecord.findById(SettingsRecord.class, 1L);
        settingsRecord.scheduled = true;
        settingsRecord.scheduledTime = timeInMillis;
        settingsRecord.recordingLimit = this.recordingLimit;
        settingsRecord.save();
        showScheduledToast(getString(R.string.recording_scheduled_at_), instance.getTimeInMillis());
    }

    /**
     * Converts the time to a 12-hour clock with two-digit fields and appends the marker and the
     * date from dateFormat. The three branches differ only in hour and marker: 21:07 gives HOUR 9
     * PM and the line "09:07 PM,  " followed by the date.
     */
    public void showScheduledToast(String message, long timeMillis) {
        StringBuilder builder;
        String time;
        StringBuilder pmBuilder;
        StringBuilder pmTimeBuilder;
        String suffix;
        StringBuilder suffixBuilder;
        String date;
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(timeMillis);
        // HOUR runs from 0 to 11, and HOUR 0 is shown as 12, so 00:30 reads "12:30 AM" and 12:05
        // reads "12:05 PM".
        if (instance.get(Calendar.AM_PM) == Calendar.AM) {
            if (instance.get(Calendar.HOUR) == 0) {
                builder = new StringBuilder(message).append("\n");
                time = String.format("%02d:%02d", 12, instance.get(Calendar.MINUTE));
            } else {
                builder = new StringBuilder(message).append("\n");
                time = String.format("%02d:%02d", instance.get(Calendar.HOUR), instance.get(Calendar.MINUTE));
            }
            // The separator has two spaces after the comma, the same as in the PM branches.
            Toast.makeText(this, builder.append(time).append(" AM,  ").append(this.dateFormat.format(instance.getTime())).toString(), Toast.LENGTH_LONG).show();
        } else if (instance.get(Calendar.HOUR) == 0) {
            pmBuilder = new StringBuilder(message).append("\n");
            pmTimeBuilder = pmBuilder.append(String.format("%02d:%02d", 12, instance.get(Calendar.MINUTE)));
            suffix = " PM,  ";
            suffixBuilder = pmTimeBuilder.append(suffix);
            date = this.dateFormat.format(instance.getTime());
            Toast.makeText(this, suffixBuilder.append(date).toString(), Toast.LENGTH_LONG).show();
        } else {
            pmBuilder = new StringBuilder(message).append("\n");
            pmTimeBuilder = pmBuilder.append(String.format("%02d:%02d", instance.get(Calendar.HOUR), instance.get(Calendar.MINUTE)));
            suffix = " PM,  ";
            suffixBuilder = pmTimeBuilder.append(suffix);
            date = this.dateFormat.format(instance.getTime());
            Toast.makeText(this, suffixBuilder.append(date).toString(), Toast.LENGTH_LONG).show();
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_camera_side: {
                CameraSideDialog cameraSideDialog = new CameraSideDialog(this);
                // A transparent window background lets the dialog's own layout shape show without
                // the default frame.
                cameraSideDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                cameraSideDialog.show();
                // The listener is attached after show. On dismiss the label is re-read from row 1,
                // so it reflects whatever camera side the dialog saved.
                cameraSideDialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        SetTimerActivity.this.cameraSideView.setText(SugarRecord.findById(SettingsRecord.class, 1L).cameraSide);
                    }
                });
                return;
            }
            case R.id.btn_cancel: {
                SettingsRecord settingsRecord = SugarRecord.findById(SettingsRecord.class, 1L);
                // When nothing is scheduled, cancel does nothing and shows no message.
                if (settingsRecord.scheduled) {
                    Toast canceledToast = Toast.makeText(this, R.string.recording_canceled_, Toast.LENGTH_SHORT);
                    canceledToast.setGravity(Gravity.CENTER, 0, 0);
                    canceledToast.show();
                    this.mgr = (AlarmManager) getSystemService("alarm");
                    Intent intent = new Intent(this, RecorderService.class);
                    if (Build.VERSION.SDK_INT >= 26) {
                        // The same flag as in scheduleRecording yields an equivalent PendingIntent
                        // that AlarmManager.cancel can match.
                        this.pi = PendingIntent.getForegroundService(this, 879, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                    } else {
                        this.pi = PendingIntent.getService(this, 879, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                    }
                    this.mgr.cancel(this.pi);
                    // Besides removing the alarm, the PendingIntent itself is cancelled, so it can
                    // no longer be sent.
                    this.pi.cancel();
                    SettingsRecord record = SugarRecord.findById(SettingsRecord.class, 1L);
                    // Clearing the flag lets the next save schedule anew; scheduledTime is left as
                    // it was.
                    record.scheduled = false;
                    record.save();
                    return;
                }
                return;
            }
            case R.id.btn_save: {
                SettingsRecord record = SugarRecord.findById(SettingsRecord.class, 1L);
                // Four permissions are checked, and only the missing ones are requested, with
                // request code 232, which onRequestPermissionsResult handles.
                if (!record.scheduled) {
                    ArrayList<String> missingPermissions = new ArrayList<>();
                    if (androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                        missingPermissions.add("android.permission.CAMERA");
                    }
                    if (androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
                        missingPermissions.add("android.permission.RECORD_AUDIO");
                    }
                    if (androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                        missingPermissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
                    }
                    if (androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.VIBRATE") != PackageManager.PERMISSION_GRANTED) {
                        missingPermissions.add("android.permission.VIBRATE");
                    }
                    if (missingPermissions.size() != 0) {
                        requestPermissions(missingPermissions.toArray(new String[missingPermissions.size()]), 232);
                    } else if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(this)) {
                        // Recording runs over other apps, so the overlay permission is needed first.
                        StringBuilder packageUri = new StringBuilder("package:").append(getPackageName());
                        // The system overlay settings screen for this package opens with request
                        // code 232; scheduling is not started from this branch.
                        startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse(packageUri.toString())), 232);
                    } else {
                        scheduleRecording();
                    }
                    return;
                }
                // An existing schedule is only reported, using the stored scheduledTime rather
                // than the values currently picked.
                showScheduledToast(getString(R.string.recording_already_scheduled_at_), record.scheduledTime);
                return;
            }
            case R.id.btn_select_date:
                // The picker opens on the last picked date, or on the creation date before any
                // pick.
                new android.app.DatePickerDialog(this, this.dateSetListener, this.dateCalendar.get(Calendar.YEAR), this.dateCalendar.get(Calendar.MONTH), this.dateCalendar.get(Calendar.DAY_OF_MONTH)).show();
                return;
            case R.id.btn_select_time:
                // The last argument false requests a 12-hour picker; the listener still receives a
                // 24-hour hour.
                new android.app.TimePickerDialog(this, this.timeSetListener, this.timeCalendar.get(Calendar.HOUR_OF_DAY), this.timeCalendar.get(Calendar.MINUTE), false).show();
                return;
            default:
                return;
        }
    }

    @Override // android.app.Activity
    public void onBackPressed() {
        super.onBackPressed();
        // finish runs after the default back handling, which itself finishes the activity.
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 232 from the save button is handled here; other codes, such as 1 from
        // onCreate, go to the default handler.
        if (requestCode == 232) {
            boolean allGranted = true;
            if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == 0) {
                int secondResult = grantResults[1];
            }
            // Any denied result blocks scheduling; an empty result array leaves allGranted true.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                }
            }
            // The overlay permission is granted separately from runtime permissions, so it is
            // checked again before scheduling.
            if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(this)) {
                allGranted = false;
            }
            if (allGranted) {
                scheduleRecording();
                return;
            }
            Toast.makeText(this, getString(R.string.you_have_to_give_all_the_permissions_), Toast.LENGTH_SHORT).show();
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Formats the current time with the given pattern in the default locale, creating a new
     * SimpleDateFormat on each call.
     */
    public String formatNow(String str) {
        return new SimpleDateFormat(str).format(new Date());
    }
}
