/*
 * Backend stand-in: the app's backend can't be had, so this small HTTP server answers each path
 * the app's Retrofit interfaces call, from the in-memory state in Db. Routes are registered by the
 * area classes (UserRoutes, ...). Run it alone with: main [port].
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
            StringBuffer regex = new StringBuffer();
            while (m.find()) {
                names.add(m.group(1));
                m.appendReplacement(regex, "([^/]+)");
            }
            m.appendTail(regex);
            this.pattern = Pattern.compile("/" + regex);
        }
    }

    public Db db = new Db();
    public final Gson gson = new GsonBuilder().serializeNulls().create();
    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;
    public SocketRelay relay;

    public StubServer() {
        UserRoutes.register(this);
        SocialRoutes.register(this);
        VipRoutes.register(this);
        DiaryRoutes.register(this);
        GroupRoutes.register(this);
        MessageRoutes.register(this);
        LearnRoutes.register(this);
        LiveRoutes.register(this);
        StudyRoomRoutes.register(this);
    }

    public void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    /** Starts on the given port (0: a free one; the chat socket takes the next) and returns the base URL. */
    public String start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", new com.sun.net.httpserver.HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        http.start();
        relay = new SocketRelay(this, port == 0 ? 0 : port + 1);
        relay.start();
        try {
            while (relay.getPort() == 0) {
                Thread.sleep(5);
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        return baseUrl();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The chat socket's address, ending in "/"; it serves the path "chat". */
    public String socketUrl() {
        return "ws://127.0.0.1:" + relay.getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        try {
            relay.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> params = new HashMap<>();
        parseQuery(exchange.getRequestURI().getRawQuery(), params);
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(body, StandardCharsets.UTF_8), params);
        }
        String path = exchange.getRequestURI().getPath();
        Object result = null;
        int status = 200;
        synchronized (db) {
            Db.User user = db.userByToken(exchange.getRequestHeaders().getFirst("Authorization"));
            // a path of literals wins over one with {variables}
            Route found = null;
            Matcher foundMatch = null;
            for (Route route : routes) {
                Matcher m = route.pattern.matcher(path);
                if (route.method.equals(exchange.getRequestMethod()) && m.matches()
                        && (found == null || route.names.size() < found.names.size())) {
                    found = route;
                    foundMatch = m;
                }
            }
            if (found != null) {
                for (int i = 0; i < found.names.size(); i++) {
                    params.put(found.names.get(i), URLDecoder.decode(foundMatch.group(i + 1), "UTF-8"));
                }
            }
            if (found == null) {
                status = 404;
                result = Reply.fail(404, "no route " + exchange.getRequestMethod() + " " + path);
            } else {
                try {
                    result = found.handler.handle(new Request(exchange.getRequestMethod(), path, params, body, contentType, user,
                            "http://" + exchange.getRequestHeaders().getFirst("Host") + "/"));
                } catch (Exception e) {
                    e.printStackTrace();
                    status = 500;
                    result = Reply.fail(500, String.valueOf(e));
                }
            }
        }
        byte[] out = result instanceof byte[] ? (byte[]) result
                : (result instanceof String ? (String) result : gson.toJson(result)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", result instanceof byte[] ? "image/jpeg"
                : result instanceof String ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parseQuery(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer();
        System.out.println("backend stand-in at " + server.start(args.length > 0 ? Integer.parseInt(args[0]) : 18080)
                + ", chat socket at " + server.socketUrl());
    }
}
