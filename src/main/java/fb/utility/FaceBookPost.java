/*
 * Posts a text to the signed-in user's feed with a Graph API form request. postStatus uses a kept
 * token at once. Without one, it parks the text in waitingMessage and starts the Facebook app's
 * sign-in for a result. The caller must pass the activity's result to authorizationCallback, which
 * saves the token and posts the parked text. Posting runs on its own thread and only logs the
 * outcome, so callers learn nothing of success or failure.
 */
package fb.utility;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * Posts a status to the user's Facebook wall through the Graph API. The first post asks the
 * Facebook app to sign the user in; the access token it answers with is kept for later posts.
 */
public class FaceBookPost {

	/** The Graph API's address; the system property fbshuffle.graph points it elsewhere. */
	static final String GRAPH_URL = System.getProperty("fbshuffle.graph", "https://graph.facebook.com/");
	/**
	 * authorizationCallback matches this request code to tell this sign-in's result from the
	 * activity's other results.
	 */
	static final int AUTHORIZE_REQUEST = 32665;
	private static final String PREFS_NAME = "facebook";
	private static final String TOKEN = "access_token";
	private static final String TAG = "FaceBookPost";

	String appId;
	Activity activity;
	/** The status that waits for the sign-in to finish. */
	String waitingMessage;

	public FaceBookPost(String appId, Activity activity) {
		this.appId = appId;
		this.activity = activity;
	}

	public void postStatus(String message) {
		// The token lives in the private "facebook" preferences under "access_token", the same
		// name the sign-in result and the form field use.
		String token = preferences().getString(TOKEN, null);
		if (token != null) {
			post(message, token);
			return;
		}
		waitingMessage = message;
		Intent signIn = new Intent();
		signIn.setClassName("com.facebook.katana", "com.facebook.katana.ProxyAuth");
		signIn.putExtra("client_id", appId);
		signIn.putExtra("scope", "publish_stream");
		activity.startActivityForResult(signIn, AUTHORIZE_REQUEST);
	}

	/**
	 * Takes the sign-in's answer: with a token it is kept and the waiting status posted.
	 */
	public void authorizationCallback(int requestCode, int resultCode, Intent data) {
		if (requestCode != AUTHORIZE_REQUEST)
			return;
		// A cancelled sign-in may return no intent, so data is checked before the token is read.
		String token = data == null ? null : data.getStringExtra(TOKEN);
		if (resultCode == Activity.RESULT_OK && token != null) {
			preferences().edit().putString(TOKEN, token).commit();
			if (waitingMessage != null)
				post(waitingMessage, token);
		}
		// Cleared on every result for this request, so a failed or cancelled sign-in drops the
		// parked text rather than posting it later.
		waitingMessage = null;
	}

	private SharedPreferences preferences() {
		return activity.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
	}

	private void post(final String message, final String token) {
		new Thread() {
			public void run() {
				try {
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("message", message));
					params.add(new BasicNameValuePair(TOKEN, token));
					// The address must end in a slash for me/feed to join it as a path.
					HttpPost request = new HttpPost(GRAPH_URL + "me/feed");
					request.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
					HttpResponse response = new DefaultHttpClient().execute(request);
					Log.i(TAG, "me/feed answered " + response.getStatusLine());
				} catch (Exception e) {
					Log.e(TAG, "status not posted", e);
				}
			}
		}.start();
	}
}
