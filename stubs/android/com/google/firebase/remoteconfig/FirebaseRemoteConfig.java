// Stand-in for Firebase Remote Config (not served by the registry): only the members the app calls.
package com.google.firebase.remoteconfig;

import android.os.SystemClock;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Remote config whose "remote" values come from the classpath resource /remote_config.json, a
 * flat JSON object of string keys to string values. Values are read at most once per minimum
 * fetch interval; until a fetch activates a key, its default answers.
 */
public class FirebaseRemoteConfig {

    private static final String REMOTE_VALUES_RESOURCE = "/remote_config.json";
    private static final long NEVER_FETCHED = -1L;

    private static FirebaseRemoteConfig instance;
    private static volatile Map<String, String> remoteValuesForTest;

    private final Map<String, String> defaults = new HashMap<>();
    private Map<String, String> activated = new HashMap<>();
    private long minimumFetchIntervalInSeconds = FirebaseRemoteConfigSettings.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS;
    private long lastFetchMillis = NEVER_FETCHED;

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** Test hook: the next fetch reads these values instead of the file; null restores the file. */
    public static synchronized void setRemoteValuesForTest(Map<String, String> values) {
        remoteValuesForTest = values == null ? null : new HashMap<>(values);
        if (instance != null) {
            synchronized (instance) {
                instance.lastFetchMillis = NEVER_FETCHED;
            }
        }
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        minimumFetchIntervalInSeconds = settings.getMinimumFetchIntervalInSeconds();
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> defaultValues) {
        defaults.clear();
        for (Map.Entry<String, Object> entry : defaultValues.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof byte[]) {
                defaults.put(entry.getKey(), new String((byte[]) value, StandardCharsets.UTF_8));
            } else if (value != null) {
                defaults.put(entry.getKey(), value.toString());
            }
        }
        return Tasks.forResult(null);
    }

    /**
     * Answers true when the fetched values were activated and differ from the previous ones, false
     * when they are unchanged or the last fetch is younger than the minimum interval.
     */
    public synchronized Task<Boolean> fetchAndActivate() {
        long now = SystemClock.elapsedRealtime();
        if (lastFetchMillis != NEVER_FETCHED && now - lastFetchMillis < minimumFetchIntervalInSeconds * 1000L) {
            return Tasks.forResult(false);
        }
        Map<String, String> fetched;
        try {
            fetched = readRemoteValues();
        } catch (IOException | JSONException e) {
            return Tasks.forException(e);
        }
        lastFetchMillis = now;
        boolean changed = !fetched.equals(activated);
        activated = fetched;
        return Tasks.forResult(changed);
    }

    public synchronized String getString(String key) {
        String value = activated.get(key);
        if (value == null) {
            value = defaults.get(key);
        }
        return value == null ? "" : value;
    }

    private static Map<String, String> readRemoteValues() throws IOException, JSONException {
        Map<String, String> testValues = remoteValuesForTest;
        if (testValues != null) {
            return new HashMap<>(testValues);
        }
        String text;
        try (InputStream in = FirebaseRemoteConfig.class.getResourceAsStream(REMOTE_VALUES_RESOURCE)) {
            if (in == null) {
                throw new IOException("Remote config resource not found: " + REMOTE_VALUES_RESOURCE);
            }
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        JSONObject json = new JSONObject(text);
        Map<String, String> values = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            values.put(key, json.getString(key));
        }
        return values;
    }
}
