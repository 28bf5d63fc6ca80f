/* Part of the server stand-in (see StubServer): the music catalogue, users' playlists and the audio files. */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;

class MusicRoutes {
    static void register(StubServer s) {
        // Each category with its sets
        s.route("/api/music/list/musicSetCategory", req -> {
            JSONArray out = new JSONArray();
            for (Object o : s.db.table("musicSetCategories")) {
                JSONObject c = (JSONObject) o;
                JSONArray sets = new JSONArray();
                for (Object so : s.db.where("musicSets", "categoryId", c.get("id"))) {
                    JSONObject set = new JSONObject(true);
                    set.putAll((JSONObject) so);
                    set.put("categoryName", c.get("categoryName"));
                    sets.add(set);
                }
                JSONObject row = new JSONObject(true);
                row.put("categoryName", c.get("categoryName"));
                row.put("musicSets", sets);
                out.add(row);
            }
            return Reply.ok(out);
        });
        // /music/list/recommand/{limit}
        s.route("/api/music/list/recommand", req -> {
            JSONArray all = s.db.where("music", "recommend", 1);
            return Reply.ok(new JSONArray(all.subList(0, Math.min(Integer.parseInt(req.seg(0)), all.size()))));
        });
        // /music/lists/{setId}/{pageNum}/{pageSize}
        s.route("/api/music/lists", req -> {
            JSONArray all = s.db.where("music", "musicSetId", req.seg(0));
            int size = Integer.parseInt(req.seg(2));
            int from = Math.min(Math.max(0, Integer.parseInt(req.seg(1)) - 1) * size, all.size());
            return Reply.ok(new JSONArray(all.subList(from, Math.min(from + size, all.size()))));
        });

        // Playlists ("gedan") of one account, kept by name
        s.route("/api/music/his/getFavoriteList", req -> {
            JSONArray out = new JSONArray();
            for (Object o : s.db.where("musicFavorites", "accountId", req.seg(0))) {
                JSONObject f = (JSONObject) o;
                JSONObject row = new JSONObject(true);
                row.put("name", f.get("name"));
                row.put("total", f.getJSONArray("musicIds").size());
                out.add(row);
            }
            return Reply.ok(out);
        });
        s.route("/api/music/his/buildFavorite", req -> {
            String name = text(req.seg(1));
            if (name == null || name.trim().isEmpty()) {
                return Reply.error("-1", "请输入歌单名称");
            }
            if (favorite(s, req.seg(0), name) != null) {
                return Reply.error("-1", "歌单已存在");
            }
            JSONObject f = new JSONObject(true);
            f.put("accountId", req.seg(0));
            f.put("name", name);
            f.put("musicIds", new JSONArray());
            s.db.table("musicFavorites").add(f);
            return Reply.ok(null);
        });
        s.route("/api/music/his/remove", req -> {
            JSONObject f = favorite(s, req.seg(0), text(req.seg(1)));
            if (f == null) {
                return Reply.error("-1", "歌单不存在");
            }
            s.db.table("musicFavorites").remove(f);
            return Reply.ok(null);
        });
        s.route("/api/music/his/musicforall", req -> {
            JSONObject f = favorite(s, req.seg(0), text(req.seg(1)));
            if (f == null) {
                return Reply.error("-1", "歌单不存在");
            }
            JSONArray out = new JSONArray();
            for (Object id : f.getJSONArray("musicIds")) {
                JSONObject m = s.db.find("music", "id", id);
                if (m != null) {
                    out.add(m);
                }
            }
            return Reply.ok(out);
        });
        // /music/his/addFavoriteName/{accountId}/{listName}/{musicId}
        s.route("/api/music/his/addFavoriteName", req -> {
            JSONObject f = favorite(s, req.seg(0), text(req.seg(1)));
            if (f == null) {
                return Reply.error("-1", "歌单不存在");
            }
            if (s.db.find("music", "id", req.seg(2)) == null) {
                return Reply.error("-1", "歌曲不存在");
            }
            if (!f.getJSONArray("musicIds").contains(req.seg(2))) {
                f.getJSONArray("musicIds").add(req.seg(2));
            }
            return Reply.ok(null);
        });

        // Audio files: a short tone the stand-in makes, its pitch taken from the name
        s.route("/files/music", req -> new Reply.Raw(wav(String.join("/", req.seg).hashCode()), "audio/wav"));
    }

    static JSONObject favorite(StubServer s, String accountId, String name) {
        for (Object o : s.db.where("musicFavorites", "accountId", accountId)) {
            if (((JSONObject) o).getString("name").equals(name)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** A path segment as sent (percent-encoded). */
    static String text(String seg) throws Exception {
        return seg == null ? null : URLDecoder.decode(seg.replace("+", "%2B"), "UTF-8");
    }

    /** One second of a sine tone, 8 kHz mono 16-bit PCM. */
    static byte[] wav(int seed) {
        int rate = 8000;
        int n = rate;
        double freq = 330 + Math.floorMod(seed, 440);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeAscii(out, "RIFF");
        writeInt(out, 36 + n * 2, 4);
        writeAscii(out, "WAVEfmt ");
        writeInt(out, 16, 4);
        writeInt(out, 1, 2);
        writeInt(out, 1, 2);
        writeInt(out, rate, 4);
        writeInt(out, rate * 2, 4);
        writeInt(out, 2, 2);
        writeInt(out, 16, 2);
        writeAscii(out, "data");
        writeInt(out, n * 2, 4);
        for (int i = 0; i < n; i++) {
            writeInt(out, (int) (Math.sin(2 * Math.PI * freq * i / rate) * 8000), 2);
        }
        return out.toByteArray();
    }

    private static void writeAscii(ByteArrayOutputStream out, String s) {
        for (char c : s.toCharArray()) {
            out.write(c);
        }
    }

    private static void writeInt(ByteArrayOutputStream out, int v, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write((v >> (8 * i)) & 0xff);
        }
    }
}
