/*
 * Checks the options menu, the help screen, the Lang launcher and the loader's timeout. choose
 * clicks a menu item by id and returns the intent it started, or null. Robolectric takes each
 * started intent off its queue when it is read, so every call sees only what the last click
 * started.
 */
package com.welrevel.fbsuffle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Help, the options menu, the Lang screen, the loader's timeout. */
public class MenuTest extends AppTest {

	static Intent choose(FbstatusSuffleActivity activity, int item) {
		shadowOf(activity).clickMenuItem(item);
		idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void eachMenuItemOpensItsScreen() throws Exception {
		FbstatusSuffleActivity activity = firstLaunch(0);
		// A RoboMenu lets the test inflate the menu without showing it, so it can count six items
		// and check the first title.
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		assertEquals(6, menu.size());
		assertEquals("Offline", menu.getItem(0).getTitle());
		assertEquals(OfflineActivity.class.getName(), choose(activity, R.id.offline).getComponent().getClassName());

		// The app-wall screen is started from the menu's own intent; its no-thanks button closes
		// it.
		LeadBolt wall = Robolectric.buildActivity(LeadBolt.class, choose(activity, R.id.more_apps)).setup().get();
		assertEquals("http://ad.leadboltads.net/show_app_wall?section_id=YOUR_SECTION_ID",
				shadowOf((WebView) wall.findViewById(R.id.wv_leadbolt)).getLastLoadedUrl());
		wall.findViewById(R.id.nothanks).performClick();
		assertTrue(wall.isFinishing());

		// Share wraps its text intent in a chooser, so the text is read from the wrapped intent.
		Intent share = choose(activity, R.id.share);
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.welrevel.fbsuffle",
				((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
		Intent mail = choose(activity, R.id.feedback);
		assertEquals("feedback@statuses.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

		// About starts nothing; it shows a dialog whose negative button opens the app's store
		// page.
		assertNull(choose(activity, R.id.about));
		AlertDialog about = latestAlert();
		assertEquals("Current Version : 1.3 ", shadowOf(about).getMessage());
		press(about, DialogInterface.BUTTON_NEGATIVE);
		assertEquals("market://details?id=com.welrevel.fbsuffle", shadowOf(activity).getNextStartedActivity().getDataString());

		assertEquals(PreferencesClass.class.getName(), choose(activity, R.id.settings).getComponent().getClassName());
	}

	@Test
	public void theHelpButtonShowsTheHelpScreenUntilItIsClosed() throws Exception {
		FbstatusSuffleActivity activity = firstLaunch(0);
		touch(activity.helpButton);
		Dialog help = ShadowDialog.getLatestDialog();
		assertTrue(help.isShowing());
		help.findViewById(R.id.cancel_btn).performClick();
		assertFalse(help.isShowing());
	}

	@Test
	public void langStoresThePickedLanguageOnceAndThenOpensTheMainScreenAtOnce() {
		Lang lang = Robolectric.setupActivity(Lang.class);
		// Cancelling the language dialog finishes Lang without starting anything or saving a
		// language.
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(lang.isFinishing());
		assertNull(shadowOf(lang).getNextStartedActivity());

		lang = Robolectric.setupActivity(Lang.class);
		AlertDialog languages = ShadowAlertDialog.getLatestAlertDialog();
		// Item 2 saves spanish under the "table" key, which OfflineActivity also reads, and opens
		// the main screen.
		shadowOf(languages).clickOnItem(2);
		press(languages, DialogInterface.BUTTON_POSITIVE);
		assertEquals("spanish", PreferenceManager.getDefaultSharedPreferences(lang).getString("table", null));
		assertEquals(FbstatusSuffleActivity.class.getName(), shadowOf(lang).getNextStartedActivity().getComponent().getClassName());

		// With a language already saved, Lang finishes and opens the main screen without asking.
		Lang later = Robolectric.setupActivity(Lang.class);
		assertTrue(later.isFinishing());
		assertEquals("spanish", PreferenceManager.getDefaultSharedPreferences(later).getString("table", null));
		assertEquals(FbstatusSuffleActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aLoaderStillUpAfterTwentySecondsReportsTheConnectionDown() throws Exception {
		final FbstatusSuffleActivity activity = firstLaunch(0);
		activity.myHandler.sendEmptyMessage(2); // the loader, as a fetch shows it
		activity.startTimerForStopLoader(); // as each fetch starts
		idle();
		// A real 19-second wait: the loader must still be up just before the timeout, and the
		// later waitFor allows about ten seconds more for the toast.
		Thread.sleep(19000);
		assertTrue(activity.progressDialog.isShowing());
		waitFor(() -> "Internet connection is down".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(activity.progressDialog);
	}
}
