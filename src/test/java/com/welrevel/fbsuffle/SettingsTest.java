/*
 * Exercises PreferencesClass, the settings screen, by clicking its list rows: row 0 toggles the
 * notification, row 1 picks the reminder interval and row 2 the language. The first test checks
 * that a language chosen while the main screen is stopped is applied when that screen restarts.
 * The second checks the alarm that the main screen schedules, how the settings move or cancel it,
 * and the notification the alarm produces.
 */
package com.welrevel.fbsuffle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

/** The settings screen and the reminder. */
public class SettingsTest extends AppTest {

	/**
	 * Clicks list row row. When choice is 0 or more, it also clicks that item in the alert the row
	 * opens; a negative choice is for a row that toggles on the click alone.
	 */
	static void choose(PreferenceActivity settings, int row, int choice) {
		ListView list = settings.getListView();
		list.performItemClick(list.getChildAt(row), row, row);
		idle();
		if (choice >= 0) {
			AlertDialog dialog = latestAlert();
			shadowOf(dialog).clickOnItem(choice);
			idle();
		}
	}

	@Test
	public void germanChosenInTheSettingsReloadsTheMainScreenInGerman() throws Exception {
		ActivityController<FbstatusSuffleActivity> main = Robolectric.buildActivity(FbstatusSuffleActivity.class).setup();
		final FbstatusSuffleActivity activity = pickLanguage(main.get(), 0);
		// The main screen is paused and stopped before the settings open, so the new language has
		// to reach it through restart and resume.
		main.pause().stop();
		PreferenceActivity settings = Robolectric.setupActivity(PreferencesClass.class);
		assertEquals(3, settings.getListView().getCount());
		// Row 2 is the language list and item 4 is german, as the next line checks.
		choose(settings, 2, 4);
		assertEquals("german", ((ListPreference) settings.findPreference("table")).getValue());
		settings.finish();
		main.restart().resume();
		waitFor(() -> shown(activity).equals(BrowseTest.served("german", "-1").get(0)));
		assertEquals(6, FbstatusSuffleActivity.arrayListMain.size());
	}

	@Test
	public void notifySetsAndCancelsTheReminderWhichOpensTheMainScreen() throws Exception {
		// day is 24 hours in milliseconds, 86400000. The alarm must be due one day after some
		// moment between before and now, since the exact time of scheduling is unknown.
		long day = 86400000L, before = System.currentTimeMillis();
		FbstatusSuffleActivity activity = firstLaunch(0);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		long due = alarms.peekNextScheduledAlarm().getTriggerAtMs();
		assertTrue(due >= before + day && due <= System.currentTimeMillis() + day);

		PreferenceActivity settings = Robolectric.setupActivity(PreferencesClass.class);
		choose(settings, 1, 3); // remind after a week
		choose(settings, 0, -1); // notify off
		// Switching notify off removes the alarm entirely.
		assertTrue(alarms.getScheduledAlarms().isEmpty());
		before = System.currentTimeMillis();
		choose(settings, 0, -1); // on again
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		// With the week chosen first, turning notify back on schedules the alarm 7 * day,
		// 604800000 ms, ahead.
		assertTrue(alarm.getTriggerAtMs() >= before + 7 * day && alarm.getTriggerAtMs() <= System.currentTimeMillis() + 7 * day);

		// Firing the alarm by hand delivers its intent. The first notification posted must carry
		// the reminder ticker text and must open FbstatusSuffleActivity.
		alarms.fireAlarm(alarm);
		idle();
		NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification reminder = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("You haven't Updated a Status for a Long time...", reminder.tickerText);
		assertEquals(FbstatusSuffleActivity.class.getName(),
				shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
	}
}
