/* Part of the server stand-in (see StubServer): one parsed request. */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Req {
    public String method;
    public String path;
    public String[] seg = new String[0];
    public final Map<String, String> params = new HashMap<>();
    public final Map<String, String> headers = new HashMap<>();
    /** Uploaded files: form field name to file name and bytes. */
    public final Map<String, Upload> files = new HashMap<>();
    public JSONObject json;

    public static class Upload {
        public String fileName;
        public byte[] bytes;
    }

    public String seg(int i) {
        return i < seg.length ? seg[i] : null;
    }

    public String param(String key) {
        if (params.containsKey(key)) {
            return params.get(key);
        }
        return json != null ? json.getString(key) : null;
    }

    /** A form field that carries a JSON object, such as "param". */
    public JSONObject jsonParam(String key) {
        String v = params.get(key);
        return v == null ? null : JSON.parseObject(v);
    }

    static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getRawPath();
        for (String k : ex.getRequestHeaders().keySet()) {
            r.headers.put(k.toLowerCase(), ex.getRequestHeaders().getFirst(k));
        }
        parseQuery(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = StubServer.readAll(ex.getRequestBody());
        String type = r.headers.getOrDefault("content-type", "");
        if (type.startsWith("application/json")) {
            String s = new String(body, StandardCharsets.UTF_8);
            if (!s.trim().isEmpty()) {
                r.json = JSON.parseObject(s);
            }
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(body, StandardCharsets.UTF_8), r.params);
        } else if (type.startsWith("multipart/form-data")) {
            Multipart.parse(body, type, r);
        }
        return r;
    }

    static void parseQuery(String q, Map<String, String> into) {
        if (q == null || q.isEmpty()) {
            return;
        }
        for (String pair : q.split("&")) {
            int i = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
                String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
                into.put(k, v);
            } catch (Exception ignored) {
            }
        }
    }
}
