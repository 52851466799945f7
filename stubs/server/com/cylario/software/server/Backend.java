/*
 * Stand-in for the app's backend: a small HTTP server on loopback with in-memory data seeded from
 * stubs/server/backend-data.json. It answers the app's requests with the envelope
 * {"code":100000,"msg":...,"data":...} and changes its data as the real server would.
 */
package com.cylario.software.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cylario.software.utils.ApiConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Backend {
  public static final int OK = 100000;
  public static final int LOGIN_EXPIRED = 303001;
  public static final int NOT_FOUND = 404000;
  public static final int REFUSED = 400001;

  private static Backend instance;

  final HttpServer server;
  private final List<Route> routes = new ArrayList<>();
  /** The data: one array per kind (users, circles, ...), as in the seed file. */
  public JSONObject db;

  /** Starts the backend once (per class loader), points the app at it and seeds fresh data. */
  public static synchronized Backend start() {
    if (instance == null) {
      try {
        instance = new Backend();
      } catch (IOException e) {
        throw new IllegalStateException(e);
      }
    }
    instance.reset();
    String url = "http://127.0.0.1:" + instance.server.getAddress().getPort();
    System.setProperty("cylario.server", url);
    ApiConfig.serverUrl = url;
    ApiConfig.h5Url = url + "/h5";
    ApiConfig.ossBaseUrl = url;
    ApiConfig.goodsServer = url;
    ApiConfig.vodServer = url;
    return instance;
  }

  private Backend() throws IOException {
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", this::handle);
    server.start();
    CircleRoutes.register(this);
    VodRoutes.register(this);
    LiveRoutes.register(this);
    LivePanelRoutes.register(this);
    OssRoutes.register(this);
    CircleMemberRoutes.register(this);
    CirclePostRoutes.register(this);
    ColumnRoutes.register(this);
    CommentRoutes.register(this);
  }

  public synchronized void reset() {
    com.tencent.imsdk.v2.V2TIMManager.reset();
    try {
      // "{server}" in the seed stands for this server's own address (pictures, videos)
      db = JSON.parseObject(new String(
          Files.readAllBytes(Paths.get("stubs/server/backend-data.json")), StandardCharsets.UTF_8)
          .replace("{server}", "http://127.0.0.1:" + server.getAddress().getPort()));
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  // ---- routing

  /** One request: its path groups, its query and form parameters, and the signed-in user. */
  public static class Request {
    public final String method;
    public final Matcher path;
    public final Map<String, String> params;
    public final JSONObject user;
    public final String body;
    /** The body as sent (an uploaded file). */
    public byte[] bytes;

    Request(String method, Matcher path, Map<String, String> params, JSONObject user, String body) {
      this.method = method;
      this.path = path;
      this.params = params;
      this.user = user;
      this.body = body;
    }

    public String param(String name) {
      return params.get(name);
    }

    public int intParam(String name, int fallback) {
      String value = params.get(name);
      return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
    }

    public int pathInt(int group) {
      return Integer.parseInt(path.group(group));
    }
  }

  public interface Handler {
    JSONObject answer(Request request);
  }

  private static class Route {
    final String method;
    final Pattern pattern;
    final Handler handler;

    Route(String method, Pattern pattern, Handler handler) {
      this.method = method;
      this.pattern = pattern;
      this.handler = handler;
    }
  }

  public void route(String method, String pathRegex, Handler handler) {
    routes.add(new Route(method, Pattern.compile(pathRegex), handler));
  }

  private void handle(HttpExchange exchange) throws IOException {
    JSONObject answer;
    try {
      byte[] bytes = read(exchange.getRequestBody());
      String body = new String(bytes, StandardCharsets.UTF_8);
      Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
      String type = exchange.getRequestHeaders().getFirst("Content-Type");
      if (type == null || !type.contains("json") && !type.contains("octet-stream")) params.putAll(parse(body));
      answer = fail(NOT_FOUND, "no such request");
      synchronized (this) {
        JSONObject user = userOf(exchange.getRequestHeaders().getFirst("Authorization"));
        for (Route route : routes) {
          Matcher matcher = route.pattern.matcher(exchange.getRequestURI().getPath());
          if (route.method.equals(exchange.getRequestMethod()) && matcher.matches()) {
            Request request = new Request(exchange.getRequestMethod(), matcher, params, user, body);
            request.bytes = bytes;
            answer = route.handler.answer(request);
            break;
          }
        }
      }
    } catch (RuntimeException e) {
      answer = fail(500000, String.valueOf(e));
    }
    byte[] bytes = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    exchange.sendResponseHeaders(200, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  private JSONObject userOf(String authorization) {
    if (authorization == null || !authorization.startsWith("Bearer ")) return null;
    return find("users", "token", authorization.substring(7));
  }

  private static byte[] read(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buffer = new byte[8192];
    for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
    return out.toByteArray();
  }

  private static Map<String, String> parse(String form) throws IOException {
    Map<String, String> params = new LinkedHashMap<>();
    if (form == null || form.isEmpty()) return params;
    for (String pair : form.split("&")) {
      int eq = pair.indexOf('=');
      if (eq < 0) continue;
      params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
          URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
    }
    return params;
  }

  // ---- answers and data

  public static JSONObject ok(Object data) {
    JSONObject answer = new JSONObject(true);
    answer.put("code", OK);
    answer.put("msg", "success");
    answer.put("data", data);
    return answer;
  }

  public static JSONObject fail(int code, String msg) {
    JSONObject answer = new JSONObject(true);
    answer.put("code", code);
    answer.put("msg", msg);
    answer.put("data", null);
    return answer;
  }

  /** One page of the list, the app's way: {"data": [...], "total": n, "page": p, "page_size": s}. */
  public static JSONObject page(List<?> all, Request request, int defaultSize) {
    int page = request.intParam("page", 1);
    int size = request.intParam("page_size", defaultSize);
    JSONObject result = new JSONObject(true);
    int from = Math.min(all.size(), Math.max(0, (page - 1) * size));
    result.put("data", new JSONArray(new ArrayList<Object>(all.subList(from, Math.min(all.size(), from + size)))));
    result.put("total", all.size());
    result.put("page", page);
    result.put("page_size", size);
    return result;
  }

  /** The named table, made empty on first use; under the routes' lock, as tests read while the server writes. */
  public synchronized JSONArray table(String name) {
    JSONArray table = db.getJSONArray(name);
    if (table == null) {
      table = new JSONArray();
      db.put(name, table);
    }
    return table;
  }

  public JSONObject find(String table, String key, Object value) {
    for (Object row : table(table)) {
      JSONObject object = (JSONObject) row;
      if (String.valueOf(value).equals(String.valueOf(object.get(key)))) return object;
    }
    return null;
  }
}
