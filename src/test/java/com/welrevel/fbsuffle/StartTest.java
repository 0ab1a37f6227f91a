/*
 * Opens FbstatusSuffleActivity as on a first run: the help dialog is showing and the language list
 * holds seven choices, with Français second. Picking index 1 must show a French status and the
 * Topics label.
 */
package com.welrevel.fbsuffle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class StartTest extends AppTest {

	@Test
	public void firstRunAsksTheLanguageThenShowsItsFirstStatus() throws Exception {
		FbstatusSuffleActivity activity = Robolectric.setupActivity(FbstatusSuffleActivity.class);
		assertTrue(activity.helpDialog.isShowing());
		AlertDialog languages = ShadowAlertDialog.getLatestAlertDialog();
		ListView choices = languages.getListView();
		assertEquals(7, choices.getCount());
		assertEquals("Français", choices.getItemAtPosition(1));

		pickLanguage(activity, 1);
		assertTrue(shown(activity).startsWith("Aimer, ce n'est pas"));
		assertEquals("Topics", topicBar(activity));
	}
}
