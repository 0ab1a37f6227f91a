// Stand-in for the statuses server: serves gettopics.php and fbshuffler.php from the plain data
// file stubs/statuses.txt, filtered by language and topic ("-1" = every topic of the language),
// ten statuses a page, the marker being the index where the next page starts.
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StatusesServer extends StandIn {

	static final int PAGE = 10;

	/** language|topic|text rows, the status id being the row's index. */
	private final List<String[]> rows = new ArrayList<String[]>();
	/** "language|topic" to the topic's id. */
	private final Map<String, Integer> topicIds = new LinkedHashMap<String, Integer>();

	public String address;

	/** Loads the data file and starts the server. */
	public static StatusesServer start(String dataFile) throws IOException {
		StatusesServer server = new StatusesServer();
		for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
			String[] row = line.split("\\|", 3);
			if (line.startsWith("#") || row.length < 3)
				continue;
			server.rows.add(row);
			String key = row[0] + "|" + row[1];
			if (!server.topicIds.containsKey(key))
				server.topicIds.put(key, server.topicIds.size() + 1);
		}
		server.address = server.listen();
		return server;
	}

	@Override
	void answer(HttpExchange exchange, Map<String, String> params) throws IOException {
		String path = exchange.getRequestURI().getPath();
		boolean topics = path.endsWith("/gettopics.php");
		if (!topics && !path.endsWith("/fbshuffler.php")) {
			reply(exchange, 404, "{\"success\":\"false\"}");
			return;
		}
		String language = params.get("language");
		String topic = params.containsKey("topic") ? params.get("topic") : "-1";
		List<Integer> found = new ArrayList<Integer>();
		for (int i = 0; i < rows.size(); i++) {
			if (rows.get(i)[0].equals(language) && (topic.equals("-1") || rows.get(i)[1].equals(topic)))
				found.add(i);
		}
		int from = topics ? 0 : Math.max(0, Math.min(Integer.parseInt(params.get("marker")), found.size()));
		int to = Math.min(from + PAGE, found.size());
		StringBuilder json = new StringBuilder("{\"success\":\"true\",\"size\":\"" + found.size()
				+ "\",\"marker\":\"" + to + "\",\"data\":[");
		for (int i = from; i < to; i++) {
			String[] row = rows.get(found.get(i));
			json.append(i > from ? "," : "").append("{\"text\":").append(quote(row[2]))
					.append(",\"id\":\"").append(found.get(i) + 1)
					.append("\",\"topic\":\"").append(topicIds.get(row[0] + "|" + row[1])).append("\"}");
		}
		json.append("]");
		if (topics) {
			json.append(",\"defaultTopic\":").append(quote(topic)).append(",\"topics\":[");
			String sep = "";
			for (String key : topicIds.keySet()) {
				if (key.startsWith(language + "|")) {
					json.append(sep).append("{\"type\":").append(quote(key.substring(language.length() + 1))).append("}");
					sep = ",";
				}
			}
			json.append("]");
		}
		reply(exchange, 200, json.append("}").toString());
	}
}
