// Stand-in for Twitter's API as twitter4j calls it: oauth/request_token, oauth/authorize (which
// redirects to the callback with a verifier, as the browser would after the user allows it),
// oauth/access_token (verifier checked), 1.1/account/verify_credentials.json and
// 1.1/statuses/update.json (access token checked). Each tweet is kept in tweets.
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class TwitterServer extends StandIn {

	private static final String USER = "{\"id\":1,\"id_str\":\"1\",\"name\":\"Fb Shuffle\",\"screen_name\":\"fbshuffle\","
			+ "\"created_at\":\"Wed Aug 01 00:00:00 +0000 2012\"}";

	/** The texts tweeted so far, oldest first. */
	public final List<String> tweets = new CopyOnWriteArrayList<String>();
	public String address;
	private final AtomicInteger counter = new AtomicInteger();
	/** request token to its callback address, then to its verifier once authorized */
	private final Map<String, String> callbacks = new ConcurrentHashMap<String, String>();
	private final Map<String, String> verifiers = new ConcurrentHashMap<String, String>();
	private final Map<String, String> accessTokens = new ConcurrentHashMap<String, String>();

	public static TwitterServer start() throws IOException {
		TwitterServer server = new TwitterServer();
		server.address = server.listen();
		return server;
	}

	/** Points twitter4j at this server through its own system properties. */
	public void configureTwitter4j() {
		System.setProperty("twitter4j.restBaseURL", address + "1.1/");
		System.setProperty("twitter4j.oauth.requestTokenURL", address + "oauth/request_token");
		System.setProperty("twitter4j.oauth.authorizationURL", address + "oauth/authorize");
		System.setProperty("twitter4j.oauth.accessTokenURL", address + "oauth/access_token");
	}

	@Override
	void answer(HttpExchange exchange, Map<String, String> params) throws IOException {
		String path = exchange.getRequestURI().getPath();
		// OAuth values come in the Authorization header, the query or the form.
		params.putAll(oauth(exchange));
		// No oauth_signature or consumer key is checked here, unlike Twitter, which refuses a
		// request whose signature does not verify.
		String token = params.get("oauth_token");
		int n = counter.incrementAndGet();
		if (path.equals("/oauth/request_token") && params.containsKey("oauth_callback")) {
			callbacks.put("request" + n, params.get("oauth_callback"));
			reply(exchange, 200, "oauth_token=request" + n + "&oauth_token_secret=secret" + n
					+ "&oauth_callback_confirmed=true");
		} else if (path.equals("/oauth/authorize") && callbacks.containsKey(String.valueOf(token))) {
			verifiers.put(token, "verifier" + n);
			exchange.getResponseHeaders().set("Location", callbacks.get(token)
					+ "?oauth_token=" + token + "&oauth_verifier=verifier" + n);
			reply(exchange, 302, "");
		} else if (path.equals("/oauth/access_token") && token != null
				&& verifiers.containsKey(token) && verifiers.get(token).equals(params.get("oauth_verifier"))) {
			verifiers.remove(token);
			callbacks.remove(token);
			accessTokens.put("access" + n, "secret" + n);
			reply(exchange, 200, "oauth_token=access" + n + "&oauth_token_secret=secret" + n
					+ "&user_id=1&screen_name=fbshuffle");
		} else if (token == null || !accessTokens.containsKey(token) || !path.startsWith("/1.1/")) {
			reply(exchange, 401, "{\"errors\":[{\"code\":89,\"message\":\"Invalid or expired token.\"}]}");
		} else if (path.equals("/1.1/account/verify_credentials.json")) {
			reply(exchange, 200, USER);
		} else if (path.equals("/1.1/statuses/update.json") && params.containsKey("status")) {
			// Any status is accepted, whatever its length and even if repeated, unlike Twitter,
			// which refuses one over its length limit or a duplicate.
			tweets.add(params.get("status"));
			reply(exchange, 200, "{\"id\":" + n + ",\"id_str\":\"" + n + "\",\"text\":" + quote(params.get("status"))
					+ ",\"created_at\":\"Wed Aug 01 00:00:00 +0000 2012\",\"user\":" + USER + "}");
		} else {
			reply(exchange, 404, "{\"errors\":[{\"code\":34,\"message\":\"Sorry, that page does not exist.\"}]}");
		}
	}
}
