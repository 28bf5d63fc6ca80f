/*
 * Stand-in for the app's backend, which can't be had: a small HTTP server on this machine
 * (JDK com.sun.net.httpserver), its data in memory, seeded from the JSON files in
 * stubs/server/data. Each area registers the paths its screens call (the *Routes classes).
 * Main API under /api, the school/teacher/student/live API under /aid, uploads under /upload,
 * files under /files, web pages under /web.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {

    /** One handler for a path prefix; seg holds the path segments after the prefix. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    static final String[] AREAS = {"Home", "Account", "Dance", "Star", "Music", "Live", "School", "Teacher", "Student"};

    private final HttpServer http;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    public final Db db = new Db();
    /** What the app has sent, newest last: "METHOD path", for runs and tests to read. */
    public final List<String> log = new java.util.concurrent.CopyOnWriteArrayList<>();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        db.reset();
        MainRoutes.register(this);
        // Each area's paths: <Area>Routes.register(this), for the areas present.
        for (String area : AREAS) {
            try {
                Class.forName("stubserver." + area + "Routes").getDeclaredMethod("register", StubServer.class).invoke(null, this);
            } catch (ClassNotFoundException absent) {
                // that area serves nothing yet
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(area, e);
            }
        }
    }

    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.http.start();
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** A copy of row with the named fields that hold a path ("/web/...") made into full URLs of this server. */
    public JSONObject absolute(JSONObject row, String... fields) {
        JSONObject copy = new JSONObject(true);
        copy.putAll(row);
        for (String f : fields) {
            String v = copy.getString(f);
            if (v != null && v.startsWith("/")) {
                copy.put(f, url() + v);
            }
        }
        return copy;
    }

    public void route(String prefix, Handler handler) {
        routes.put(prefix, handler);
    }

    private void serve(HttpExchange ex) throws IOException {
        byte[] out;
        String type = "application/json; charset=utf-8";
        int status = 200;
        try {
            Req req = Req.parse(ex);
            synchronized (this) {
                log.add(req.method + " " + req.path);
            }
            Handler handler = null;
            String best = "";
            for (Map.Entry<String, Handler> e : routes.entrySet()) {
                String p = e.getKey();
                if ((req.path.equals(p) || req.path.startsWith(p + "/")) && p.length() > best.length()) {
                    best = p;
                    handler = e.getValue();
                }
            }
            if (handler == null) {
                status = 404;
                out = Reply.error("404", "no such path: " + req.path).toJSONString().getBytes(StandardCharsets.UTF_8);
            } else {
                req.seg = req.path.substring(best.length()).replaceFirst("^/", "").isEmpty()
                        ? new String[0] : req.path.substring(best.length() + 1).split("/");
                Object result;
                synchronized (db) {
                    result = handler.handle(req);
                }
                if (result instanceof Reply.Raw) {
                    out = ((Reply.Raw) result).body;
                    type = ((Reply.Raw) result).type;
                } else {
                    out = (result instanceof String ? (String) result : JSON.toJSONString(result)).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = Reply.error("500", String.valueOf(e)).toJSONString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    /** Starts the stand-in alone: java stubserver.StubServer [port] */
    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("server stand-in at " + server.url());
    }

}
