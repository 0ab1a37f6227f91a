/*
 * Makes twitter4j clients with the app's consumer pair. For signed-in calls, each client also gets
 * the access token kept under oauth_token and oauth_token_secret in the preferences passed in.
 * isAuthenticated asks Twitter to verify the kept token, and sendTweet posts a status with it;
 * both make network calls and block until they finish.
 */
package fb.utility;

import android.content.SharedPreferences;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;

/**
 * Twitter calls with the access token kept in the preferences. twitter4j's own settings
 * (twitter4j.properties or twitter4j.* system properties) give Twitter's addresses.
 */
public class TwitterUtils {

	static final String CONSUMER_KEY = "YOUR_TWITTER_CONSUMER_KEY";
	static final String CONSUMER_SECRET = "YOUR_TWITTER_CONSUMER_SECRET";
	static final String OAUTH_TOKEN = "oauth_token";
	static final String OAUTH_TOKEN_SECRET = "oauth_token_secret";

	/**
	 * @return true when a token is kept and Twitter accepts it
	 */
	public static boolean isAuthenticated(SharedPreferences prefs) {
		// Without a kept token there is nothing to verify, so no request is made.
		if (prefs.getString(OAUTH_TOKEN, null) == null)
			return false;
		try {
			signedIn(prefs).verifyCredentials();
			return true;
		} catch (TwitterException e) {
			return false;
		}
	}

	public static void sendTweet(SharedPreferences prefs, String msg) throws Exception {
		signedIn(prefs).updateStatus(msg);
	}

	static Twitter newTwitter() {
		// Each call makes a new client, so clients share no token state.
		Twitter twitter = new TwitterFactory().getInstance();
		twitter.setOAuthConsumer(CONSUMER_KEY, CONSUMER_SECRET);
		return twitter;
	}

	private static Twitter signedIn(SharedPreferences prefs) {
		Twitter twitter = newTwitter();
		twitter.setOAuthAccessToken(new AccessToken(prefs.getString(OAUTH_TOKEN, ""),
				prefs.getString(OAUTH_TOKEN_SECRET, "")));
		return twitter;
	}
}
