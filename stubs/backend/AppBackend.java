package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Stand-in for the app's own backend, the server behind ApiService (https://www.vault-app.example/api/),
 * which this source does not hold. A plain JDK HTTP server on 127.0.0.1 that runs start and point
 * the app's "api_url" setting at. It records every request it is sent and answers its three
 * endpoints: verify/referrer and fcm/token take their query parameters, verify/purchase takes a
 * PurchaseData body and answers "unpaid" (no purchase can be checked with the store from here)
 * unless a test's own call has marked that purchase token paid.
 */
public final class AppBackend {
  private static AppBackend running;

  /** The requests received, oldest first. */
  public final LinkedBlockingQueue<Request> received = new LinkedBlockingQueue<>();
  /** Purchase tokens a test has marked paid. */
  public final Set<String> paidTokens = ConcurrentHashMap.newKeySet();
  private final HttpServer server;

  /** One request as the backend saw it: its path below /api/, query parameters, body and agent. */
  public static final class Request {
    public final String path;
    public final Map<String, String> query;
    public final String body;
    public final String userAgent;

    Request(String path, Map<String, String> query, String body, String userAgent) {
      this.path = path;
      this.query = query;
      this.body = body;
      this.userAgent = userAgent;
    }
  }

  /** Starts the backend once per process; later calls return the running one. */
  public static synchronized AppBackend start() throws IOException {
    if (running == null) {
      running = new AppBackend();
    }
    return running;
  }

  private AppBackend() throws IOException {
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/api/", this::handle);
    server.start();
  }

  public String baseUrl() {
    return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
  }

  private void handle(HttpExchange exchange) throws IOException {
    String path = exchange.getRequestURI().getPath().substring("/api/".length());
    Map<String, String> query = new HashMap<>();
    String rawQuery = exchange.getRequestURI().getRawQuery();
    if (rawQuery != null) {
      for (String pair : rawQuery.split("&")) {
        int eq = pair.indexOf('=');
        query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
      }
    }
    String body;
    try (InputStream in = exchange.getRequestBody()) {
      body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
    received.add(new Request(path, query, body, exchange.getRequestHeaders().getFirst("User-Agent")));
    String method = exchange.getRequestMethod();
    if (path.equals("verify/referrer") && method.equals("GET")
        && has(query, "installationId", "referrer") && isLong(query.get("time"))) {
      reply(exchange, 200, "");
    } else if (path.equals("fcm/token") && method.equals("GET") && has(query, "installationId", "fcmToken")) {
      reply(exchange, 200, "");
    } else if (path.equals("verify/purchase") && method.equals("POST")) {
      JsonObject purchase;
      try {
        purchase = new Gson().fromJson(body, JsonObject.class);
      } catch (JsonParseException e) {
        purchase = null;
      }
      if (purchase == null || !purchase.has("purchaseToken")) {
        reply(exchange, 400, "");
      } else {
        // The answer is a JSON string, as the app's Call<String> reads it.
        reply(exchange, 200, paidTokens.contains(purchase.get("purchaseToken").getAsString()) ? "\"paid\"" : "\"unpaid\"");
      }
    } else {
      reply(exchange, path.matches("verify/referrer|fcm/token|verify/purchase") ? 400 : 404, "");
    }
  }

  private static boolean has(Map<String, String> query, String... names) {
    for (String name : names) {
      if (query.get(name) == null || query.get(name).isEmpty()) {
        return false;
      }
    }
    return true;
  }

  private static boolean isLong(String value) {
    try {
      Long.parseLong(value);
      return true;
    } catch (NumberFormatException e) {
      return false;
    }
  }

  private static void reply(HttpExchange exchange, int status, String body) throws IOException {
    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
    exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }
}
