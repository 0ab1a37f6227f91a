// Stand-in for Facebook's Graph API: POST me/feed with message and access_token. A post without
// a token is refused; each accepted post is kept in posts and answered with its id.
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class GraphServer extends StandIn {

	/** The messages posted so far, oldest first. */
	public final List<String> posts = new CopyOnWriteArrayList<String>();
	public String address;

	public static GraphServer start() throws IOException {
		GraphServer server = new GraphServer();
		server.address = server.listen();
		return server;
	}

	@Override
	void answer(HttpExchange exchange, Map<String, String> params) throws IOException {
		String token = params.get("access_token");
		if (!exchange.getRequestURI().getPath().equals("/me/feed") || !"POST".equals(exchange.getRequestMethod())) {
			reply(exchange, 404, "{\"error\":{\"message\":\"Unknown path\"}}");
		} else if (token == null || token.length() == 0) {
			reply(exchange, 400, "{\"error\":{\"message\":\"An active access token must be used\",\"type\":\"OAuthException\"}}");
		} else {
			posts.add(params.get("message"));
			reply(exchange, 200, "{\"id\":\"" + posts.size() + "\"}");
		}
	}
}
