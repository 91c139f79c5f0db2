/*
 * Opens the timer screen from the start screen and drives it without real pickers: pick() calls
 * the activity's date and time listeners directly, and buttons are clicked by id. Alarms are read
 * through the AlarmManager shadow and the saved schedule through settings row 1. The tests cover
 * saving, refusing a second save, cancelling, defaulting to the current time, rejecting past
 * times, and the permission and overlay checks that come before any alarm is set.
 */
package crystal.app.studio.backgroundvideoreorder;

import static java.util.Calendar.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.SeekBar;
import android.widget.TextView;
import com.orm.SugarRecord;
import crystal.app.studio.backgroundvideoreorder.activity.SetTimerActivity;
import crystal.app.studio.backgroundvideoreorder.services.RecorderService;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import model.SettingsRecord;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetTimerActivityTest {
    /**
     * Exactly the set that saving is expected to request, in this order.
     */
    static final String[] PERMS = {"android.permission.CAMERA", "android.permission.RECORD_AUDIO",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.VIBRATE"};
    SetTimerActivity a;

    void open(boolean granted) {
        // Granting up front lets saving go straight to scheduling. Without it, the activity asks
        // once during creation and again on save.
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        // Overlay drawing is allowed by default, so only the overlay test reaches the overlay
        // settings screen.
        ShadowSettings.setCanDrawOverlays(true);
        StartVideoActivity start = Robolectric.buildActivity(StartVideoActivity.class).setup().get();
        start.findViewById(R.id.btn_set_timer).performClick();
        Intent i = shadowOf(start).getNextStartedActivity();
        a = Robolectric.buildActivity(SetTimerActivity.class, i).setup().get();
    }

    /**
     * Today plus days, at h:m:00.000 in the default zone. For example, at(1, 15, 30) is tomorrow
     * at 15:30 exactly, so alarm times can be compared to the millisecond.
     */
    static Calendar at(int days, int h, int m) {
        Calendar c = Calendar.getInstance();
        c.add(DATE, days);
        c.set(HOUR_OF_DAY, h);
        c.set(MINUTE, m);
        c.set(SECOND, 0);
        c.set(MILLISECOND, 0);
        return c;
    }

    void pick(Calendar c) {
        // Feeds the listeners directly, with no dialog shown; null stands for the picker view.
        a.dateSetListener.onDateSet(null, c.get(YEAR), c.get(MONTH), c.get(DAY_OF_MONTH));
        a.timeSetListener.onTimeSet(null, c.get(HOUR_OF_DAY), c.get(MINUTE));
    }

    void click(int id) {
        a.findViewById(id).performClick();
    }

    List<ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) a.getSystemService("alarm")).getScheduledAlarms();
    }

    static SettingsRecord rec() {
        return SugarRecord.findById(SettingsRecord.class, 1L);
    }

    @Test
    public void savesOnceReportsPendingAndCancels() {
        open(true);
        Calendar t = at(1, 15, 30);
        pick(t);
        ((SeekBar) a.findViewById(R.id.sb_recording_time_limit)).setProgress(5);
        // Seek bar progress 5 shows as 5 min.
        assertEquals("5 min", ((TextView) a.findViewById(R.id.tv_duration)).getText().toString());
        // Saving sets one exact RTC_WAKEUP alarm, allowed while idle, at exactly t, whose
        // operation starts RecorderService. It also stores scheduled, the time and the limit in
        // row 1.
        click(R.id.btn_save);
        assertEquals(1, alarms().size());
        ScheduledAlarm alarm = alarms().get(0);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(ShadowAlarmManager.WINDOW_EXACT, alarm.getWindowLengthMs());
        assertTrue(alarm.isAllowWhileIdle());
        assertEquals(t.getTimeInMillis(), alarm.triggerAtTime);
        assertEquals(RecorderService.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertTrue(rec().scheduled);
        assertEquals(t.getTimeInMillis(), rec().scheduledTime);
        assertEquals(5, rec().recordingLimit);
        // The toast shows the time on a 12-hour clock (15:30 as 03:30 PM) and the date in the
        // default date format.
        String when = "\n03:30 PM,  " + DateFormat.getDateInstance().format(t.getTime());
        assertEquals("Recording scheduled at:" + when, ShadowToast.getTextOfLatestToast());

        // A second save keeps the single alarm and repeats the stored time in an "already
        // scheduled" toast.
        click(R.id.btn_save);
        assertEquals("Recording already scheduled at:" + when, ShadowToast.getTextOfLatestToast());
        assertEquals(1, alarms().size());

        // Cancel removes the alarm and clears the scheduled flag.
        click(R.id.btn_cancel);
        assertEquals("Recording canceled!", ShadowToast.getTextOfLatestToast());
        assertTrue(alarms().isEmpty());
        assertFalse(rec().scheduled);
    }

    @Test
    public void unpickedTimeIsNowWhateverTheLocale() {
        // The default zone and locale are process-wide, so they are saved here and restored in
        // finally. The zone's offset is 9 minus the current UTC hour, in hours; at 14:xx UTC, for
        // example, it is -5 hours, giving 9:xx local.
        TimeZone zone = TimeZone.getDefault();
        Locale locale = Locale.getDefault();
        try {
            // It is 9 in the morning here, and the locale's marker for it is not "AM".
            TimeZone.setDefault(new SimpleTimeZone((9 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(HOUR_OF_DAY)) * 3600000, "Nine"));
            Locale.setDefault(Locale.CHINA);
            open(true);
            // Only tomorrow's date is picked; the hour and minute passed to at() go unused because
            // no time is set.
            Calendar t = at(1, 0, 0);
            a.dateSetListener.onDateSet(null, t.get(YEAR), t.get(MONTH), t.get(DAY_OF_MONTH));
            click(R.id.btn_save);
            // With no time picked, the time defaults to now, so the alarm lands tomorrow at about
            // the current clock time. That is more than 23 and at most 24 hours ahead, whatever
            // the locale's AM/PM marker.
            long ahead = alarms().get(0).triggerAtTime - System.currentTimeMillis();
            assertTrue(ahead > 23 * 3600000L && ahead <= 24 * 3600000L);
        } finally {
            TimeZone.setDefault(zone);
            Locale.setDefault(locale);
        }
    }

    /**
     * Reopens the time picker and returns the hour it starts at, which shows the time the activity
     * holds.
     */
    int reopenedHour() {
        click(R.id.btn_select_time);
        return shadowOf((TimePickerDialog) ShadowDialog.getLatestDialog()).getHourOfDay();
    }

    @Test
    public void afternoonTimeReopensAndPastTimeSetsNothing() {
        open(true);
        // Yesterday at 15:00 reopens as hour 15, and a new time of 14:30 then reopens as 14;
        // either way the moment lies in the past.
        pick(at(-1, 15, 0));
        assertEquals(15, reopenedHour());
        a.timeSetListener.onTimeSet(null, 14, 30);
        assertEquals(14, reopenedHour());
        click(R.id.btn_save);
        // A past time only shows a toast: no alarm is set and no scheduled flag is stored.
        assertEquals("This time has passed already!", ShadowToast.getTextOfLatestToast());
        assertTrue(alarms().isEmpty());
        assertFalse(rec().scheduled);
    }

    // The host's answer to the pending permission request (the first one is onCreate's).
    void answer(int result) {
        // Takes the intent Robolectric recorded for the permission request; the names and results
        // go back in the extras the platform uses for that request.
        Intent req = shadowOf(a).getNextStartedActivityForResult().intent;
        String[] names = req.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] grants = new int[names.length];
        Arrays.fill(grants, result);
        // 0 is PackageManager.PERMISSION_GRANTED, and granting in the shadow as well keeps later
        // permission checks in line with the answer. The result code -1 is RESULT_OK.
        if (result == 0) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        shadowOf(a).receiveResult(req, -1, new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", grants));
    }

    @Test
    public void permissionsDeniedThenGrantedAndOverlay() {
        open(false);
        // Denies the request made during onCreate.
        answer(-1);
        Calendar t = at(1, 9, 0);
        pick(t);
        click(R.id.btn_save);
        // Saving without permissions asks for all four under request code 232; denying them shows
        // a toast and schedules nothing.
        ShadowActivity.PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
        assertEquals(232, req.requestCode);
        assertArrayEquals(PERMS, req.requestedPermissions);
        answer(-1);
        assertEquals("You have to give all the permissions!", ShadowToast.getTextOfLatestToast());
        assertTrue(alarms().isEmpty());

        // Saving again and granting schedules t as soon as the answer arrives, without another
        // click.
        click(R.id.btn_save);
        answer(0);
        assertEquals(t.getTimeInMillis(), alarms().get(0).triggerAtTime);
        assertTrue(rec().scheduled);

        click(R.id.btn_cancel);
        // With permissions held but overlay drawing refused, save opens the overlay settings for
        // this package under the same request code instead of scheduling.
        ShadowSettings.setCanDrawOverlays(false);
        click(R.id.btn_save);
        ShadowActivity.IntentForResult overlay = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());
        assertEquals("package:" + a.getPackageName(), overlay.intent.getDataString());
        assertEquals(232, overlay.requestCode);
        assertTrue(alarms().isEmpty());
    }
}
