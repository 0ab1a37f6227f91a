// Shared plumbing of the stand-in servers in this folder (statuses server, Facebook Graph API,
// Twitter API): each is a JDK HttpServer on 127.0.0.1 at a free port.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

abstract class StandIn implements HttpHandler {

	private static final Pattern OAUTH_PARAM = Pattern.compile("(\\w+)=\"([^\"]*)\"");

	private HttpServer server;
	private int port;

	/** Starts the server and returns its base address, ending in "/". */
	String listen() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this);
		server.start();
		port = server.getAddress().getPort();
		return "http://127.0.0.1:" + port + "/";
	}

	/** The server goes down: its address refuses connections until up() is called. */
	public void down() {
		server.stop(0);
	}

	/** The server answers again at the same address. */
	public void up() throws IOException {
		listen();
	}

	abstract void answer(HttpExchange exchange, Map<String, String> params) throws IOException;

	public void handle(HttpExchange exchange) throws IOException {
		try {
			Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
			params.putAll(form(new String(readAll(exchange.getRequestBody()), "UTF-8")));
			answer(exchange, params);
		} finally {
			exchange.close();
		}
	}

	static Map<String, String> form(String text) throws UnsupportedEncodingException {
		Map<String, String> params = new HashMap<String, String>();
		if (text == null)
			return params;
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return params;
	}

	/** The oauth_* values of an "Authorization: OAuth ..." header. */
	static Map<String, String> oauth(HttpExchange exchange) throws UnsupportedEncodingException {
		Map<String, String> params = new HashMap<String, String>();
		String header = exchange.getRequestHeaders().getFirst("Authorization");
		if (header != null) {
			Matcher m = OAUTH_PARAM.matcher(header);
			while (m.find())
				params.put(m.group(1), URLDecoder.decode(m.group(2), "UTF-8"));
		}
		return params;
	}

	static void reply(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes("UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	/** A JSON string, with every character past ASCII written as a \\uXXXX escape. */
	static String quote(String text) {
		StringBuilder sb = new StringBuilder("\"");
		for (char c : text.toCharArray()) {
			if (c == '"' || c == '\\')
				sb.append('\\').append(c);
			else if (c < 0x20 || c > 0x7e)
				sb.append(String.format("\\u%04x", (int) c));
			else
				sb.append(c);
		}
		return sb.append('"').toString();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) > 0)
			out.write(buffer, 0, n);
		return out.toByteArray();
	}
}
