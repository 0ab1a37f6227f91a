/*
 * Runs Twitter's three-step OAuth sign-in and then tweets. onCreate fetches a request token off
 * the main thread and opens its authorization page in the browser. The browser's return to
 * CALLBACK_URL arrives in onNewIntent, which starts a second task. That task trades the request
 * token and verifier for an access token, saves the token in the default preferences and sends the
 * text. The twitter and requestToken fields carry state from the first task to the second, so the
 * callback must reach this same instance.
 */
package fb.utility;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import twitter4j.Twitter;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

/**
 * Signs the user in to Twitter: gets a request token, opens the authorization page in the
 * browser, takes the callback with its verifier, keeps the access token where TwitterUtils reads
 * it and tweets the "tweet_msg" text.
 */
public class PrepareRequestTokenActivity extends Activity {

	static final String CALLBACK_URL = "x-oauthflow-twitter://callback";
	private static final String TAG = "PrepareRequestToken";

	Twitter twitter;
	RequestToken requestToken;
	SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		twitter = TwitterUtils.newTwitter();
		new OAuthRequestTokenTask().execute();
	}

	/**
	 * The browser comes back here with the callback address.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Uri uri = intent.getData();
		// Only intents whose data starts with the callback address carry a verifier; all others
		// are ignored.
		if (uri != null && uri.toString().startsWith(CALLBACK_URL))
			new RetrieveAccessTokenTask().execute(uri.getQueryParameter("oauth_verifier"));
	}

	class OAuthRequestTokenTask extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... params) {
			try {
				requestToken = twitter.getOAuthRequestToken(CALLBACK_URL);
				return requestToken.getAuthorizationURL();
			} catch (Exception e) {
				Log.e(TAG, "no request token", e);
				return null;
			}
		}

		@Override
		protected void onPostExecute(String url) {
			if (url == null) {
				finish();
				return;
			}
			// With no history, the browser page is not left on the back stack once it hands
			// control back.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))
					.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY));
		}
	}

	class RetrieveAccessTokenTask extends AsyncTask<String, Void, Boolean> {
		@Override
		protected Boolean doInBackground(String... verifier) {
			try {
				AccessToken accessToken = twitter.getOAuthAccessToken(requestToken, verifier[0]);
				prefs.edit().putString(TwitterUtils.OAUTH_TOKEN, accessToken.getToken())
						.putString(TwitterUtils.OAUTH_TOKEN_SECRET, accessToken.getTokenSecret())
						.commit();
				// onNewIntent doesn't replace the intent, so getIntent still returns the one that
				// started this screen, and tweet_msg comes from the caller.
				TwitterUtils.sendTweet(prefs, getIntent().getStringExtra("tweet_msg"));
				return true;
			} catch (Exception e) {
				// The token is saved before the tweet, so a failed tweet still leaves the user
				// signed in.
				Log.e(TAG, "not signed in or not tweeted", e);
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean sent) {
			if (sent)
				Toast.makeText(PrepareRequestTokenActivity.this, "Tweet sent !", Toast.LENGTH_LONG).show();
			finish();
		}
	}
}
