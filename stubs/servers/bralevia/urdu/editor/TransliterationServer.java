package bralevia.urdu.editor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the online transliteration service EditorActivity.LoadUrduWordsTask calls. GET
 * ?text=WORD&num=N answers ["SUCCESS",[["WORD",["c1",...]]]]: up to N Urdu spellings made by the
 * letter rules below, a sound with several letters giving further candidates. No text:
 * ["FAILED_TO_PARSE_REQUEST_BODY"]. JDK HTTP server on 127.0.0.1, any free port.
 */
public class TransliterationServer {

	// Roman letters and their Urdu letters, alternatives split by '|'. A vowel has three forms:
	// at the start, inside and at the end of the word ("" is a short vowel left unwritten).
	private static final String[][] RULES = {
		{"sh", "ش"}, {"ch", "چ"}, {"kh", "خ"}, {"gh", "غ"},
		{"aa", "آ", "ا", "ا"}, {"ee", "ای", "ی", "ی"}, {"oo", "او", "و", "و"},
		{"a", "ا", "|ا", "ا|ہ"}, {"e", "ا", "ی|ے", "ے|ی"}, {"i", "ا", "|ی", "ی"}, {"o", "او", "و", "و"},
		{"u", "ا", "|و", "و"}, {"b", "ب"}, {"c", "ک|س"}, {"d", "د|ڈ"}, {"f", "ف"}, {"g", "گ"}, {"h", "ہ|ح"},
		{"j", "ج"}, {"k", "ک|ق"}, {"l", "ل"}, {"m", "م"}, {"n", "ن|ں"}, {"p", "پ"}, {"q", "ق"}, {"r", "ر|ڑ"},
		{"s", "س|ص|ث"}, {"t", "ت|ٹ|ط"}, {"v", "و"}, {"w", "و"}, {"x", "کس"}, {"y", "ی"}, {"z", "ز|ذ|ض|ظ"}};

	private static HttpServer server;

	/** Returns the address up to the query, for EditorActivity.TransliterationUrl. */
	public static String start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				String text = null, query = ex.getRequestURI().getRawQuery();
				int num = 1;
				for (String pair : String.valueOf(query).split("&")) {
					if (pair.startsWith("text=")) text = URLDecoder.decode(pair.substring(5), "UTF-8");
					if (pair.startsWith("num=")) num = Integer.parseInt(pair.substring(4));
				}
				String body = text == null || text.length() == 0 ? "[\"FAILED_TO_PARSE_REQUEST_BODY\"]"
						: "[\"SUCCESS\",[[\"" + text + "\",[\"" + String.join("\",\"", candidates(text, num)) + "\"]]]]";
				byte[] bytes = body.getBytes("UTF-8");
				ex.sendResponseHeaders(200, bytes.length);
				OutputStream out = ex.getResponseBody();
				out.write(bytes);
				out.close();
			}
		});
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/inputtools/request";
	}

	public static void stop() {
		server.stop(0);
	}

	/** First letters of every sound, then one sound at a time changed to its other letters. */
	static List<String> candidates(String word, int num) {
		String w = word.toLowerCase();
		List<String[]> rows = new ArrayList<String[]>();
		for (int i = 0; i < w.length(); i += rows.get(rows.size() - 1)[0].length()) {
			String[] row = {w.substring(i, i + 1), w.substring(i, i + 1)};
			for (String[] rule : RULES) {
				if (w.startsWith(rule[0], i)) {
					row = rule;
					break;
				}
			}
			rows.add(row);
		}
		List<String[]> alts = new ArrayList<String[]>();
		for (int i = 0; i < rows.size(); i++) {
			String[] r = rows.get(i);
			// An inner "a" before the last letter is long, as in salam, kitab.
			String a = r.length == 2 || i == 0 ? r[1] : i == rows.size() - 1 ? r[3]
					: i == rows.size() - 2 && r[0].equals("a") && rows.get(i + 1).length == 2 ? "ا|" : r[2];
			alts.add(a.split("\\|", -1));
		}
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < alts.size(); i++) {
			for (int k = 0; k < alts.get(i).length; k++) {
				StringBuilder c = new StringBuilder();
				for (int j = 0; j < alts.size(); j++) c.append(alts.get(j)[j == i ? k : 0]);
				if (out.size() < num && !out.contains(c.toString())) out.add(c.toString());
			}
		}
		return out;
	}
}
