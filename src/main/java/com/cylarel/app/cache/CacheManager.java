/*
 * Stores objects on disk under string keys and returns them typed as saved. put writes the
 * three-line entry, readEntry splits it back, and readObject or getAsJSONObject turn the value
 * line into an object. fileFor maps each key to its file under the data_cache subdirectory. One
 * instance per application context is shared and its methods lock on it, so within this process a
 * read does not overlap a write made through it.
 */
package com.cylarel.app.cache;

import android.content.Context;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * 数据缓存: the last lesson lists and the "me" summary, kept on disk so they can be shown
 * offline. One file per key in the app's cache dir, so clearing the cache removes them.
 * <p>
 * A file holds three lines: the save time in seconds, the class of the value, and the value as
 * JSON (a JSONObject as its own text, any other object through Gson).
 */
public class CacheManager {
    private static final String DIR_NAME = "data_cache";

    private static CacheManager instance;

    private final Context context;
    private final Gson gson = new Gson();

    private CacheManager(Context context) {
        this.context = context;
    }

    public static synchronized CacheManager getInstance(Context context) {
        // Only the application context is kept, so a screen passed in is not held by this
        // long-lived instance.
        Context app = context.getApplicationContext();
        // A new application (a new process, or a new test) gets its own manager.
        if (instance == null || instance.context != app) {
            instance = new CacheManager(app);
        }
        return instance;
    }

    /**
     * Stores the value under the key, replacing what was there. saveTime is when it was saved,
     * in seconds since the epoch; entries do not expire.
     */
    public synchronized void put(String key, Object value, int saveTime) {
        if (value == null) {
            // Null clears the key, and a later read then returns null as it would for a key never
            // saved.
            fileFor(key).delete();
            return;
        }
        // A JSONObject is written as its own text, since Gson would not produce the object's JSON.
        String json = value instanceof JSONObject ? value.toString() : gson.toJson(value);
        File file = fileFor(key);
        // data_cache is made again if missing, for instance after the cache dir was emptied.
        file.getParentFile().mkdirs();
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            writer.write(saveTime + "\n" + value.getClass().getName() + "\n" + json);
        } catch (IOException e) {
            e.printStackTrace();
            // A partly written file is removed so no truncated JSON is read back.
            file.delete();
        } finally {
            close(writer);
        }
    }

    /**
     * The stored value as the class it was saved as, or null when the key is absent or the entry
     * cannot be read.
     */
    public synchronized Object readObject(String key) {
        String[] entry = readEntry(key);
        if (entry == null) {
            return null;
        }
        try {
            // A class renamed or removed since saving makes this throw, and the entry reads as
            // null.
            Class<?> type = Class.forName(entry[1]);
            if (type == JSONObject.class) {
                return new JSONObject(entry[2]);
            }
            return gson.fromJson(entry[2], type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The stored value as a JSONObject, or null when the key is absent or not a JSON object.
     */
    public synchronized JSONObject getAsJSONObject(String key) {
        String[] entry = readEntry(key);
        if (entry == null) {
            return null;
        }
        try {
            // The stored class is not checked: any entry whose value is a JSON object parses,
            // including one written through Gson.
            return new JSONObject(entry[2]);
        } catch (JSONException e) {
            return null;
        }
    }

    private File fileFor(String key) {
        // Each character outside letters, digits and underscore becomes _, so "done.Bean" and
        // "done/Bean" both map to the file done_Bean.
        return new File(new File(context.getCacheDir(), DIR_NAME), key.replaceAll("[^A-Za-z0-9_]", "_"));
    }

    /**
     * The three parts of the key's file (time, class, value), or null when there is none.
     */
    private String[] readEntry(String key) {
        File file = fileFor(key);
        if (!file.isFile()) {
            return null;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            String time = reader.readLine();
            String type = reader.readLine();
            StringBuilder value = new StringBuilder();
            char[] buffer = new char[4096];
            int len;
            // The rest is read raw, line breaks included, so a value containing newlines comes
            // back whole.
            while ((len = reader.read(buffer)) != -1) {
                value.append(buffer, 0, len);
            }
            // A file with fewer than two lines, such as an empty one, counts as absent.
            if (time == null || type == null) {
                return null;
            }
            return new String[]{time, type, value.toString()};
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(reader);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
