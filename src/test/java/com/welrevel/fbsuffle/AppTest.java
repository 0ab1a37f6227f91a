/*
 * Base class for the app's Robolectric tests. A static block starts the statuses, Graph and
 * Twitter test servers once per run and sets the system properties and twitter4j settings that
 * send the app to them. freshProcess then resets the main activity's static state before each
 * test. The helpers drive screens as a user would: tapping, swiping, pressing dialog buttons and
 * picking the first-run language. Each helper then runs the main looper so posted work is done
 * before the test checks the screen.
 */
package com.welrevel.fbsuffle;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowAlertDialog;

import server.GraphServer;
import server.StatusesServer;
import server.TwitterServer;

/**
 * Starts the stand-in servers once, points the app's settings at them, and gives the steps a
 * user takes on the phone.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	static final StatusesServer statuses;
	static final GraphServer graph;
	static final TwitterServer twitter;

	static {
		try {
			statuses = StatusesServer.start("stubs/statuses.txt");
			graph = GraphServer.start();
			twitter = TwitterServer.start();
		} catch (Exception e) {
			// A server that can't start makes this class fail to load, so every test fails instead
			// of running without a server.
			throw new ExceptionInInitializerError(e);
		}
		// These are set before any test loads app classes. FaceBookPost reads its address into a
		// static final field when the class loads, so a later setting would be missed.
		System.setProperty("fbshuffle.server", statuses.address);
		System.setProperty("fbshuffle.graph", graph.address);
		twitter.configureTwitter4j();
	}

	/** A new process starts with these. */
	@Before
	public void freshProcess() {
		// These statics outlive an activity, and one JVM runs many tests, so without this reset
		// one test's statuses, topic and language would leak into the next.
		FbstatusSuffleActivity.arrayListMain.clear();
		FbstatusSuffleActivity.arrayListTopics.clear();
		FbstatusSuffleActivity.topic = "-1";
		FbstatusSuffleActivity.marker = "-1";
		FbstatusSuffleActivity.languageTable = "english";
		FbstatusSuffleActivity.defaultTopic = null;
		// A phone names its networks; Robolectric's leave the name out.
		for (NetworkInfo network : connectivity().getAllNetworkInfo())
			ReflectionHelpers.setField(network, "mTypeName",
					network.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
	}

	static ConnectivityManager connectivity() {
		return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	static void noNetwork() {
		for (NetworkInfo network : connectivity().getAllNetworkInfo())
			shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Polls up to 500 times, 20 ms apart, so it gives up after about ten seconds. Each round runs
	 * the main looper first, so results that background work posts back get handled.
	 */
	static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 500; i++) {
			idle();
			if (done.call())
				return;
			Thread.sleep(20);
		}
		fail("timed out");
	}

	/**
	 * A down at fromX and then an up at toX, both at y 10: equal points make a tap, and 300 to 100
	 * is a 200-pixel swipe to the left.
	 */
	static void touch(View view, float fromX, float toX) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, 10, 0));
		idle();
	}

	static void touch(View view) {
		touch(view, 0, 0);
	}

	static AlertDialog latestAlert() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		idle();
	}

	static String shown(FbstatusSuffleActivity activity) {
		return activity.et_statusmsg.getText().toString();
	}

	static String topicBar(FbstatusSuffleActivity activity) {
		return ((TextView) activity.findViewById(R.id.txt_Topic)).getText().toString();
	}

	/** Picks the language choice in the first-run dialog, after closing the help screen. */
	static FbstatusSuffleActivity pickLanguage(final FbstatusSuffleActivity activity, int choice) throws Exception {
		activity.helpDialog.findViewById(R.id.cancel_btn).performClick();
		AlertDialog languages = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(languages).clickOnItem(choice);
		press(languages, DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> activity.progressDialog == null);
		return activity;
	}

	/** Starts the launcher on a fresh install and picks the language choice. */
	static FbstatusSuffleActivity firstLaunch(int choice) throws Exception {
		return pickLanguage(Robolectric.setupActivity(FbstatusSuffleActivity.class), choice);
	}
}
