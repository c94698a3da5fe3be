/*
 * Stand-in for the game's servers (account service, WeChat login, Telnorel pay API, GSDK order
 * service, upgrade config and downloads). Not the real services: one small HTTP server on
 * 127.0.0.1, state in memory, every answer computed from the request and that state.
 * Start() points the JVM's http proxy at it, so every plain-http URL the code names
 * (hosts under .example, the fixed IP) arrives here with its absolute URI and is answered by
 * host and path. The routes of each service are registered by its own class in this folder.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class GameServer {
    /** One request as the route sees it: host, path, and the query and form parameters. */
    public static class Request {
        public String Method;
        public String Host;
        public String Path;
        public Map<String, String> Params = new HashMap<String, String>();

        public String Param(String name) {
            return Params.get(name);
        }
    }

    /** An answer: a String (sent as UTF-8) or byte[]; null answers 404. */
    public interface Route {
        Object Handle(Request request) throws Exception;
    }

    private static final Map<String, Route> routes = new HashMap<String, Route>();
    private static HttpServer server;

    /** Registers a route for host + path, e.g. ("api.pay.example", "/pay/create"). */
    public static synchronized void Register(String host, String path, Route route) {
        routes.put(host + path, route);
    }

    public static synchronized int Start() throws IOException {
        if (server != null) {
            return server.getAddress().getPort();
        }
        AccountService.Register();
        PayService.Register();
        WXLoginService.Register();
        UpgradeService.Register();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", GameServer::Serve);
        server.start();
        int port = server.getAddress().getPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.setProperty("http.nonProxyHosts", "");
        return port;
    }

    private static void Serve(HttpExchange exchange) throws IOException {
        Request request = new Request();
        URI uri = exchange.getRequestURI();
        request.Method = exchange.getRequestMethod();
        request.Host = uri.getHost() != null ? uri.getHost()
                : exchange.getRequestHeaders().getFirst("Host").replaceAll(":\\d+$", "");
        request.Path = uri.getPath();
        ParseParams(uri.getRawQuery(), request.Params);
        InputStream in = exchange.getRequestBody();
        ParseParams(new String(ReadAll(in), StandardCharsets.UTF_8), request.Params);

        Route route;
        synchronized (GameServer.class) {
            route = routes.get(request.Host + request.Path);
        }
        int code = 200;
        byte[] body;
        try {
            Object answer = route == null ? null : route.Handle(request);
            if (answer == null) {
                code = 404;
                body = "not found".getBytes(StandardCharsets.UTF_8);
            } else if (answer instanceof byte[]) {
                body = (byte[]) answer;
            } else {
                body = answer.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            code = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        System.out.println("[server] " + request.Method + " " + request.Host + request.Path + " -> " + code);
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static void ParseParams(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(Decode(key), Decode(value));
        }
    }

    private static String Decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static byte[] ReadAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) > 0) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }
}
