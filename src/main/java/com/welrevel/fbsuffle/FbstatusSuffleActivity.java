/*
 * Shows status messages fetched page by page as JSON from a server, and lets the user step through
 * them with buttons, horizontal swipes and the volume keys, then post the shown text to Facebook
 * or Twitter, copy it, or save it as a favorite. FirstTimeTask, ChangeTopic and LoadNextStatuses
 * call getJSONfromURLFirstTime or getJSONfromURL on a background thread; these append parsed
 * StatusClass objects to the static arrayListMain and update the static marker, sizeOfStatuses,
 * defaultTopic and arrayListTopics. Each task's onPostExecute then calls setNextStatus, which
 * shows arrayListMain at counterMain and advances it. onCreate must run UIUpdate and
 * workWithoutNet before onResume, because onResume relies on the views, myHandler and
 * interadsTimer they create. Every loading dialog is paired with a 20-second timer that posts
 * message 6 to myHandler to hide it.
 */
package com.welrevel.fbsuffle;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import backend.Notify;
import backend.TempShuffle;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.millennialmedia.android.MMAdView;

import fb.utility.FaceBookPost;
import fb.utility.PrepareRequestTokenActivity;
import fb.utility.TwitterUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own touch and click listener: onTouch handles press highlighting, swipes on the
 * status text and the post, tweet, help, back and shuffle buttons, while onClick opens the topic
 * picker, the favorites page and the add-favorite action.
 */
public class FbstatusSuffleActivity extends Activity implements
		View.OnTouchListener, View.OnClickListener {
	View v;
	String TAG = "fbStatusActivity";
	LinearLayout LinearLayout_lang, relativeLayout5;
	WebView webview;
	TextView topics, status, id;
	EditText et_statusmsg;
	/**
	 * Total reported in the server's "size" field; setNextStatus moves forward only while this is
	 * at least counterMain. Being static, it keeps the last reply across instances of the
	 * activity.
	 */
	static long sizeOfStatuses;
	LinearLayout linearLayout2, post_help_ll;
	FaceBookPost facebookPost;
	Button topicsBtn, btn_back, btn_shuffle, back, next, nothanks, btn_fav,
			postStatus, helpButton, tweet_btn, copy_btn, cancel_btn,
			fav_btn_page;
	Dialog helpDialog;
	private TextView txt_topics;
	Intent intent;
	AlarmManager am;
	PendingIntent pendingIntent;
	CharSequence[] cs;
	List<String> items;
	ProgressDialog progressDialog = null;
	/**
	 * Makes onResume run checkForFirstTimeLaunch only on the first resume of this instance that
	 * finds a network.
	 */
	boolean first = true;
	public static final String PREFS_NAME = "FbOnline";
	String COMPLETE_URL = "";
	/**
	 * X coordinates of the last ACTION_DOWN and ACTION_UP on the status text and their difference,
	 * which onTouch compares with SWIPE.
	 */
	float down = 0, up = 0, diffX = 0;
	/**
	 * diffX must be strictly greater than this, in either direction, to count as a swipe.
	 */
	private static final int SWIPE = 3;
	/**
	 * Local database helper; it is opened in onCreate and closed in onDestroy, and favorites are
	 * written through it.
	 */
	TempShuffle backEnd;
	private static final String app_id = "YOUR_FACEBOOK_APP_ID";
	public SharedPreferences prefs_tweet;
	/**
	 * While true, a change of the "table" preference resets the topic and reloads the statuses;
	 * the language dialog sets it to false before writing "table", and onPause sets it back to
	 * true so that changes made on the settings screen reload.
	 */
	boolean changedKeyValue = true;
	Handler myHandler;
	Handler adsHandle;
	Timer timer = null;
	TextView titleFont = null, statusFont = null;
	String newTemp = "english";
	SharedPreferences prefs, settings;
	private SharedPreferences.OnSharedPreferenceChangeListener listen;
	/**
	 * Created on the main thread when the activity is constructed, so sendTweet's worker thread
	 * can post mUpdateTwitterNotification and have the toast shown on the main thread.
	 */
	private final Handler mTwitterHandler = new Handler();
	final Runnable mUpdateTwitterNotification = new Runnable() {
		public void run() {
			Toast.makeText(getBaseContext(),
					"Tweet sent !", Toast.LENGTH_LONG).show();
		}
	};
	boolean callingItSelf = true;
	MMAdView mmBannerAd;
	Timer interadsTimer, timerLoader;
	/**
	 * The interstitial timer in onResume first fires after AD_INITIAL_DELAY (40 s) and then every
	 * 70 s.
	 */
	private static final long AD_REFRESH_RATE = 70000;
	private static final long AD_INITIAL_DELAY = 40000;
	GoogleAnalyticsTracker tracker;
	/**
	 * Set to false while LoadNextStatuses runs; setNextStatus reads it to show the wait dialog
	 * when the user reaches the last loaded status before the next page has arrived.
	 */
	boolean loadedStatusOrNot;
	MMAdView interAdView;
	int length;
	/**
	 * Paging cursor sent with each status request and replaced by the "marker" value in each
	 * successful reply; showDialogForTopics puts it back to "-1" before loading a newly chosen
	 * topic.
	 */
	static String marker = "-1";
	/**
	 * Every status loaded so far for the current topic, in display order. Background tasks append
	 * whole pages to it, and FirstTimeTask and ChangeTopic clear it before they load.
	 */
	static ArrayList<StatusClass> arrayListMain = new ArrayList<StatusClass>();
	/**
	 * Topic names taken from the "topics" array of the first-time reply; the topic picker's
	 * adapter wraps this list directly.
	 */
	static ArrayList<String> arrayListTopics = new ArrayList<String>();
	String table, lang, oldTable;
	/**
	 * Topic named by the first-time reply; FirstTimeTask.onPostExecute makes it the current topic
	 * and saves it.
	 */
	static String defaultTopic;
	static String MY_AD_UNIT_ID = "YOUR_ADMOB_AD_UNIT_ID";
	AdView adView;
	RelativeLayout adLayout;
	/**
	 * Language key sent with status requests, produced by langString (for example "Français" gives
	 * "french") and refreshed from the "table" preference in onResume.
	 */
	static String languageTable = "english";
	/**
	 * Count of statuses stepped through, so the status on screen is arrayListMain at counterMain -
	 * 1. A fresh load sets it to 0, and the first setNextStatus shows index 0 and sets it to 1.
	 */
	int counterMain = 0;
	/**
	 * Current topic name, or "-1" for none, which is shown as "Topics". It is URL-encoded into
	 * requests and saved under "topic" in the FbOnline preferences.
	 */
	static String topic = "-1";

	// server addresses
	static final String CURRENT_IP = "http://statuses.example/";
	static final String DYNAMIC_IP_2 = "http://203.0.113.2/";
	static final String DYNAMIC_IP_1 = "http://203.0.113.1/";
	static final String DYNAMIC_IP_3 = "http://203.0.113.3/";

	/**
	 * All requests go to SERVER_IP: CURRENT_IP unless the system property fbshuffle.server
	 * names another host.
	 */
	static final String SERVER_IP = System.getProperty("fbshuffle.server", CURRENT_IP);
	/**
	 * Paging script used by getJSONfromURL; BASE_URL_LANG is used by getJSONfromURLFirstTime,
	 * whose reply also carries the topic list and default topic.
	 */
	static final String BASE_URL_STATUS = "fbshuffler.php?";
	static final String BASE_URL_LANG = "gettopics.php?";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// set to default again
		backEnd = new TempShuffle(this);
		// open must come before dbclear here and before any addfavourite call; the connection
		// stays open until onDestroy.
		backEnd.open();
		backEnd.dbclear();

		// prefs is the default preference file, holding "table", "notify", "time" and what
		// TwitterUtils reads; settings is the private FbOnline file, holding "topic" and
		// "launchMode".
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.start("UA-XXXXXXXX-X", 10, this);

		// UIUpdate sets am and pendingIntent, which setNotificaitons needs; workWithoutNet creates
		// myHandler and interadsTimer, which onResume uses, so these calls have to run in this
		// order before the first resume.
		UIUpdate();
		workWithoutNet();
		setNotificaitons();

	}

	/**
	 * Sets one RTC_WAKEUP alarm that fires pendingIntent after the "time" preference in
	 * milliseconds; the default "86400000" is 24 hours. AlarmManager replaces any alarm already
	 * set for an equal PendingIntent, so repeated calls move the trigger time instead of stacking
	 * alarms.
	 */
	private void setNotificaitons() {
		if (checkForNotify()) { // if notifications are on then set

			String temp_time = prefs.getString("time", "86400000");
			// A "time" value that is not a plain number makes parseLong throw
			// NumberFormatException, which is not caught here.
			long time = Long.parseLong(temp_time);
			// trigger time has to be later than the current time
			am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + time, pendingIntent);
		}
	}

	// canceling pending intent if any set
	private void cancelNotifications() {
		// Cancels only when the "notify" preference reads false, as it does when the preference
		// listener calls this after notifications are turned off.
		if (!checkForNotify()) {
			am.cancel(pendingIntent);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// checking for network connection
		if (isNetworkAvailable()) {

			SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
			// Restores the topic saved by FirstTimeTask or ChangeTopic, keeping the current static
			// value when nothing has been saved.
			topic = settings.getString("topic", topic);

			if (first) {
				checkForFirstTimeLaunch();
				first = false;
			}

			// Picks up a language chosen on the settings screen or in the first-launch dialog.
			languageTable = prefs.getString("table", languageTable);

			if (topic.equals("-1")) {
				txt_topics.setText("Topics");
			} else {
				txt_topics.setText(topic);
			}

			// timer for the interstitial ads, in place of the one made before
			interadsTimer.cancel();
			interadsTimer = new Timer();

			interadsTimer.scheduleAtFixedRate(new TimerTask() {

				public void run() {
					// Runs on the Timer thread, so it only posts message 0; myHandler then calls
					// interAdView.callForAd on the main thread.
					myHandler.sendEmptyMessage(0);
				}

			}, AD_INITIAL_DELAY, AD_REFRESH_RATE);
		} else {
			connectionDialog();// if net not connected..
		}

		tracker.trackPageView("/FbstatusSuffleActivity");
	}

	@Override
	protected void onPause() {

		// Re-arms the "table" listener, so a language change made on the settings screen while
		// this activity is paused triggers a reload.
		changedKeyValue = true;
		// Passing true cancels the loader timeout without the "Internet connection is down" toast.
		this.StopTimerForStopLoader(true);
		hideLoader();

		super.onPause();

		// stopping the timer for ads.
		if (interadsTimer != null)
			interadsTimer.cancel();

	}// end of onPause

	/**
	 * Looks up the views by id and builds the alarm PendingIntent. onCreate calls it and
	 * workWithoutNet calls it again, and each call replaces these fields.
	 */
	void UIUpdate() {

		fav_btn_page = (Button) findViewById(R.id.fav_btn_page);
		am = (AlarmManager) getSystemService(ALARM_SERVICE);
copy_btn=(Button)findViewById(R.id.copy_btn);
		et_statusmsg = (EditText) findViewById(R.id.et_statusmsg);

		txt_topics = (TextView) findViewById(R.id.txt_Topic);
		if (topic.equals("-1")) {
			txt_topics.setText("Topics");
		} else {
			txt_topics.setText(topic);
		}

		relativeLayout5 = (LinearLayout) findViewById(R.id.relativeLayout5);
		post_help_ll = (LinearLayout) findViewById(R.id.post_help_ll);
		helpButton = (Button) findViewById(R.id.help_btn);
		tweet_btn = (Button) findViewById(R.id.tweet_btn);
		postStatus = (Button) findViewById(R.id.post_status);
		btn_back = (Button) findViewById(R.id.rl_back);
		btn_shuffle = (Button) findViewById(R.id.rl_shufflebtn);
		linearLayout2 = (LinearLayout) findViewById(R.id.linearLayout2);
		btn_fav = (Button) findViewById(R.id.fav_btn);
		adLayout = (RelativeLayout) findViewById(R.id.relativeLayout2);
		mmBannerAd = (MMAdView) findViewById(R.id.mmadview);

		// for notifications
		intent = new Intent(FbstatusSuffleActivity.this, Notify.class);
		// A broadcast to Notify with request code 0 and FLAG_UPDATE_CURRENT, so every call yields
		// a PendingIntent equal to the earlier ones, and the alarm can be replaced or cancelled
		// through it.
		pendingIntent = PendingIntent.getBroadcast(
				FbstatusSuffleActivity.this, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

	}

	void UIListener() {

		fav_btn_page.setOnClickListener(this);

		copy_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(getApplicationContext(),
						"Status Copied to Clipboard", Toast.LENGTH_SHORT).show();
				copiedText();
			}
		});

		// linearLayout2 gets both a touch listener, for the pressed background, and a click
		// listener, for the topic dialog; onTouch returns false for it, so the click still
		// happens.
		helpButton.setOnTouchListener(this);
		tweet_btn.setOnTouchListener(this);
		postStatus.setOnTouchListener(this);
		btn_back.setOnTouchListener(this);
		btn_shuffle.setOnTouchListener(this);
		linearLayout2.setOnTouchListener(this);
		linearLayout2.setOnClickListener(this);

		helpButton.setOnClickListener(this);
		btn_fav.setOnClickListener(this);

		et_statusmsg.setOnClickListener(this);

		// listener for preferences
		listen = new SharedPreferences.OnSharedPreferenceChangeListener() {

			public void onSharedPreferenceChanged(SharedPreferences prefs,
					String key) {

				if (key.equals("table")) {
					if (changedKeyValue) { // skipped when the change comes from the language dialog

						// A new language makes the old topic meaningless, so it goes back to "-1"
						// before the first-time request reloads topics and statuses for the new
						// language.
						topic = "-1";
						launchFirstTimeJSON();

					}

				} else if (key.equals("notify")) {

					// Turning notifications off cancels the pending alarm; turning them on
					// schedules a new one from the current "time" value.
					if (!prefs.getBoolean("notify", true)) {
						cancelNotifications();
					} else {
						setNotificaitons();

					}

				}

			}


		};
		prefs.registerOnSharedPreferenceChangeListener(listen);
		et_statusmsg.setOnTouchListener(this);
	}

	/**
	 * Uses the text-only android.text.ClipboardManager; setText replaces the clipboard with the
	 * trimmed status text.
	 */
	void copiedText() {
		ClipboardManager clipboard = (ClipboardManager)
				getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setText(getTweetMsg());
	}


	/**
	 * Returns true only when a swipe on the status text was handled; every other path returns
	 * false, so the views' own click and focus handling still runs.
	 */
	public boolean onTouch(View v, MotionEvent event) {

		switch (v.getId()) {
		case R.id.linearLayout2:

			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				linearLayout2.setBackgroundResource(R.drawable.topic_bg_pressed);
			}

			if (event.getAction() == MotionEvent.ACTION_UP) {
				linearLayout2.setBackgroundResource(R.drawable.topic_bg);
			}

			break;
		case R.id.copy_btn:
			Toast.makeText(FbstatusSuffleActivity.this,
					"Status Copied to Clipboard", Toast.LENGTH_SHORT)
					.show();
			copiedText();
			break;
		case R.id.et_statusmsg:

			if (event.getAction() == MotionEvent.ACTION_DOWN) {

				// The start point is recorded on press; the swipe is judged only on release.
				down = event.getX();

			}

			// horizontal swipe on the status text moves to the next or previous status
			if (event.getAction() == MotionEvent.ACTION_UP) {
				up = event.getX();
				// The difference is a horizontal distance in pixels. A leftward drag
				// gives a positive value and moves forward, and a rightward drag moves back.
				// Anything within 3 pixels counts as a tap.
				diffX = (down - up);

				// For example, a press at x 200 and a release at x 120 give diffX 80 and move
				// forward, while 100 then 250 gives -150 and moves back; a difference between -3
				// and 3 falls through as a tap.
				if (diffX > SWIPE) {

					setNextStatus();
					// Resetting the coordinates makes the next gesture start from zero.
					diffX = 0;
					down = 0;
					up = 0;
					// Consuming the ACTION_UP stops the EditText from also treating the swipe as a
					// tap.
					return true;
				} else if (diffX < -SWIPE) {
					setPreviousStatus();
					diffX = 0;
					down = 0;
					up = 0;
					return true;
				}
			}
			break;

		case R.id.tweet_btn:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				post_help_ll.setBackgroundResource(R.drawable.help_tactive);
			}

			if (event.getAction() == MotionEvent.ACTION_UP) {
				post_help_ll.setBackgroundResource(R.drawable.all_inactive);

				// The confirmation shows the trimmed status; Yes shows the loader, reschedules the
				// alarm and starts getPrefTask, which checks the Twitter login off the main thread
				// before tweeting.
				if (isNetworkAvailable()) {
					final String message = et_statusmsg.getText().toString()
							.trim();
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("Set this status to your Twitter  ");
					builder.setMessage(message);
					builder.setCancelable(false)
							.setPositiveButton("Yes",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.dismiss();
											showLoader("",
													"Wait while we Tweet your status");
											setNotificaitons();
											getPrefTask tweetTask = new getPrefTask();
											tweetTask.execute();

										}// ------------end of onClick() method

									}).setNegativeButton("No",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();

										}
									});
					builder.show();
				} else {
					// there is no network

					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("Sorry no network ");
					builder.setMessage("No Network !!");
					builder.setCancelable(false)
							.setPositiveButton("Go to Setting",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											// Opens the wireless settings screen; if starting it
											// throws, the catch shows a "Sorry !! No Network"
											// dialog.
											try {
												startActivity(new Intent(
														"android.settings.WIRELESS_SETTINGS"));
											} catch (Exception e) {
												e.printStackTrace();

												Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
													public void uncaughtException(
															Thread thread,
															Throwable ex) {
													}
												});
												hideLoader();

												final AlertDialog alertDialog = new AlertDialog.Builder(

												FbstatusSuffleActivity.this)
														.create();
												alertDialog
														.setMessage("Sorry !! No Network");

												alertDialog
														.setButton(
																"OK",
																new DialogInterface.OnClickListener() {
																	public void onClick(
																			DialogInterface dialog,
																			int which) {
																		alertDialog
																				.cancel();

																	}
																});
												alertDialog.show();
											}
										}
									})
							.setNegativeButton("read statuses",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();

										}// ------------end of onClick() method

									});
					builder.show();

				}

			}
			break;
		case R.id.help_btn:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				post_help_ll.setBackgroundResource(R.drawable.help_helpactive);
			}

			if (event.getAction() == MotionEvent.ACTION_UP) {
				post_help_ll.setBackgroundResource(R.drawable.all_inactive);
				showHelpScreen(getApplicationContext());

			}
			break;

		case R.id.post_status:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				post_help_ll.setBackgroundResource(R.drawable.help_factive);
			}

			if (event.getAction() == MotionEvent.ACTION_UP) {
				post_help_ll.setBackgroundResource(R.drawable.all_inactive);

				if (isNetworkAvailable()) {
					// yes network available
					final String message = et_statusmsg.getText().toString()
							.trim();
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("Set this status to your facebook ");
					builder.setMessage(message);
					builder.setCancelable(false)
							.setPositiveButton("Yes",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											// Only NumberFormatException is caught around the
											// post; any other exception thrown by postStatus
											// leaves this callback.
											try {
												dialog.dismiss();

												showLoader("",
														"Wait while we update your status");

												facebookPost.postStatus(message);

												// The event label is the posted status text, with
												// value 1.
												tracker.trackEvent(
														"FbstatusSufflerActivity",
														"status", message, 1);

												hideLoader();

												setNotificaitons();

											} catch (NumberFormatException e) {
												e.printStackTrace();

												Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
													public void uncaughtException(
															Thread thread,
															Throwable ex) {
													}
												});
												hideLoader();

												final AlertDialog alertDialog = new AlertDialog.Builder(

												FbstatusSuffleActivity.this)
														.create();
												alertDialog
														.setMessage("Sorry !! Something went wrong");

												alertDialog
														.setButton(
																"OK",
																new DialogInterface.OnClickListener() {
																	public void onClick(
																			DialogInterface dialog,
																			int which) {
																		alertDialog
																				.cancel();

																	}
																});
												alertDialog.show();
											}

										}// ------------end of onClick() method

									}).setNegativeButton("No",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();

										}// ------------end of onClick() method

									});
					builder.show();
				} else {
					// there is no network

					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("Sorry no network ");
					builder.setMessage("No Network !!");
					builder.setCancelable(false)
							.setPositiveButton("Go to Setting",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											try {
												startActivity(new Intent(
														"android.settings.WIRELESS_SETTINGS"));
											} catch (Exception e) {
												e.printStackTrace();

												Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
													public void uncaughtException(
															Thread thread,
															Throwable ex) {
													}
												});
												hideLoader();

												final AlertDialog alertDialog = new AlertDialog.Builder(

												FbstatusSuffleActivity.this)
														.create();
												alertDialog
														.setMessage("Sorry !! No Network");

												alertDialog
														.setButton(
																"OK",
																new DialogInterface.OnClickListener() {
																	public void onClick(
																			DialogInterface dialog,
																			int which) {
																		alertDialog
																				.cancel();

																	}
																});
												alertDialog.show();
											}
										}
									})
							.setNegativeButton("read statuses",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();

										}// ------------end of onClick() method

									});
					builder.show();

				}

			}
			break;

		case R.id.rl_back:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				relativeLayout5
						.setBackgroundResource(R.drawable.back_button_pressed);
			}

			if (event.getAction() == MotionEvent.ACTION_UP) {
				relativeLayout5.setBackgroundResource(R.drawable.back_shuffle);
				// The back button steps back on release; the pressed image is shown only between
				// press and release.
				setPreviousStatus();
			}
			break;
		case R.id.rl_shufflebtn:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				relativeLayout5
						.setBackgroundResource(R.drawable.shuffle_button_pressed);

			}

			if (event.getAction() == MotionEvent.ACTION_UP) {
				relativeLayout5.setBackgroundResource(R.drawable.back_shuffle);
				setNextStatus();
			}
			break;

		}
		return false;
	}

	/**
	 * Because counterMain is one past the index on screen, stepping back from 3 to 2 shows index
	 * 1. At 1 (the first status on screen) or 0 nothing moves and a toast is shown.
	 */
	void setPreviousStatus() {
		length=arrayListMain.size();

		if (counterMain > 1) {
			counterMain--;

			et_statusmsg.setText(arrayListMain.get(counterMain - 1).getStatus());


		} else {
			Toast toast = Toast.makeText(getApplicationContext(),
					"No more status !", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}
	/**
	 * Example with 20 loaded: at counterMain 15 (20 - 5) LoadNextStatuses starts and index 15 is
	 * shown. At 19 the loader appears if that page is still pending. At 20 nothing is shown until
	 * LoadNextStatuses.onPostExecute calls this again after appending, and that call advances by
	 * one. With 0 loaded none of the checks pass, so the screen stays as it is.
	 */
	void setNextStatus() {
		length=arrayListMain.size();
		// The server's total is compared with counterMain; once counterMain exceeds it, only the
		// "No More Status" toast appears.
		if (sizeOfStatuses >= counterMain) {

			// fetch the next page five statuses before the loaded ones run out
			if (counterMain == length - 5) {
				LoadNextStatuses loadStatuses = new LoadNextStatuses();
				loadStatuses.execute();

			}

			// hideLoader in LoadNextStatuses.onPostExecute dismisses the dialog shown here.
			if (counterMain == length - 1) {

				if (!loadedStatusOrNot) {
					showLoader("", "Wait !!");
				}

			}
			if (counterMain < length) {

				et_statusmsg.setText(arrayListMain.get(counterMain).getStatus());

				counterMain++;
			}

		} else {
			Toast toast = Toast.makeText(getApplicationContext(),
					"No More Status Avalable !", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.linearLayout2:
			showDialogForTopics();
			break;
		case R.id.fav_btn_page:
			Intent intentFav = new Intent(this, FavoriteScreen.class);
			startActivity(intentFav);
			break;
		case R.id.fav_btn:

			// The favorite is stored with the current topic name and the fixed language "english";
			// an empty or whitespace-only status is refused before the database is touched.
			String status = et_statusmsg.getText().toString().trim();
			String language = "english";

			// check for value
			if (!status.equals("")) {
				// A false return from addfavourite is reported as the status already being a
				// favorite.
				if (backEnd.addfavourite(status, topic, language)) {
					Toast.makeText(this, "Added to Favorites", Toast.LENGTH_SHORT).show();

					tracker.trackEvent("FbstatusSuffleActivity", "favourites",
							status, 1);
				} else {
					Toast.makeText(this, "Already added to Favorites",
							Toast.LENGTH_SHORT).show();
				}

			} else { 
				Toast.makeText(this, "Lolz!!! You are trying to save an Empty Status",
						Toast.LENGTH_SHORT).show();
			}
			break;

		}
	}

	// volume keys browse the statuses
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		int action = event.getAction();
		int keyCode = event.getKeyCode();
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			if (action == KeyEvent.ACTION_UP) {
				setNextStatus();
			}
			return true;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			if (action == KeyEvent.ACTION_DOWN) {
				setPreviousStatus();
			}
			return true;
		default:
			// Every other key gets the normal dispatch.
			return super.dispatchKeyEvent(event);

		}
	}

	// menu work goes here
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.fbstatusshuffleactivity, menu);

		return true;
	}

	/**
	 * Each handled item still falls through to the superclass, whose result is returned.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		case R.id.offline:

			Intent i = new Intent(this, OfflineActivity.class);
			startActivity(i);

			break;

		case R.id.more_apps:
			Intent moreAppsIntent = new Intent(getApplicationContext(),
					LeadBolt.class);
			startActivity(moreAppsIntent);
			break;
		case R.id.share:

			// The share text carries the store link for this package, and the chooser lets the
			// user pick the sending app.
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_EMAIL, "EXTRA_EMAIL");
			intent.putExtra(Intent.EXTRA_SUBJECT,
					"market://details?id=com.welrevel.fbsuffle");

			intent.putExtra(
					Intent.EXTRA_TEXT,
					"https://play.google.com/store/apps/details?id=com.welrevel.fbsuffle");

			startActivity(Intent.createChooser(intent, "Share APP"));

			break;
		case R.id.feedback:

			Intent emailIntent = new Intent(

			Intent.ACTION_SEND);
			emailIntent.setType("plain/text");
			emailIntent.putExtra(Intent.EXTRA_EMAIL,
					new String[] { "feedback@statuses.example" });
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, "My Feedback");
			startActivity(emailIntent);

			break;
		case R.id.about:

			// The version text is fixed in the string; "Update !" opens the store page for this
			// package through a market URI.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Current Version : 1.3 ")
					.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();

								}
							})
					.setNegativeButton("Update !",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									startActivity(new Intent(
											Intent.ACTION_VIEW,
											Uri.parse("market://details?id=com.welrevel.fbsuffle")));
									dialog.dismiss();

								}// ------------end of onClick() method

							});
			builder.show();

			break;
		case R.id.settings:

			Intent settingWindow = new Intent(this, PreferencesClass.class);
			startActivity(settingWindow);

			break;

		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Builds a new full-screen translucent dialog on each call and stores it in helpDialog so the
	 * cancel button's listener can dismiss it.
	 */
	public void showHelpScreen(Context context) {

		// full screen help dialog
		helpDialog = new Dialog(

		this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		helpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		helpDialog.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
		helpDialog.setContentView(R.layout.help_screen);
		helpDialog.show();

		// The button can be found only after setContentView has inflated help_screen into the
		// dialog.
		cancel_btn = (Button) helpDialog.findViewById(R.id.cancel_btn);

		cancel_btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {

				helpDialog.dismiss();

			}
		});

	}

	String loadtext() {
		return "";
	}

	/**
	 * Results that carry data go to facebookPost to finish its authorization flow; results with
	 * null data are ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (data == null) {
			System.out.println();
		} else {
			facebookPost.authorizationCallback(requestCode, resultCode, data);
		}
	}

	/**
	 * Keeps at most one progress dialog: a call while one is open keeps the old message. A
	 * back-press cancels the dialog but leaves the field set, so later calls show nothing until
	 * hideLoader clears it.
	 */
	private void showLoader(String title, String message) {
		if (progressDialog == null) {
			progressDialog = ProgressDialog.show(this, title, message);
			progressDialog.setCancelable(true);
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				public void onCancel(DialogInterface dialog) {
				}
			});

		}
	}

	/**
	 * Also cancels the 20-second timeout quietly, so each completion path that hides the loader
	 * stops the timer too.
	 */
	private void hideLoader() {
		StopTimerForStopLoader(true);
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	private String getTweetMsg() {
		return et_statusmsg.getText().toString().trim();
	}

	/**
	 * The tweet goes out on a new thread to keep network work off the main thread; failures are
	 * only printed, and success posts the "Tweet sent !" toast through mTwitterHandler.
	 */
	public void sendTweet() {
		Thread t = new Thread() {
			public void run() {
				try {
					TwitterUtils.sendTweet(prefs, getTweetMsg());
					mTwitterHandler.post(mUpdateTwitterNotification);
				} catch (Exception ex) {
					ex.printStackTrace();

				}
			}
		};

		t.start();
	}

	// notification codes from here

	void stopNotification() {
		if (timer != null)
			timer.cancel();

	}

	/**
	 * The TimerTask runs on the Timer's own thread, first after time milliseconds and then every
	 * time milliseconds.
	 */
	void startNotification(long time, final String title, final String msg) {

		timer = new Timer();

		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				Notification(title, msg);
			}
		}, time, time);

	}

	/**
	 * Uses the deprecated Notification constructor and setLatestEventInfo. The fixed id 10001
	 * makes each new notification replace the one shown, and the shared pendingIntent field is
	 * reassigned to an activity PendingIntent that setNotificaitons and cancelNotifications also
	 * read.
	 */
	private void Notification(String notificationTitle, String notificationMessage) {
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Creating Notification
		Notification notification = new Notification(R.drawable.ic_launcher,
				getResources().getString(R.string.msg_came),
				System.currentTimeMillis());
		// Defining Notification's on click action
		Intent notificationIntent = new Intent(this, FbstatusSuffleActivity.class);
		pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent,
				0);
		notification.setLatestEventInfo(this, getResources().getString(
				R.string.msg_came_title), getResources().getString(
				R.string.msg_came_msg), pendingIntent);
		// Showing Notification
		notificationManager.notify(10001, notification);
	}

	/**
	 * Applies the bold asset font to the topic label and the medium one to the status text; each
	 * call loads a new Typeface from the assets.
	 */
	void setFontMethodCalled() {
		setFont(titleFont, "fonts/ERASBD.TTF", R.id.txt_Topic);
		setFont(statusFont, "fonts/ERASMD.TTF", R.id.et_statusmsg);
	}

	// set fonts here
	void setFont(TextView name, String path, int resourceLocation) {

		TextView textView = (TextView) findViewById(resourceLocation);

		Typeface font = Typeface.createFromAsset(getAssets(), path);

		textView.setTypeface(font);

	}

	/**
	 * Reads false when the "notify" key has never been written.
	 */
	boolean checkForNotify() {

		return prefs.getBoolean("notify", false);

	}

	/**
	 * True when any network whose type name is WIFI or MOBILE reports connected; networks of other
	 * types are ignored.
	 */
	private boolean isNetworkAvailable() {
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo[] netInfo = cm.getAllNetworkInfo();

		for (NetworkInfo ni : netInfo) {
			if (ni.getTypeName().equalsIgnoreCase("WIFI")) {

				if (ni.isConnected()) {
					haveConnectedWifi = true;
				}
			}

			if (ni.getTypeName().equalsIgnoreCase("MOBILE")) {
				if (ni.isConnected()) {
					haveConnectedMobile = true;
				}
			}
		}

		return haveConnectedWifi || haveConnectedMobile;
	}

	/**
	 * The AdMob banner is added hidden; adsHandle shows it (message 0) when the MMAdView banner
	 * fails and hides it again (message 1) when that banner returns an ad.
	 */
	void addAdmob() {

		// Create the adView.
		adView = new AdView(this, AdSize.BANNER, MY_AD_UNIT_ID);
		// Add the adView to it.
		adLayout.addView(adView);
		// Initiate a generic request to load it with an ad.
		adView.loadAd(new AdRequest());
		adView.setVisibility(View.INVISIBLE);

	}

	/**
	 * "launchMode" reads true until FirstTimeTask or the language dialog writes false. On a fresh
	 * install the language dialog's Ok button starts the first load; otherwise the load starts
	 * here.
	 */
	private void checkForFirstTimeLaunch() {
		boolean freshInstall = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getBoolean(
				"launchMode", true);

		if (freshInstall) {

			launchDialogForLang();

			showHelpScreen(getApplicationContext()); // first time help
			// The fresh-install defaults turn notifications on with a 24-hour interval.
			prefs.edit().putBoolean("notify", true).commit();

			prefs.edit().putString("time", "86400000").commit();

		} else {

			launchFirstTimeJSON();

		}

	}

	/**
	 * Turns a label from the language dialog into the server's table key; any label not listed
	 * gives "english".
	 */
	String langString(String x) {

		String y = "english";
		if (x.equals("English")) {
			y = "english";
		} else if (x.equals("Français")) {
			y = "french";
		} else if (x.equals("Español")) {
			y = "spanish";
		} else if (x.equals("Português")) {
			y = "portueguese";
		} else if (x.equals("Deutsch")) {
			y = "german";
		} else if (x.equals("日本語")) {
			y = "japneese";
		} else if (x.equals("한국어")) {
			y = "korean";

		}

		return y;

	}

	private void launchDialogForLang() {

		// Item 0 is only pre-selected on screen; languageTable changes only when an item is
		// tapped.
		final CharSequence[] items = { "English", "Français", "Español",
				"Português", "Deutsch", "日本語", "한국어" };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Select Language ");

		builder.setCancelable(true);
		builder.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {

				// Only a tap changes languageTable. Pressing Ok without one keeps the current one,
				// "english" unless set earlier.
				languageTable = langString(items[item].toString());

			}
		});

		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int which) {

				// With the flag false the "table" listener does nothing, so only the
				// launchFirstTimeJSON call below loads, rather than a second load that would also
				// reset the topic.
				changedKeyValue = false; // avoid event on setting change.
				prefs.edit().putString("table", languageTable).commit();

				launchFirstTimeJSON();


				SharedPreferences settings = FbstatusSuffleActivity.this
						.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				// Marks the first launch as done, so checkForFirstTimeLaunch later skips this
				// dialog.
				editor.putBoolean("launchMode", false);

				editor.commit();

			}
		});
		builder.setNegativeButton("Not sure!!", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		// Cancelling the dialog closes the activity, like "Not sure!!".
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

			public void onCancel(DialogInterface dialog) {
				finish();

			}
		});
		builder.create().show();

	}

	/**
	 * The language is read from the "table" preference when this is called and passed to the task
	 * as params[0].
	 */
	private void launchFirstTimeJSON() {
		FirstTimeTask firstTimeTask = new FirstTimeTask();
		lang = prefs.getString("table", "english");
		firstTimeTask.execute(lang);

	}

	/**
	 * Runs on a background thread. It posts to SERVER_IP plus the paging script with 10-second
	 * connect and read timeouts, and on a "success" of "true" stores the new size and marker and
	 * appends the page to arrayListMain. Callers use arrayListMain rather than the returned list.
	 */
	public ArrayList<StatusClass> getJSONfromURL(
			String url,String markerValue, String selectedTopic, String language) {

		// For example, marker "40", topic "Love" and language "english" give
		// fbshuffler.php?marker=40&topic=Love&language=english after SERVER_IP; the topic must
		// already be URL-encoded by the caller.
		String completeURL = SERVER_IP
				+ BASE_URL_STATUS + "marker=" + markerValue + "&topic="
				+ selectedTopic + "&language=" + language;
		ArrayList<StatusClass> arrayList = new ArrayList<StatusClass>();
		InputStream is = null;
		String result = "";
		// Making HTTP request
		try {
			HttpParams httpParameters = new BasicHttpParams();

			int TIMEOUT_MILLISEC = 10000; // = 10 seconds

			HttpConnectionParams.setConnectionTimeout(httpParameters,
					TIMEOUT_MILLISEC);
			HttpConnectionParams.setSoTimeout(httpParameters, TIMEOUT_MILLISEC);
			DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);

			HttpPost httppost = new HttpPost(completeURL);
			HttpResponse response = httpClient.execute(httppost);
			HttpEntity entity = response.getEntity();
			is = entity.getContent();

		} catch (Exception e) {
			e.printStackTrace();
			// This runs in a background task, so the dialog is shown on the main thread.
			runOnUiThread(new Runnable() {
				public void run() {
					final AlertDialog alertDialog = new AlertDialog.Builder(
							FbstatusSuffleActivity.this).create();
					alertDialog.setMessage("Sorry !! Error in connection !.");

					alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							alertDialog.cancel();

						}
					});
					alertDialog.show();
				}
			});

		}

		// When the request failed, is is still null, so creating the reader throws; the empty
		// catch leaves result as "", and the JSON step below then fails quietly.
		try {
			// ISO-8859-1 maps each byte to one char, so the body is read byte for byte into the
			// string.
			BufferedReader reader = new BufferedReader(new InputStreamReader(is,
					"iso-8859-1"), 8);
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			is.close();
			result = sb.toString();
		} catch (Exception e) {
		}

		// Try parsing the string to a JSON object
		try {

			// A missing "success", "size", "marker" or "data" key throws JSONException, which
			// leaves the shared state as it was.
			JSONObject jsonResponse = new JSONObject(result);
			if (jsonResponse.getString("success").equals("true")) {

				sizeOfStatuses = Long.parseLong(jsonResponse.getString("size"));
				marker = jsonResponse.getString("marker");

				// Statuses are collected in arrayList first and appended to arrayListMain only
				// after the whole page has parsed, so a JSONException partway through adds
				// nothing.
				arrayList.clear();

				JSONArray data = jsonResponse.getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {

					JSONObject statusData = data.getJSONObject(i);
					// id and topic must arrive as JSON strings of digits; a JSON number fails the
					// String cast and a non-numeric string fails parsing, and neither error is
					// caught here.
					arrayList.add(new StatusClass((String) statusData.get("text"),
							Long.parseLong((String) statusData.get("id")), Integer
									.parseInt((String) statusData.get("topic"))));
				}
				arrayListMain.addAll(arrayList);
				arrayList.clear();
				return arrayList;

			}

		} catch (JSONException e) {
		}

		return arrayList;

	}

	
	/**
	 * Same request, read and parse steps as getJSONfromURL, but against the topics script, and it
	 * also reads defaultTopic and the topic list; failures while reading or parsing show an error
	 * dialog on the main thread.
	 */
	public ArrayList<StatusClass> getJSONfromURLFirstTime(
			String url, String language, String selectedTopic) {
		String completeURL = SERVER_IP
				+ BASE_URL_LANG + "language=" + language + "&topic="
				+ selectedTopic;
		ArrayList<StatusClass> arrayList = new ArrayList<StatusClass>();
		InputStream is = null;
		String result = "";
		// Making HTTP request
		try {
			HttpParams httpParameters = new BasicHttpParams();

			int TIMEOUT_MILLISEC = 10000; // = 10 seconds

			HttpConnectionParams.setConnectionTimeout(httpParameters,
					TIMEOUT_MILLISEC);
			HttpConnectionParams.setSoTimeout(httpParameters, TIMEOUT_MILLISEC);
			DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);

			HttpPost httppost = new HttpPost(completeURL);
			HttpResponse response = httpClient.execute(httppost);
			HttpEntity entity = response.getEntity();
			is = entity.getContent();
		} catch (Exception e) {
			e.printStackTrace();
			// This runs in a background task, so the dialog is shown on the main thread.
			runOnUiThread(new Runnable() {
				public void run() {
					final AlertDialog alertDialog = new AlertDialog.Builder(
							FbstatusSuffleActivity.this).create();
					alertDialog.setMessage("Sorry !! Error in connection !.");
					alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							alertDialog.cancel();
						}
					});
					alertDialog.show();
				}
			});
		}

		// On this path a failed request shows both the connection dialog above and this one,
		// because is is still null here.
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(is,
					"iso-8859-1"), 8);
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			is.close();
			result = sb.toString();
		} catch (Exception e) {

			e.printStackTrace();
			runOnUiThread(new Runnable() {
				public void run() {
					final AlertDialog alertDialog = new AlertDialog.Builder(
							FbstatusSuffleActivity.this).create();
					alertDialog
							.setMessage("Sorry !! Error in connection Please try again later !.");
					alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							alertDialog.cancel();
						}
					});
					alertDialog.show();
				}
			});
		}

		try {

			JSONObject jsonResponse = new JSONObject(result);

			if (jsonResponse.getString("success").equals("true")) {

				sizeOfStatuses = Long.parseLong(jsonResponse.getString("size"));
				// FirstTimeTask.onPostExecute reads this after the task finishes and makes it the
				// current topic.
				defaultTopic = jsonResponse.getString("defaultTopic");
				marker = jsonResponse.getString("marker");

				arrayList.clear();

				JSONArray data = jsonResponse.getJSONArray("data");

				for (int i = 0; i < data.length(); i++) {

					JSONObject statusData = data.getJSONObject(i);

					arrayList.add(new StatusClass((String) statusData.get("text"),
							Long.parseLong((String) statusData.get("id")), Integer
									.parseInt((String) statusData.get("topic"))));

				}
				// The old topic list is cleared only after the statuses have parsed; each entry's
				// "type" string becomes one topic name.
				arrayListTopics.clear();
				JSONArray topics = jsonResponse.getJSONArray("topics");

				for (int i = 0; i < topics.length(); i++) {

					JSONObject topicData = topics.getJSONObject(i);
					arrayListTopics.add(topicData.getString("type"));

				}
				arrayListMain.addAll(arrayList);
				arrayList.clear();
				return arrayList;
			}

		} catch (JSONException e) {
			e.printStackTrace();
			runOnUiThread(new Runnable() {
				public void run() {
					final AlertDialog alertDialog = new AlertDialog.Builder(
							FbstatusSuffleActivity.this).create();
					alertDialog.setMessage("Sorry !! Error in data please try again  !.");
					alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							alertDialog.cancel();
						}
					});
					alertDialog.show();
				}
			});
		}
		return arrayList;

	}

	/**
	 * The adapter wraps arrayListTopics directly, so the dialog lists whatever the last first-time
	 * reply gave and is empty if none has parsed.
	 */
	private void showDialogForTopics() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Make your selection");
		ListAdapter listAdapter = new ArrayAdapter<String>(
				FbstatusSuffleActivity.this,
				android.R.layout.simple_dropdown_item_1line, arrayListTopics);

		builder.setAdapter(listAdapter,
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialogInterface, int i) {
						topic = arrayListTopics.get(i);

						// A new topic starts paging again from the server's first page.
						marker = "-1";
						if (topic.equals("-1")) {
							txt_topics.setText("Topics");
						} else {
							txt_topics.setText(topic);
							tracker.trackEvent("FbstatusSuffleActivity",
									"topicsName", topic, 1);

						}
						// ChangeTopic clears the loaded statuses, fetches the first page for the
						// new topic and saves it.
						loadStatusAsTopic(); // reload the statuses for the chosen topic

					}
				});

		builder.create().show();
	}

	protected void loadStatusAsTopic() {
		new ChangeTopic().execute();
	}

	protected void reloadNewStatuses() {
		new LoadNextStatuses().execute();
	}

	/* dialog box shown when there is no network */
	void connectionDialog() {

		AlertDialog.Builder noConnection = new AlertDialog.Builder(this);
		noConnection.setMessage("Internet Connection is required")
				.setCancelable(true)
				.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}

				})
				.setPositiveButton("Go Settings",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {

								startActivity(new Intent(
										"android.settings.WIRELESS_SETTINGS"));
							}
						});

		noConnection.setNeutralButton("Offline Reading Mode",new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {
								Intent i = new Intent(
										FbstatusSuffleActivity.this,
										OfflineActivity.class);
								startActivity(i);
							}

						});

		noConnection.show();

	}

	/**
	 * Sets up everything that does not need the network: defaults, views, fonts, listeners, ads
	 * and the two handlers. It has to run before onResume, which uses interadsTimer and myHandler.
	 */
	void workWithoutNet() {
		// initialize default values
		PreferenceManager.setDefaultValues(this, R.xml.preference, false);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		UIUpdate();

		facebookPost = new FaceBookPost(app_id, this);

		   setFontMethodCalled();
		  UIListener();
		addAdmob();
		MMlistener listener = new MMlistener();
		mmBannerAd.setListener(listener);
		// The interstitial view is created only once per instance, even if this method runs again.
		if (interAdView == null) {
			interAdView = new MMAdView(this, "YOUR_MM_APID",
					"MMFullScreenAdTransition", true,
					null);
		}
		interAdView.setId(R.id.linearLayout1);
		// Created here so that onResume can always cancel it before making a new one.
		interadsTimer = new Timer();

	// Created on the main thread, so messages posted from Timer threads are handled on the main
	// thread where views may be touched. Message codes: 0 requests an interstitial, 1 clears the
	// status text, 2 shows and 3 hides the loader, and 6 means the 20-second timeout ran out.
	myHandler = new Handler() { 
			public void handleMessage(Message strMsg) {

				switch (strMsg.what) {
				case 0: 
					interAdView.callForAd();
					break;
				case 1:

					et_statusmsg.setText("");
					break;
				case 2:

					showLoader("", "Please wait loading Statuses .. !!");
					break;
				case 3:

					hideLoader();
					break;
				case 6:

					// false produces the "Internet connection is down" toast; hideLoader then
					// cancels the same timer again with true, which adds no second toast.
					StopTimerForStopLoader(false);
					hideLoader();

				}
			}
		};

		// handler for banner ads
		adsHandle = new Handler() {
			public void handleMessage(Message strMsg) {

				switch (strMsg.what) {
				case 0:

					if (mmBannerAd.getVisibility() == View.VISIBLE) {
						mmBannerAd.setVisibility(View.INVISIBLE);
					}

					adView.setVisibility(View.VISIBLE);
					break;
				case 1:

					if (adView.getVisibility() == View.VISIBLE) {
						adView.setVisibility(View.INVISIBLE);
					}
					mmBannerAd.setVisibility(View.VISIBLE);
					break;



				}

			}
		};
	}

	protected void onDestroy() {
		super.onDestroy();
		if (tracker != null) {
			tracker.stop();
		}
		// Unregisters the same listener instance that UIListener registered, then closes the
		// database that onCreate opened.
		prefs.unregisterOnSharedPreferenceChangeListener(listen);
		backEnd.close();
	}

	// class for the mm ads
	class MMlistener implements MMAdView.MMAdListener {

		@Override
		public void MMAdCachingCompleted(MMAdView arg0, boolean arg1) {

		}

		public void MMAdClickedToNewBrowser(MMAdView arg0) {

		}

		public void MMAdClickedToOverlay(MMAdView arg0) {

		}

		@Override
		public void MMAdFailed(MMAdView arg0) {
			adsHandle.sendEmptyMessage(0);
		}

		@Override
		public void MMAdOverlayLaunched(MMAdView arg0) {

		}

		@Override
		public void MMAdRequestIsCaching(MMAdView arg0) {

		}

		@Override
		public void MMAdReturned(MMAdView arg0) {
			// called when the ad is loaded
			adsHandle.sendEmptyMessage(1);
		}

	}

	// hides the loader after 20 seconds if the request has not finished
	void startTimerForStopLoader() {
		// Runs on the Timer thread after 20000 ms. Message 6 makes the main thread show the
		// "Internet connection is down" toast and hide the loader.
		timerLoader = new Timer();
		// Fires once, 20000 ms after scheduling, unless StopTimerForStopLoader cancels it first.
		timerLoader.schedule(new TimerTask() {

			@Override
			public void run() {
				myHandler.sendEmptyMessage(6);
			}
		}, 20000);
	}

	/**
	 * The toast appears only when a timeout timer exists and inTime is false; a cancelled timer
	 * stays non-null, and cancelling it again is allowed by Timer.
	 */
	void StopTimerForStopLoader(boolean inTime) { // false when the loader timed out
		if (timerLoader != null) {
			timerLoader.cancel();
			if (!inTime)
				Toast.makeText(getApplicationContext(),
						"Internet connection is down", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Sleeps 30 seconds in the background, then quietly cancels the timeout and hides the loader.
	 */
	class DelayAsyncTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			try {
				Thread.sleep(30000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			StopTimerForStopLoader(true);
			hideLoader();
		}

	}
	
	/**
	 * Fetches the next page for the current marker, topic and language without clearing what is
	 * already loaded. It starts the timeout but shows no dialog itself; setNextStatus shows one
	 * only if the user reaches the last loaded status first.
	 */
	class LoadNextStatuses extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			startTimerForStopLoader();
			loadedStatusOrNot = false;
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// all data will here fetched from the server

			getJSONfromURL("",marker, URLEncoder.encode(topic),languageTable);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			StopTimerForStopLoader(true);
			hideLoader();
			
				// Moves the display forward by one, which also shows the first new status when the
				// user was waiting at the end of the list.
				setNextStatus();
			
			 loadedStatusOrNot = true;
			
			super.onPostExecute(result);
		}

	}

	// class for first time launch ---------------------
	class FirstTimeTask extends AsyncTask<String, Void, Void> {
		@Override
		protected void onPreExecute() {
			startTimerForStopLoader();
			showLoader("", "Please Wait ...");
			arrayListMain.clear();
			counterMain = 0;
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			// all data will here fetched from the server

			getJSONfromURLFirstTime("",params[0],
					URLEncoder.encode(topic));
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			StopTimerForStopLoader(true);
			hideLoader();
			// "-1" means no topic and shows the generic "Topics" label; a load that failed before
			// any default topic arrived counts as "-1". The same value becomes the topic and is
			// saved.
			if (defaultTopic == null || defaultTopic.equals("-1")) {
				defaultTopic = "-1";
				txt_topics.setText("Topics");
			} else {
				txt_topics.setText(defaultTopic);
			}
			// The topic is set before setNextStatus and saved afterwards, so onResume restores the
			// same topic next time.
			topic = defaultTopic;
			setNextStatus();

			SharedPreferences settings = FbstatusSuffleActivity.this.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean("launchMode", false);
			editor.putString("topic", defaultTopic);
			editor.commit();
			super.onPostExecute(result);
		}

	}

	/**
	 * Reloads for the topic just chosen, starting at the marker "-1" that showDialogForTopics set;
	 * encoding as UTF-8 turns a name such as "Good Morning" into "Good+Morning".
	 */
	class ChangeTopic extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			startTimerForStopLoader();
			showLoader("", "Please Wait ...");
			arrayListMain.clear();
			counterMain = 0;
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(Void... params) {
			// all data will here fetched from the server

			try {
				getJSONfromURL("",marker, URLEncoder.encode(topic, "UTF-8"),
						languageTable);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			StopTimerForStopLoader(true);
			hideLoader();
			if (topic.equals("-1")) {
				txt_topics.setText("Topics");
			} else {
				txt_topics.setText(topic);
			}

			setNextStatus();
			SharedPreferences settings = FbstatusSuffleActivity.this
					.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();

			// Saved so that onResume restores this topic next time.
			editor.putString("topic", topic);

			editor.commit();

			super.onPostExecute(result);
		}

	}

	// checks the Twitter login and then tweets the current status
	public class getPrefTask extends AsyncTask<Void, Void, Boolean> {
		public static final String PREFS_NAME = "MyPrefsFile";

		@Override
		protected void onPreExecute() {
			showLoader("", "Wait while we update your status");
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Void... v) {

			// TwitterUtils.isAuthenticated runs off the main thread; its result chooses between
			// tweeting and starting the login flow.
			return TwitterUtils.isAuthenticated(prefs);
		}

		@Override
		protected void onPostExecute(Boolean success) {

			StopTimerForStopLoader(true);
			hideLoader();
			if (success) {

				// A status is tweeted only if it has at most 140 characters, so 141 characters
				// gives the limit toast; without a login the text goes to
				// PrepareRequestTokenActivity under "tweet_msg".
				if (getTweetMsg().length() <= 140) {
					sendTweet();

					boolean silentMode = getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
							.getBoolean("silentMode", false);
					// With silentMode set, the rate dialog is skipped after the tweet starts.
					if (silentMode) {
						return;
					}

					AppRater.showRateDialog(FbstatusSuffleActivity.this, null);

				} else {

					Toast.makeText(
							FbstatusSuffleActivity.this,
							"Maximum limit for a Tweet Exceeded.. \n We Apologize",
							Toast.LENGTH_SHORT).show();
				}

			} else {

				if (getTweetMsg().length() <= 140) {
					Intent i = new Intent(getApplicationContext(),
							PrepareRequestTokenActivity.class);
					i.putExtra("tweet_msg", getTweetMsg());
					startActivity(i);
				} else {
					Toast.makeText(
							FbstatusSuffleActivity.this,
							"Maximum limit for a Tweet Exceeded.. \n We Apologize",
							Toast.LENGTH_SHORT).show();
				}
				

			}
			super.onPostExecute(success);
		}

	}

}
