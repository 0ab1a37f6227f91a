/*
 * Checks copying, saving to favourites and removing from them. Rows are added either through the
 * main screen's favourite button or written straight into the TempShuffle store by favourite.
 * openFavourites waits until the screen's list adapter is set. row builds a fresh row view from
 * that adapter so its buttons can be clicked.
 */
package com.welrevel.fbsuffle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import backend.TempShuffle;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Copy, add to favourites, the favourites screen. */
public class FavouritesTest extends AppTest {

	static void favourite(String... texts) {
		// Each call opens and closes its own store, and every row is saved under topic "-1" and
		// language english.
		TempShuffle store = new TempShuffle(RuntimeEnvironment.getApplication());
		store.open();
		for (String text : texts)
			store.addfavourite(text, "-1", "english");
		store.close();
	}

	/** Opens the favourites screen, with the intent that started it if given, once it lists. */
	static FavoriteScreen openFavourites(Intent opened) throws Exception {
		final FavoriteScreen screen = Robolectric.buildActivity(FavoriteScreen.class, opened).setup().get();
		waitFor(() -> screen.getListAdapter() != null);
		return screen;
	}

	/** The row that the list shows at position, as the adapter makes it. */
	static View row(FavoriteScreen screen, int position) {
		ListView list = screen.getListView();
		// No recycled view is passed, so this is a new view wired by the adapter, not the one on
		// screen.
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void copyPutsTheShownStatusOnTheClipboard() throws Exception {
		FbstatusSuffleActivity activity = firstLaunch(0);
		activity.copy_btn.performClick();
		assertEquals("Status Copied to Clipboard", ShadowToast.getTextOfLatestToast());
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(shown(activity), clipboard.getPrimaryClip().getItemAt(0).getText());
	}

	@Test
	public void favouritesAreAddedOnceAndNeverEmpty() throws Exception {
		FbstatusSuffleActivity activity = firstLaunch(0);
		String first = shown(activity);
		activity.btn_fav.performClick();
		assertEquals("Added to Favorites", ShadowToast.getTextOfLatestToast());
		// A shuffle moves to a second status, so the next add is new; adding that same status
		// again is refused.
		touch(activity.btn_shuffle);
		activity.btn_fav.performClick();
		assertEquals("Added to Favorites", ShadowToast.getTextOfLatestToast());
		activity.btn_fav.performClick();
		assertEquals("Already added to Favorites", ShadowToast.getTextOfLatestToast());
		// Blank spaces count as an empty status.
		activity.et_statusmsg.setText("   ");
		activity.btn_fav.performClick();
		assertEquals("Lolz!!! You are trying to save an Empty Status", ShadowToast.getTextOfLatestToast());

		activity.fav_btn_page.performClick();
		FavoriteScreen screen = openFavourites(shadowOf(activity).getNextStartedActivity());
		// Two rows, in the order they were added; the count relies on the store being empty when
		// the test starts.
		assertEquals(2, screen.getListAdapter().getCount());
		assertEquals(first, screen.getListAdapter().getItem(0));
	}

	@Test
	public void rowsAreRemovedOnlyOnYesAndStayAcrossStarts() throws Exception {
		favourite("Keep me", "Remove me");
		FavoriteScreen screen = openFavourites(null);
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.no_elements).getVisibility());
		row(screen, 1).findViewById(R.id.delete_fav_row).performClick();
		assertEquals("Remove from Favorites?", shadowOf(latestAlert()).getMessage());
		// No keeps the row; only yes deletes it.
		press(latestAlert(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(2, screen.getListAdapter().getCount());
		row(screen, 1).findViewById(R.id.delete_fav_row).performClick();
		press(latestAlert(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, screen.getListAdapter().getCount());

		// Tapping a row opens the posting dialog; the home button closes the screen.
		row(screen, 0).performClick();
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.fb_post_dialog).isShown());
		screen.findViewById(R.id.home_btn).performClick();
		assertTrue(screen.isFinishing());

		// A new screen reads the store again, so the deletion must have been saved.
		screen = openFavourites(null);
		assertEquals(1, screen.getListAdapter().getCount());
		assertEquals("Keep me", screen.getListAdapter().getItem(0));
		row(screen, 0).findViewById(R.id.delete_fav_row).performClick();
		press(latestAlert(), DialogInterface.BUTTON_POSITIVE);
		screen = openFavourites(null);
		// With every row gone, the empty-list view shows.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.no_elements).getVisibility());
	}
}
