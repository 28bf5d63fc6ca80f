/* Part of the server stand-in (see StubServer): files, web pages and the splash entry. */
package stubserver;

import java.nio.charset.StandardCharsets;

class MainRoutes {
    static void register(StubServer s) {
        s.route("/api/ad/getSplashImage", req -> Reply.ok(s.absolute(s.db.object("splash"), "uri")));
        // Files: a stored upload, or a small placeholder image for any name the data points at.
        s.route("/files", req -> {
            String name = String.join("/", req.seg);
            byte[] stored = s.db.files.get(name);
            return new Reply.Raw(stored != null ? stored : Placeholder.png(), stored != null ? "application/octet-stream" : "image/png");
        });
        // Web pages: a plain page with the path and query, standing in for the server's H5 pages.
        s.route("/web", req -> new Reply.Raw(("<html><head><title>" + String.join("/", req.seg)
                + "</title></head><body><h1>" + String.join("/", req.seg) + "</h1><p>" + req.params
                + "</p></body></html>").getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8"));
    }
}
