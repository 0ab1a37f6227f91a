/*
 * Drives posting from the main screen and the favourites screen against the graph and twitter
 * servers, whose posts and tweets lists record what arrives. Each test notes a list's size first,
 * then waits with sent() for the entry at that index, because the request lands after the tap
 * returns. Facebook sign-in is played by answering the ProxyAuth request with an activity result.
 * Twitter sign-in runs PrepareRequestTokenActivity, fetches its authorize address without
 * following the redirect, and hands the Location back to the activity as a new intent.
 */
package com.welrevel.fbsuffle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import fb.utility.PrepareRequestTokenActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Posting to Facebook and tweeting, from both screens. */
public class PostingTest extends AppTest {

	/** Waits for the stand-in to receive text as its sent number index. */
	static void sent(final List<String> sent, int index, String text) throws Exception {
		// Waiting on size > index, not on one exact size, tolerates entries already in the list;
		// the entry at index must then be exactly text.
		waitFor(() -> sent.size() > index);
		assertEquals(text, sent.get(index));
	}

	/** Touches a posting button on the main screen and answers Yes. */
	static void yes(View button) {
		touch(button);
		press(latestAlert(), DialogInterface.BUTTON_POSITIVE);
	}

	/**
	 * Saves the favourite, opens the favourites screen, taps row 0 and clicks dialogButton, a view
	 * id such as R.id.fb_post_dialog, in the dialog that opens. The screen is returned so the
	 * sign-in can be answered on it.
	 */
	static FavoriteScreen tapRowThen(int dialogButton, String favourite) throws Exception {
		FavouritesTest.favourite(favourite);
		FavoriteScreen screen = FavouritesTest.openFavourites(null);
		FavouritesTest.row(screen, 0).performClick();
		ShadowDialog.getLatestDialog().findViewById(dialogButton).performClick();
		idle();
		return screen;
	}

	/** Plays the Facebook app: answers the sign-in request, with a token unless cancelled. */
	static void answerSignIn(Activity activity, boolean allow) {
		// getNextStartedActivityForResult takes the request off the shadow's queue, so each call
		// consumes one sign-in, and a later call sees the next one or null.
		ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("com.facebook.katana.ProxyAuth", signIn.intent.getComponent().getClassName());
		assertEquals("YOUR_FACEBOOK_APP_ID", signIn.intent.getStringExtra("client_id"));
		// An allow returns RESULT_OK with access_token in the data, which the graph server needs
		// on every post; a cancel returns RESULT_CANCELED with no data.
		if (allow)
			shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent().putExtra("access_token", "token"));
		else
			shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
	}

	/** Plays the browser: the user allows the app, and Twitter sends it to the callback. */
	static void signInToTwitter(Intent prepare) throws Exception {
		final ActivityController<PrepareRequestTokenActivity> signIn =
				Robolectric.buildActivity(PrepareRequestTokenActivity.class, prepare).setup();
		waitFor(() -> shadowOf(signIn.get()).peekNextStartedActivity() != null);
		Uri authorize = shadowOf(signIn.get()).getNextStartedActivity().getData();
		HttpURLConnection browser = (HttpURLConnection) new URL(authorize.toString()).openConnection();
		// The 302 from oauth/authorize is read here instead of followed. Its Location, the app's
		// callback carrying oauth_token and oauth_verifier, is delivered as a VIEW intent, as a
		// browser would.
		browser.setInstanceFollowRedirects(false);
		signIn.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(browser.getHeaderField("Location"))));
		// The sign-in counts as done once the activity finishes itself after handling the
		// callback.
		waitFor(() -> signIn.get().isFinishing());
	}

	/**
	 * Polls because the activity may be started after the tap has returned; the intent is removed
	 * from the queue when read.
	 */
	static Intent started(Activity activity) throws Exception {
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void facebookSignsInOnceThenPostsTheShownStatus() throws Exception {
		FbstatusSuffleActivity activity = firstLaunch(0);
		int before = graph.posts.size();
		yes(activity.postStatus);
		answerSignIn(activity, true);
		// The first post goes out only after the sign-in result, and it carries the status shown
		// on the screen.
		sent(graph.posts, before, shown(activity));
		touch(activity.btn_shuffle);
		yes(activity.postStatus);
		// No second sign-in request is made: the token from the first sign-in is reused.
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		sent(graph.posts, before + 1, shown(activity));

		// With no network, touching the button brings up an alert titled with the no-network
		// message instead of the Yes/No question, so only touch() is used.
		noNetwork();
		touch(activity.postStatus);
		assertEquals("Sorry no network ", shadowOf(latestAlert()).getTitle());
	}

	@Test
	public void aFavouriteIsPostedOnlyAfterASignInThatWasNotCancelled() throws Exception {
		int before = graph.posts.size();
		FavoriteScreen screen = tapRowThen(R.id.fb_post_dialog, "Posted from favourites");
		// A cancelled sign-in must post nothing. The dialog's post button is then clicked again to
		// ask for a new sign-in.
		answerSignIn(screen, false);
		ShadowDialog.getLatestDialog().findViewById(R.id.fb_post_dialog).performClick();
		answerSignIn(screen, true);
		sent(graph.posts, before, "Posted from favourites");
		// The pause gives any extra post time to arrive before the count is checked to be exactly
		// one more.
		Thread.sleep(200);
		assertEquals(before + 1, graph.posts.size());
	}

	@Test
	public void twitterSignsInThroughTheBrowserThenTweetsAtOnceAndAsksForARating() throws Exception {
		FbstatusSuffleActivity activity = firstLaunch(0);
		int before = twitter.tweets.size();
		yes(activity.tweet_btn);
		// The first tweet starts PrepareRequestTokenActivity with the shown text in tweet_msg.
		Intent prepare = started(activity);
		assertEquals(shown(activity), prepare.getStringExtra("tweet_msg"));
		signInToTwitter(prepare);
		sent(twitter.tweets, before, shown(activity));

		touch(activity.btn_shuffle);
		// Once signed in, the tweet goes out with no browser step; the app confirms with a toast
		// and offers the rating dialog.
		yes(activity.tweet_btn);
		waitFor(() -> "Tweet sent !".equals(ShadowToast.getTextOfLatestToast()));
		sent(twitter.tweets, before + 1, shown(activity));
		assertEquals("Rate Fb Shuffle", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

		// silentMode true in MyPrefsFile must keep the rating dialog from appearing after the next
		// tweet.
		activity.getSharedPreferences("MyPrefsFile", Activity.MODE_PRIVATE).edit().putBoolean("silentMode", true).commit();
		touch(activity.btn_shuffle);
		yes(activity.tweet_btn);
		sent(twitter.tweets, before + 2, shown(activity));
		assertNotEquals("Rate Fb Shuffle", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

		// 141 characters is over the limit, so the app refuses the text before sending, and the
		// tweet count stays at before + 3.
		activity.et_statusmsg.setText(new String(new char[141]).replace('\0', 'x'));
		yes(activity.tweet_btn);
		waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("Maximum limit for a Tweet Exceeded.."));
		assertEquals(before + 3, twitter.tweets.size());
	}

	@Test
	public void aFavouriteIsTweetedAfterSigningIn() throws Exception {
		int before = twitter.tweets.size();
		// The favourites screen's tweet button starts the same browser sign-in, read from the
		// screen with started().
		signInToTwitter(started(tapRowThen(R.id.tw_post_dialog, "Tweeted from favourites")));
		sent(twitter.tweets, before, "Tweeted from favourites");
	}
}
