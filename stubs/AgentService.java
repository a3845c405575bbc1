/*
 * Stand-in for the agent web service that the app's screens call, which cannot be had here. It
 * keeps the agents of stubs/agents.csv, their balances, recharges, bill payments and support
 * tickets in memory, and answers each path with the JSON shape its screen reads.
 * Start it alone from the project root: java stubs/AgentService.java [port]   (default 8089)
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class AgentService {
	static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("y-M-d");
	static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("d-M-y");

	static class Agent {
		String id, username, password, name;
		BigDecimal balance;
	}

	/** One recorded transaction: whose, on which day, what was sent, and the row its report shows. */
	public record Entry(String agentId, LocalDate date, Map<String, String> sent, Map<String, Object> row) {
	}

	final Map<String, Agent> agents = new LinkedHashMap<>();
	public final List<Entry> recharges = new ArrayList<>();
	public final List<Entry> bills = new ArrayList<>();
	public final List<Map<String, String>> tickets = new ArrayList<>();
	int nextId = 1000;

	public AgentService(Path data) throws IOException {
		for (String line : Files.readAllLines(data)) {
			String[] f = line.split(",");
			if (line.startsWith("#") || f.length < 5)
				continue;
			Agent a = new Agent();
			a.id = f[0].trim();
			a.username = f[1].trim();
			a.password = f[2].trim();
			a.name = f[3].trim();
			a.balance = new BigDecimal(f[4].trim());
			agents.put(a.id, a);
		}
	}

	public String balance(String agentId) {
		return agents.get(agentId).balance.toPlainString();
	}

	/** Serves on 127.0.0.1 at the port (0 picks a free one) until stopped. */
	public HttpServer serve(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		route(server, "/agent/webservice/agentlogin.php", this::login);
		route(server, "/agent/webservice/recharge.php", this::recharge);
		route(server, "/agent/android_billsubmit.php", this::billSubmit);
		route(server, "/agent/webservice/fundtransfer.php", this::fundTransfer);
		route(server, "/agent/webservice/view_report.php", this::rechargeReport);
		route(server, "/agent/webservice/android_report.php", this::billReport);
		route(server, "/message_android_webservice.php", this::ticket);
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		new AgentService(Path.of("stubs", "agents.csv")).serve(port);
		System.out.println("agent web service stand-in on http://127.0.0.1:" + port);
	}

	void route(HttpServer server, String path, Function<Map<String, String>, Map<String, Object>> handler) {
		server.createContext(path, exchange -> {
			byte[] body;
			int status = 200;
			try {
				Map<String, Object> answer;
				synchronized (this) {
					answer = handler.apply(form(exchange));
				}
				body = json(answer).getBytes(StandardCharsets.UTF_8);
			} catch (RuntimeException e) {
				status = 400;
				body = json(obj("error", String.valueOf(e.getMessage()))).getBytes(StandardCharsets.UTF_8);
			}
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(status, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
	}

	Map<String, Object> login(Map<String, String> p) {
		Agent a = byLogin(p);
		if (a == null)
			return obj("response", obj("status", "Failed", "message", "Invalid user name or password"));
		return obj("response", obj("status", "Success", "message", "Welcome " + a.name, "agent_name", a.name,
				"account_balance", a.balance.toPlainString(), "agent_id", a.id));
	}

	Map<String, Object> recharge(Map<String, String> p) {
		Agent a = byLogin(p);
		String refusal = a == null ? "Invalid user name or password" : debit(a, p.get("amount"));
		if (refusal != null)
			return obj("response", obj("status", "Failed", "message", refusal));
		String id = "T" + nextId++;
		recharges.add(new Entry(a.id, LocalDate.now(), p, obj("tran_id", id, "tran_value", p.get("amount"),
				"rech_status_name", "Success", "rech_cust_mobile", p.get("mnumber"), "opr_nm",
				p.get("service_provider_id"))));
		return obj("response", obj("status", "Success", "message", "Recharge " + id + " of " + p.get("amount")
				+ " to " + p.get("mnumber") + " done, balance " + a.balance.toPlainString()));
	}

	Map<String, Object> billSubmit(Map<String, String> p) {
		Agent a = agents.get(p.get("agent_id"));
		if (a == null || debit(a, p.get("amount")) != null)
			return obj("response", obj("message", "Failed"));
		String id = "B" + nextId++;
		LocalDate today = LocalDate.now();
		bills.add(new Entry(a.id, today, p, obj("merchant_id", id, "amount", p.get("amount"),
				"status", "Success", "account", p.get("account"), "operator", p.get("operator"), "date",
				today.format(DMY), "bill_type", p.get("bill_opr_type"))));
		return obj("response", obj("message", "Bill " + id + " of " + p.get("amount") + " for account "
				+ p.get("account") + " paid, balance " + a.balance.toPlainString()));
	}

	Map<String, Object> fundTransfer(Map<String, String> p) {
		Agent from = byLogin(p);
		Agent to = agents.get(p.get("sender"));
		if (from == null || to == null || to == from || debit(from, p.get("amount")) != null)
			return obj("fundtransfer", obj("status", "FAILURE"));
		to.balance = to.balance.add(new BigDecimal(p.get("amount")));
		return obj("fundtransfer", obj("status", "SUCCESS", "uid", p.get("username"), "pin", p.get("password"),
				"amount", p.get("amount"), "desc", p.get("desc"), "transfer", to.id));
	}

	Map<String, Object> rechargeReport(Map<String, String> p) {
		Agent a = byLogin(p);
		LocalDate day = LocalDate.parse(p.get("tran_date"), YMD);
		String mobile = p.getOrDefault("mobile", "");
		List<Object> rows = new ArrayList<>();
		for (Entry e : recharges)
			if (a != null && e.agentId.equals(a.id) && e.date.equals(day) && (mobile.isEmpty() || mobile.equals(e.sent.get("mnumber"))))
				rows.add(e.row);
		return obj("gettransaction", obj("transaction", rows));
	}

	Map<String, Object> billReport(Map<String, String> p) {
		LocalDate start = LocalDate.parse(p.get("start_date"), DMY);
		LocalDate end = LocalDate.parse(p.get("end_date"), DMY);
		List<Object> rows = new ArrayList<>();
		for (Entry e : bills)
			if (e.agentId.equals(p.get("agent_id")) && !e.date.isBefore(start) && !e.date.isAfter(end))
				rows.add(e.row);
		return obj("gettransaction", obj("recharge", rows));
	}

	Map<String, Object> ticket(Map<String, String> p) {
		Agent a = agents.get(p.get("agent_id"));
		if (a == null || p.getOrDefault("issue", "").isBlank())
			return obj("to_print", obj("resp", "Failed", "message", a == null ? "Unknown agent" : "Describe the issue"));
		tickets.add(p);
		return obj("to_print", obj("resp", "Ticket " + tickets.size() + " registered", "agent_name", a.name,
				"account_balance", a.balance.toPlainString(), "agent_id", a.id));
	}

	Agent byLogin(Map<String, String> p) {
		for (Agent a : agents.values())
			if (a.username.equals(p.get("username")) && a.password.equals(p.get("password")))
				return a;
		return null;
	}

	/** Takes the amount from the agent's balance; gives the reason when it cannot. */
	static String debit(Agent a, String amount) {
		BigDecimal value;
		try {
			value = new BigDecimal(amount);
		} catch (RuntimeException e) {
			return "Invalid amount";
		}
		if (value.signum() <= 0)
			return "Invalid amount";
		if (value.compareTo(a.balance) > 0)
			return "Insufficient balance";
		a.balance = a.balance.subtract(value);
		return null;
	}

	static Map<String, String> form(HttpExchange exchange) throws IOException {
		Map<String, String> p = new HashMap<>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return p;
	}

	static Map<String, Object> obj(Object... keysAndValues) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < keysAndValues.length; i += 2)
			m.put((String) keysAndValues[i], keysAndValues[i + 1]);
		return m;
	}

	static String json(Object value) {
		if (value instanceof Map<?, ?> m) {
			StringBuilder s = new StringBuilder("{");
			for (Map.Entry<?, ?> e : m.entrySet())
				s.append(s.length() > 1 ? "," : "").append(json(e.getKey())).append(':').append(json(e.getValue()));
			return s.append('}').toString();
		}
		if (value instanceof List<?> l) {
			StringBuilder s = new StringBuilder("[");
			for (Object o : l)
				s.append(s.length() > 1 ? "," : "").append(json(o));
			return s.append(']').toString();
		}
		if (value == null)
			return "null";
		StringBuilder s = new StringBuilder("\"");
		for (char c : value.toString().toCharArray())
			s.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
		return s.append('"').toString();
	}
}
