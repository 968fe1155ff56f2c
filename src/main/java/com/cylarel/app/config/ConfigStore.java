/*
 * Keeps small string settings in one properties file that outlives restarts. Each operation loads
 * the whole file into a fresh Properties and works on that copy. Changes are stored back, all
 * under the instance lock, so writes from different threads through the shared instance apply one
 * after another. One instance per application context is kept, and getInstance falls back to the
 * given context when it has no application context.
 */
package com.cylarel.app.config;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * 应用配置: the stored user, the H5 links, the cookie and temp* keys, as a properties file.
 * <p>
 * The file is in a private app dir (app_config), outside the cache dirs and the files dir that
 * clearing the cache touches, so the logged-in user survives both a restart and a cache clear.
 * Every call reads the file and every change writes it back.
 */
public class ConfigStore {
    private static final String DIR_NAME = "config";
    private static final String FILE_NAME = "config.properties";

    private static ConfigStore instance;

    private final Context context;
    private final File file;

    private ConfigStore(Context context) {
        this.context = context;
        // getDir creates the directory when it is missing.
        this.file = new File(context.getDir(DIR_NAME, Context.MODE_PRIVATE), FILE_NAME);
    }

    public static synchronized ConfigStore getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (app == null) {
            app = context;
        }
        // A new application (a new process, or a new test) gets its own store.
        if (instance == null || instance.context != app) {
            instance = new ConfigStore(app);
        }
        return instance;
    }

    /**
     * All stored pairs, as a copy: changing the store while iterating over it is safe.
     */
    public synchronized Properties loadProperties() {
        Properties props = new Properties();
        if (!file.isFile()) {
            // No file yet means no settings, returned as an empty set rather than null.
            return props;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            props.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(in);
        }
        return props;
    }

    /**
     * Adds or replaces the given keys and keeps every other stored key.
     */
    public synchronized void mergeProperties(Properties values) {
        Properties props = loadProperties();
        // Example: stored a=1, b=2 merged with b=3 gives a=1, b=3.
        props.putAll(values);
        save(props);
    }

    /**
     * Sets one key; a null value removes it.
     */
    public synchronized void setProperty(String key, String value) {
        Properties props = loadProperties();
        // Properties rejects null values, so null is turned into a removal here.
        if (value == null) {
            props.remove(key);
        } else {
            props.setProperty(key, value);
        }
        save(props);
    }

    /**
     * The stored value, or null when the key is absent.
     */
    public synchronized String getProperty(String key) {
        return loadProperties().getProperty(key);
    }

    public synchronized void removeProperties(String... keys) {
        Properties props = loadProperties();
        for (String key : keys) {
            props.remove(key);
        }
        // The file is rewritten even when none of the keys was present.
        save(props);
    }

    private void save(Properties props) {
        OutputStream out = null;
        try {
            // The directory may have gone since construction, so it is made again before writing.
            file.getParentFile().mkdirs();
            out = new FileOutputStream(file);
            // With a null comment, only the date line that store always adds heads the file.
            props.store(out, null);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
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
