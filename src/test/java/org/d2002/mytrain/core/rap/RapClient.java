/*
 * Plays the browser side of one RAP session over HTTP. The constructor first GETs the page, with
 * cookies kept by the client's CookieManager, and then posts an initializing message. Each later
 * call posts one JSON message whose head carries the next requestCounter and whose body is a list
 * of operations. Each answer's create, set and destroy operations are folded into the widgets map
 * in order. The lookups (all, find, containing, text, parent, next) read only that map, so they
 * see just what earlier answers reported. until keeps posting empty messages so that changes made
 * on the server side reach the map.
 */
package org.d2002.mytrain.core.rap;

import static org.junit.jupiter.api.Assertions.fail;

import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.eclipse.rap.json.JsonArray;
import org.eclipse.rap.json.JsonObject;
import org.eclipse.rap.json.JsonValue;

/**
 * A browser's part of one RAP UI session, in RAP's JSON protocol: it sends operations (set,
 * notify, call) and keeps the widgets that the answers create and change.
 */
public class RapClient {

	/**
	 * A CookieManager of its own makes each RapClient a separate browser, so two clients on one
	 * host never share a session.
	 */
	private final HttpClient http = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();

	/**
	 * The base URL without any query; url starts equal to it and later gets a cid query.
	 */
	private final String page;

	private String url;

	/**
	 * Starts at 0 for the initializing message and grows by one for each message, empty polls
	 * included.
	 */
	private int requestCounter;

	/** Widget id to its properties, with its type under "type". */
	public final Map<String, JsonObject> widgets = new LinkedHashMap<String, JsonObject>();

	/** Opens the page; the query's parameters go to the application as start-up parameters. */
	public RapClient(int port, String path, String name, String value) throws Exception {
		page = "http://127.0.0.1:" + port + path;
		url = page;
		// The body is discarded; this request only matters for the cookies it may leave in the
		// cookie handler.
		http.send(HttpRequest.newBuilder(URI.create(page)).build(), HttpResponse.BodyHandlers.discarding());
		JsonArray startup = new JsonArray();
		// With a null name the initializing message carries no operation at all, only the head
		// with rwt_initialize.
		if (name != null)
			startup.add(op("set", "rwt.client.StartupParameters",
					new JsonObject().add("parameters", new JsonObject().add(name, new JsonArray().add(value)))));
		send(true, startup);
	}

	/**
	 * Builds one protocol operation. A JsonValue part goes in as it is, and any other part goes in
	 * as its toString string, so a number passed here becomes a JSON string. For example,
	 * op("notify", "w5", "Selection", new JsonObject()) gives ["notify","w5","Selection",{}].
	 */
	public static JsonArray op(Object... parts) {
		JsonArray op = new JsonArray();
		for (Object part : parts)
			op.add(part instanceof JsonValue ? (JsonValue) part : JsonValue.valueOf(part.toString()));
		return op;
	}

	/**
	 * Called with no argument, it posts an empty operations list; until relies on this to poll.
	 */
	public JsonObject send(JsonArray... operations) throws Exception {
		JsonArray array = new JsonArray();
		for (JsonArray operation : operations)
			array.add(operation);
		return send(false, array);
	}

	/**
	 * Synchronized so that the counter, the URL and the widget map change one whole message at a
	 * time.
	 */
	private synchronized JsonObject send(boolean initialize, JsonArray operations) throws Exception {
		JsonObject head = new JsonObject().add("requestCounter", requestCounter++);
		if (initialize)
			head.add("rwt_initialize", true);
		String body = new JsonObject().add("head", head).add("operations", operations).toString();
		HttpResponse<String> response = http.send(HttpRequest.newBuilder(URI.create(url))
				.header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString(body)).build(),
				HttpResponse.BodyHandlers.ofString());
		// fail throws, so a non-200 answer ends the test with the status code and body instead of
		// a JSON parse error.
		if (response.statusCode() != 200)
			fail(response.statusCode() + " " + response.body());
		JsonObject answer = JsonObject.readFrom(response.body());
		JsonValue cid = answer.get("head").asObject().get("cid");
		// Whenever an answer's head carries a cid, every later post goes to the page with that cid
		// as its query.
		if (cid != null)
			url = page + "?cid=" + cid.asString();
		// Operations are applied in answer order. A set for an id never created is ignored. Kinds
		// other than create, set and destroy, such as call or listen, change nothing. A create for
		// an id already present replaces its properties but keeps its place, because the
		// LinkedHashMap keeps the first insertion order, and next and find depend on that order.
		for (JsonValue value : answer.get("operations").asArray()) {
			JsonArray op = value.asArray();
			String id = op.get(1).asString();
			if (op.get(0).asString().equals("create"))
				widgets.put(id, merge(new JsonObject().add("type", op.get(2)), op.get(3).asObject()));
			else if (op.get(0).asString().equals("set") && widgets.containsKey(id))
				merge(widgets.get(id), op.get(2).asObject());
			else if (op.get(0).asString().equals("destroy"))
				widgets.remove(id);
		}
		return answer;
	}

	/**
	 * Later values overwrite earlier ones of the same name; the target itself is changed and
	 * returned so that create can chain it.
	 */
	private static JsonObject merge(JsonObject target, JsonObject properties) {
		for (String name : properties.names())
			target.set(name, properties.get(name));
		return target;
	}

	/** The ids of the widgets whose property has that text (or whose "texts" begin with it). */
	public List<String> all(String property, String text) {
		// Matches a string equal to the text, or an array whose first element is a string equal to
		// it. For example, texts ["Decoder","3"] matches "Decoder", while ["3","Decoder"] does
		// not.
		Predicate<JsonValue> matches = value -> value != null
				&& (value.isString() ? value.asString().equals(text)
						: value.isArray() && value.asArray().size() > 0 && value.asArray().get(0).isString()
								&& value.asArray().get(0).asString().equals(text));
		List<String> ids = new ArrayList<String>();
		// The ids come out in widget creation order, which is the map's order.
		widgets.forEach((id, properties) -> {
			if (matches.test(properties.get(property)))
				ids.add(id);
		});
		return ids;
	}

	/** The last widget made with that text. */
	public String find(String text) {
		List<String> ids = all("text", text);
		// The texts matches come after the text matches, so find prefers the last texts match. A
		// tree item with texts ["X"] wins over a label "X" made after it.
		ids.addAll(all("texts", text));
		if (ids.isEmpty())
			fail("no widget " + text + " in " + widgets);
		return ids.get(ids.size() - 1);
	}

	/** The last widget made whose text or first text contains that part, or null. */
	public String containing(String part) {
		String found = null;
		// A later match overwrites found, so the last match in creation order is returned;
		// matching is by substring.
		for (Map.Entry<String, JsonObject> widget : widgets.entrySet()) {
			JsonValue text = widget.getValue().get("text");
			JsonValue texts = widget.getValue().get("texts");
			if (text != null && text.isString() && text.asString().contains(part)
					|| texts != null && texts.isArray() && texts.asArray().size() > 0 && texts.asArray().get(0).isString()
							&& texts.asArray().get(0).asString().contains(part))
				found = widget.getKey();
		}
		return found;
	}

	public String text(String id) {
		// Throws NullPointerException for an unknown id; returns null when the widget has no text
		// property.
		JsonValue text = widgets.get(id).get("text");
		return text == null ? null : text.asString();
	}

	public String parent(String id) {
		return widgets.get(id).get("parent").asString();
	}

	/** The widget made just after that one (a label's field). */
	public String next(String id) {
		List<String> ids = new ArrayList<String>(widgets.keySet());
		// The widget's position in creation order, plus one.
		return ids.get(ids.indexOf(id) + 1);
	}

	public void click(String id) throws Exception {
		send(op("notify", id, "Selection", new JsonObject()));
	}

	public void toggle(String id, boolean selection) throws Exception {
		// Both operations go in one message, so the server holds the new selection before it
		// handles the event.
		send(op("set", id, new JsonObject().add("selection", selection)), op("notify", id, "Selection", new JsonObject()));
	}

	/** A click on a drawn control (OnOffButton). */
	public void mouseClick(String id) throws Exception {
		// Button 1 at (5, 5) inside the control, with down and up in the same message.
		JsonObject mouse = new JsonObject().add("button", 1).add("x", 5).add("y", 5).add("time", 1);
		send(op("notify", id, "MouseDown", mouse), op("notify", id, "MouseUp", mouse));
	}

	public void select(String tree, String item) throws Exception {
		send(op("set", tree, new JsonObject().add("selection", new JsonArray().add(item))),
				op("notify", tree, "Selection", new JsonObject().add("item", item)));
	}

	public void expand(String item) throws Exception {
		// The item is marked expanded, and the Expand event goes to its parent, the tree that owns
		// it.
		send(op("set", item, new JsonObject().add("expanded", true)),
				op("notify", parent(item), "Expand", new JsonObject().add("item", item)));
	}

	public void set(String id, String property, JsonValue value) throws Exception {
		send(op("set", id, new JsonObject().add(property, value)));
	}

	/** Shows a menu, which fills it, then chooses its item of that text. */
	public void choose(String menu, String text) throws Exception {
		// The Show answer creates the menu's items, so they are in widgets before the search
		// below.
		send(op("notify", menu, "Show", new JsonObject()));
		// Only an item whose parent is this menu counts, so the same text in another menu or a
		// label is skipped; the first such item is clicked.
		for (String item : all("text", text))
			if (parent(item).equals(menu)) {
				click(item);
				return;
			}
		fail("no item " + text + " in menu " + menu);
	}

	/** Asks the server again (as its server push would) until the condition holds. */
	public void until(String what, BooleanSupplier condition) throws Exception {
		// At most 200 rounds with a 50 ms pause each, about 10 s plus request time. The condition
		// is checked before each poll, so a condition that already holds sends nothing.
		for (int i = 0; i < 200; i++) {
			if (condition.getAsBoolean())
				return;
			Thread.sleep(50);
			send();
		}
		fail("never: " + what);
	}
}
