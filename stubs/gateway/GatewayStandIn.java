// Stand-in for the SMS gateway's HTTP server, which can't be had here: a small server on
// 127.0.0.1 at a free port that holds the accounts its starter gives and computes each answer of
// balance.php and sendsms.php from the request, in the forms that the app reads. Point the app at
// it with the system property gateway.address (see app.ui.GatewayAddress).
package gateway;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class GatewayStandIn {

    public final HttpServer server;
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, Integer> balances = new HashMap<>();

    private GatewayStandIn(HttpServer server) {
        this.server = server;
    }

    /** Starts a server on 127.0.0.1 at a free port. */
    public static GatewayStandIn start() throws IOException {
        GatewayStandIn gateway = new GatewayStandIn(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0));
        gateway.server.createContext("/balance.php", exchange -> gateway.answer(exchange, gateway.balance(gateway.fields(exchange))));
        gateway.server.createContext("/sendsms.php", exchange -> gateway.answer(exchange, gateway.send(gateway.fields(exchange))));
        gateway.server.start();
        return gateway;
    }

    public void stop() {
        server.stop(0);
    }

    /** The scheme and host that replace those of the addresses the app names. */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized GatewayStandIn addAccount(String username, String password, int units) {
        passwords.put(username, password);
        balances.put(username, units);
        return this;
    }

    public synchronized int balanceOf(String username) {
        return balances.get(username);
    }

    /** Pages of a message, counted as the compose screen counts them. */
    public static int pages(String message) {
        int length = message.length();
        return length <= 160 ? 1 : (length + 152) / 153;
    }

    synchronized String balance(Map<String, String> fields) {
        String user = fields.getOrDefault("user", "");
        if (!passwords.containsKey(user)) {
            return "1030";
        }
        if (!passwords.get(user).equals(fields.get("password"))) {
            return "1005";
        }
        return "Your SMS units balance: " + balances.get(user);
    }

    synchronized String send(Map<String, String> fields) {
        for (String name : new String[]{"user", "password", "senderid", "mobile", "message"}) {
            if (fields.getOrDefault(name, "").trim().isEmpty()) {
                return "1001";
            }
        }
        String user = fields.get("user");
        if (!passwords.containsKey(user) || !passwords.get(user).equals(fields.get("password"))) {
            return "1005";
        }
        String schedule = fields.get("schedule");
        if (schedule != null) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            format.setLenient(false);
            try {
                if (!format.parse(schedule.trim()).after(new Date())) {
                    return "1070";
                }
            } catch (ParseException e) {
                return "1070";
            }
        }
        int numbers = 0;
        for (String number : fields.get("mobile").split(",")) {
            if (!number.trim().isEmpty()) {
                numbers++;
            }
        }
        int units = pages(fields.get("message")) * numbers;
        if (units > balances.get(user)) {
            return "1015";
        }
        if (schedule != null) {
            return "OK: scheduled for " + numbers + " numbers (units=" + units + ")";
        }
        balances.put(user, balances.get(user) - units);
        return "OK: sent to " + numbers + " numbers (units=" + units + ")";
    }

    /** The query's fields and, for a POST, the form body's. */
    Map<String, String> fields(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), fields);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            in.transferTo(body);
        }
        parse(body.toString(StandardCharsets.UTF_8.name()), fields);
        return fields;
    }

    private static void parse(String form, Map<String, String> fields) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int equals = pair.indexOf('=');
            String name = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            fields.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private void answer(HttpExchange exchange, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
