/*
 * Checks the offline screen and the back end against the database bundled with the app. The first
 * test opens OfflineActivity with no network and reads its rows through rows(). It then clicks one
 * topic to list that topic's statuses, and switches the "table" preference to german to get German
 * topics. The second test calls ShuffleBackEnd directly for favourites and for topics with and
 * without statuses.
 */
package com.welrevel.fbsuffle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import backend.ShuffleBackEnd;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Offline reading from the bundled database. */
public class OfflineTest extends AppTest {

	/**
	 * Copies the adapter's items in position order, from 0 to getCount() - 1, so a whole screen
	 * can be compared as one list or one set.
	 */
	static List<Object> rows(OfflineActivity offline) {
		ListAdapter adapter = offline.getListAdapter();
		List<Object> rows = new ArrayList<Object>();
		for (int i = 0; i < adapter.getCount(); i++)
			rows.add(adapter.getItem(i));
		return rows;
	}

	@Test
	public void offlineListsTheStoredLanguagesTopicsThenAPickedTopicsStatuses() {
		noNetwork();
		FavouritesTest.favourite("Used before offline");
		OfflineActivity offline = Robolectric.setupActivity(OfflineActivity.class);
		assertEquals("[Love, Friendship, Monday]", rows(offline).toString());
		ListView list = offline.getListView();
		// Position 1 is Friendship, the second row asserted above; its statuses are compared as a
		// set, so their order does not matter.
		list.performItemClick(null, 1, 1);
		assertEquals(new HashSet<Object>(java.util.Arrays.asList(
				"A friend is someone who knows all about you and still loves you.",
				"Friendship doubles joy and halves grief.",
				"A real friend walks in when the rest walk out.")), new HashSet<Object>(rows(offline)));

		// A freshly set up activity is used after the change, because the test expects the German
		// topics from a new screen.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("table", "german").commit();
		assertEquals("[Liebe, Freundschaft]", rows(Robolectric.setupActivity(OfflineActivity.class)).toString());
	}

	@Test
	public void theBackEndStillWorksAfterADeleteAndShowsNothingForATopicWithoutStatuses() {
		ShuffleBackEnd backEnd = new ShuffleBackEnd(RuntimeEnvironment.getApplication());
		backEnd.loadDatabase();
		assertTrue(backEnd.addfavourite("Read offline", "Love", "english"));
		assertTrue(backEnd.deleteFavourite("Read offline"));
		assertTrue(backEnd.addfavourite("Read offline", "Love", "english"));
		backEnd.loadArray("english", "Friendship");
		assertEquals(3, backEnd.bunchOfStatus.size());
		backEnd.loadArray("english", "Birthday");
		// Birthday has no statuses in the bundled data, so shuffle(1) gives the empty string
		// rather than a status.
		assertEquals("", backEnd.shuffle(1));
	}
}
