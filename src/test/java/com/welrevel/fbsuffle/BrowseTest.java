/*
 * Drives the main screen through first run, paging and topics against the statuses test server.
 * What is shown is compared with the lines of stubs/statuses.txt, read directly. Each test starts
 * from firstLaunch or pickLanguage, which close the help screen, pick a language and wait until
 * loading ends.
 */
package com.welrevel.fbsuffle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.ListView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** First run, next and previous with paging, topics. */
public class BrowseTest extends AppTest {

	/** The stand-in's statuses of one language and topic ("-1": all), in its order. */
	static List<String> served(String language, String topic) throws Exception {
		List<String> texts = new ArrayList<String>();
		for (String line : Files.readAllLines(Paths.get("stubs/statuses.txt"), StandardCharsets.UTF_8)) {
			// Lines are language|topic|text; the limit of 3 keeps any bar inside the text as part
			// of the text.
			String[] row = line.split("\\|", 3);
			if (row[0].equals(language) && (topic.equals("-1") || row[1].equals(topic)))
				texts.add(row[2]);
		}
		return texts;
	}

	@Test
	public void nextWalksPastTheFirstPageAndPreviousWalksBack() throws Exception {
		final FbstatusSuffleActivity activity = firstLaunch(0);
		final List<String> english = served("english", "-1");
		List<Integer> seen = new ArrayList<Integer>();
		seen.add(english.indexOf(shown(activity)));
		// Twelve forward steps, four each by the shuffle button, the volume-up key and a leftward
		// swipe, so all three ways are checked and the list has to load its second page.
		for (int i = 0; i < 12; i++) {
			if (i < 4)
				touch(activity.btn_shuffle);
			else if (i < 8)
				activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
			else
				touch(activity.et_statusmsg, 300, 100);
			if (i == 4) // the second page was asked for with the marker, five before the end
				waitFor(() -> FbstatusSuffleActivity.arrayListMain.size() == 20 && activity.loadedStatusOrNot);
			seen.add(english.indexOf(shown(activity)));
		}
		// The first index plus one per step, with each shown text located by its position in the
		// server's english list.
		assertEquals("[0, 1, 2, 3, 4, 6, 7, 8, 9, 10, 11, 12, 13]", seen.toString());
		// Back from index 12 to 0: four back-button touches, four volume-down keys and five
		// rightward swipes, each expected to show exactly the previous text.
		for (int i = 12; i >= 0; i--) {
			if (i > 8)
				touch(activity.btn_back);
			else if (i > 4)
				activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
			else
				touch(activity.et_statusmsg, 100, 300);
			assertEquals(english.get(i), shown(activity));
		}
		// At the first status there is nothing earlier, so back shows a toast instead of moving.
		touch(activity.btn_back);
		assertEquals("No more status !", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void japaneseInTheDialogLoadsJapaneseStatuses() throws Exception {
		// Choice 5 of the language dialog is the "japneese" table.
		assertEquals(served("japneese", "-1").get(0), shown(firstLaunch(5)));
	}

	@Test
	public void aPickedTopicLoadsItsStatusesAndIsKeptForTheNextStart() throws Exception {
		// Built with a controller so the activity can be destroyed later in the test.
		ActivityController<FbstatusSuffleActivity> controller = Robolectric.buildActivity(FbstatusSuffleActivity.class).setup();
		final FbstatusSuffleActivity activity = pickLanguage(controller.get(), 1);
		touch(activity.linearLayout2);
		AlertDialog topics = latestAlert();
		ListView list = topics.getListView();
		assertEquals(3, list.getCount());
		assertEquals("Amitié", list.getItemAtPosition(1));
		// Item 2 is the topic Bonjour; its first served status must appear, and the topic bar must
		// name it.
		shadowOf(topics).clickOnItem(2);
		final String first = served("french", "Bonjour").get(0);
		waitFor(() -> shown(activity).equals(first));
		assertEquals("Bonjour", topicBar(activity));

		controller.pause().stop().destroy();
		// A new launch with the statics reset and no language pick must bring back the same topic
		// and its first status, so both must have been kept in storage.
		freshProcess();
		final FbstatusSuffleActivity again = Robolectric.setupActivity(FbstatusSuffleActivity.class);
		waitFor(() -> shown(again).equals(first));
		assertEquals("Bonjour", topicBar(again));
	}

	@Test
	public void aServerThatIsDownGivesTheConnectionErrorAndHidesTheLoader() throws Exception {
		// Kept so the end of the test can check that the failure didn't change the default
		// uncaught-exception handler.
		Thread.UncaughtExceptionHandler crashes = Thread.getDefaultUncaughtExceptionHandler();
		ActivityController<FbstatusSuffleActivity> controller = Robolectric.buildActivity(FbstatusSuffleActivity.class).setup();
		final FbstatusSuffleActivity activity = pickLanguage(controller.get(), 0);
		statuses.down();
		try {
			touch(activity.linearLayout2);
			shadowOf(latestAlert()).clickOnItem(1);
			waitFor(() -> activity.progressDialog == null);
			assertEquals("Sorry !! Error in connection !.", shadowOf(latestAlert()).getMessage());

			controller.pause().stop().destroy();
			freshProcess();
			// Only dialogs shown after this count are searched, so the error from the first
			// activity can't satisfy the check.
			int before = ShadowDialog.getShownDialogs().size();
			final FbstatusSuffleActivity again = Robolectric.setupActivity(FbstatusSuffleActivity.class);
			waitFor(() -> again.progressDialog == null);
			List<Dialog> shown = ShadowDialog.getShownDialogs();
			assertTrue(shown.subList(before, shown.size()).stream().anyMatch(dialog -> dialog instanceof AlertDialog
					&& "Sorry !! Error in connection !.".equals(shadowOf((AlertDialog) dialog).getMessage())));
			assertEquals("Topics", topicBar(again));
			assertSame(crashes, Thread.getDefaultUncaughtExceptionHandler());
		} finally {
			// All tests share this server, so it is brought back up whatever happens.
			statuses.up();
		}
	}

	@Test
	public void notSureClosesTheApp() {
		FbstatusSuffleActivity activity = Robolectric.setupActivity(FbstatusSuffleActivity.class);
		// The first-run dialog's negative button must finish the activity.
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void withoutNetworkTheDialogOpensOfflineReading() {
		noNetwork();
		FbstatusSuffleActivity activity = Robolectric.setupActivity(FbstatusSuffleActivity.class);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Internet Connection is required", shadowOf(dialog).getMessage());
		// With no network, the connection dialog's neutral button must start the offline list.
		press(dialog, DialogInterface.BUTTON_NEUTRAL);
		assertEquals(OfflineActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
