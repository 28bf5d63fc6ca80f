/* Part of the server stand-in (see StubServer): the data in memory, seeded from stubs/server/data. */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Db {
    /** Seed files, one an area, read from the class path (stubs/server/data). */
    static final String[] SEEDS = {"main.json", "home.json", "account.json", "dance.json", "star.json",
            "music.json", "live.json", "school.json", "teacher.json", "student.json"};

    private JSONObject data;
    /** Uploaded files by their stored name, served under /files. */
    public final Map<String, byte[]> files = new HashMap<>();
    private long nextId;

    /** Drops every change and loads the seed files again. */
    public synchronized void reset() {
        data = new JSONObject(true);
        files.clear();
        nextId = 1000;
        for (String seed : SEEDS) {
            try (InputStream in = Db.class.getClassLoader().getResourceAsStream(seed)) {
                if (in == null) {
                    continue;
                }
                JSONObject o = JSON.parseObject(new String(StubServer.readAll(in), StandardCharsets.UTF_8));
                for (String key : o.keySet()) {
                    // Tables seeded by several areas (such as "dances") keep every area's rows.
                    if (data.get(key) instanceof JSONArray && o.get(key) instanceof JSONArray) {
                        data.getJSONArray(key).addAll(o.getJSONArray(key));
                    } else {
                        data.put(key, o.get(key));
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("seed " + seed, e);
            }
        }
    }

    public JSONArray table(String name) {
        JSONArray t = data.getJSONArray(name);
        if (t == null) {
            t = new JSONArray();
            data.put(name, t);
        }
        return t;
    }

    public JSONObject object(String name) {
        JSONObject o = data.getJSONObject(name);
        if (o == null) {
            o = new JSONObject(true);
            data.put(name, o);
        }
        return o;
    }

    public synchronized String newId() {
        return String.valueOf(nextId++);
    }

    /** The first row of a table whose field equals value (compared as text), or null. */
    public JSONObject find(String table, String field, Object value) {
        for (Object o : table(table)) {
            JSONObject row = (JSONObject) o;
            if (String.valueOf(row.get(field)).equals(String.valueOf(value))) {
                return row;
            }
        }
        return null;
    }

    public JSONArray where(String table, String field, Object value) {
        JSONArray out = new JSONArray();
        for (Object o : table(table)) {
            JSONObject row = (JSONObject) o;
            if (String.valueOf(row.get(field)).equals(String.valueOf(value))) {
                out.add(row);
            }
        }
        return out;
    }
}
