/*
 * Fetches remote ad settings, stores them, and shows ads on start through AdsManager. Creating an
 * instance through launch does all of the work. The constructor reads stored preferences and
 * hashes the package name. It registers lifecycle callbacks once per process and may show ads at
 * once. It then queues background work on SharedExecutor: an advertising ID lookup and an HTTP
 * settings request whose JSON reply handleResponse stores through saveNetworks. It also probes
 * GLES and WebView details into the "gles" preferences. The static flags shouldShowAdsOnStart and
 * lifecycleRegistered are shared across instances and callbacks.
 */
package com.quavilio.spider.gutils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ConfigurationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.heyzap.common.net.Connectivity;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry point that handles lifecycle callbacks, initializes advertising
 * related helpers and triggers the ads display when needed.
 */
public class AdsInitializer implements AdvertisingIdHelper.AdIdCallback {
    // Preferences and flags used across lifecycle callbacks
    private static boolean shouldShowAdsOnStart = true;
    /**
     * Set only when the stored hash key still holds its default "0", which means no settings have
     * been saved yet; handleResponse shows ads from a reply only while this is non-null.
     */
    private Activity activity = null;
    /**
     * Static, so repeated launch calls register lifecycle callbacks only once per process.
     */
    private static boolean lifecycleRegistered = false;
    /**
     * Kept in a field so the renderer can detach the probe view from the main thread once GL
     * details are read.
     */
    private GLSurfaceView glView = null;
    private SharedPreferences prefs = null;
    /**
     * Stays null if MD5 is unavailable; md5Hex then returns "", and appHash stays empty.
     */
    private MessageDigest md5Digest = null;
    private String activityClassName = "";
    private String appHash = "";

    /**
     * Preferences and appHash must be set before requestAdIdIfNeeded, because the queued
     * fetchSettings task reads both on another thread.
     */
    private AdsInitializer(Activity activity) {
        prefs = activity.getSharedPreferences("d4teTGVGw1FCMuPa", Context.MODE_PRIVATE);
        if (prefs != null) {
            final String sf = prefs.getString("qMOjqGvIZRraa3Cv", "0");
            if (sf.equals("0")) {
                this.activity = activity;
            }
        }

        activityClassName = activity.getClass().getName();
        try {
            md5Digest = MessageDigest.getInstance("MD5");
            final String packageName = activity.getPackageName();
            appHash = md5Hex(packageName.getBytes());
        } catch (NoSuchAlgorithmException ignored) {
        }
        registerLifecycleCallbacks(activity);
        // The flag is cleared before showing ads, so a later launch in the same process skips this
        // call unless onActivityCreated re-arms the flag.
        if (shouldShowAdsOnStart && classExists("com.quavilio.spider.gutils.AdsManager")) {
            shouldShowAdsOnStart = false;
            AdsManager.showAdsOnStart(activity);
        }

        requestAdIdIfNeeded(activity);
        probeGles(activity);
    }

    /**
     * Signum 1 makes BigInteger treat the digest as positive, so toString(16) has no minus sign
     * but drops leading zero nibbles; the loop restores them. For example, a digest starting 0x0A
     * yields 31 hex digits, and one "0" is prepended to make 32.
     */
    private String md5Hex(byte[] data) {
        if (md5Digest == null) return "";
        // The digest object is a shared field, so it is reset before each use.
        md5Digest.reset();
        md5Digest.update(data);
        byte[] hash = md5Digest.digest();
        BigInteger number = new BigInteger(1, hash);
        StringBuilder sb = new StringBuilder(number.toString(16));
        while (sb.length() < 32) {
            sb.insert(0, "0");
        }
        return sb.toString();
    }

    /**
     * Runs on an executor thread. The body is a Base64-decoded prefix followed by
     * {"app":"<appHash>"}. It is written and closed before the response is read. An IOException,
     * including one from getInputStream on an error status, propagates to
     * fetchSettingsIfConnected, which discards it.
     */
    private void fetchSettings() throws IOException {
        String targetUrl = decodeBase64("aHR0cDovL2Fkc3dhdGVyZmFsbC5jb20vYXBwc2V0dGluZ3MucGhw");
        URL url = new URL(targetUrl);
        String params = decodeBase64("ZGF0YT0=") + "{\"app\":\"" + appHash + "\"}";
        HttpURLConnection con = (HttpURLConnection) url.openConnection();
        // Connect and read each time out after 10 seconds.
        con.setConnectTimeout(10000);
        con.setReadTimeout(10000);
        con.setRequestMethod(decodeBase64("R0VU"));
        con.setDoInput(true);
        con.setDoOutput(true);
        OutputStream os;
        {
            os = con.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            writer.write(params);
            writer.flush();
            writer.close();
            os.close();
        }
        con.connect();
        int responseCode = con.getResponseCode();
        byte[] content = readAll(new BufferedInputStream(con.getInputStream()));
        // The body is always read first, but only an HTTP 200 reply reaches handleResponse.
        if (responseCode == HttpURLConnection.HTTP_OK) {
            handleResponse(content);
        }
    }

    /**
     * No reference is kept; the instance stays reachable only through the lifecycle callback,
     * queued tasks and the renderer.
     */
    public static void launch(Activity activity) {
        new AdsInitializer(activity);
    }


    /**
     * The reply hash is saved first, even when "networks" is absent. Networks are looked up under
     * keys "1" to length, so entries with other keys are skipped. For example,
     * {"1":{"name":"a","id":"x"}} stores "a###" in one key and {"a":{"id":"x"}} in another.
     */
    private void saveNetworks(JSONObject json) {
        prefs.edit().putString("qMOjqGvIZRraa3Cv",
          json.optString("hash", "0")).apply();

        StringBuilder sb = new StringBuilder();
        JSONObject networks = json.optJSONObject("networks");
        JSONObject settings = new JSONObject();
        if (networks != null) {
            final int len = networks.length();
            for (int n = 1; n <= len; n++) {
                JSONObject network = networks.optJSONObject("" + n);
                if (network != null) {
                    String app = network.optString("name", "--");
                    if (!app.equals("--")) {
                        sb.append(app).append("###");
                    }
                    final String name = network.optString("name", "--");
                    // An entry without a name contributes nothing. Every other field is copied as
                    // a string, and a field that getString rejects is dropped.
                    if (!name.equals("--")) {
                        final Iterator<String> iterator = network.keys();
                        if (iterator != null) {
                            JSONObject networkValues = new JSONObject();
                            while (iterator.hasNext()) {
                                final String key = iterator.next();
                                if (!key.equals("name")) {
                                    try {
                                        networkValues.put(key, network.getString(key));
                                    } catch (JSONException ignored) {
                                    }
                                }
                            }
                            try {
                                settings.putOpt(network.optString("name"), networkValues);
                            } catch (JSONException ignored) {
                            }
                        }
                    }
                }
            }
            // Both keys are written only when "networks" exists, so a reply without it leaves the
            // previous list and settings in place.
            prefs.edit().putString("jOSfOnupEZnL8Pn2", sb.toString())
              .putString("h6SSC00OB1nbJKEA", settings.toString())
              .apply();
        }
    }

    /**
     * A null context gives false. Otherwise the result is true only when an active network exists
     * and reports connected.
     */
    static boolean isNetworkAvailable(Context context) {
        boolean result = false;
        if (context != null) {
            ConnectivityManager cm =
              (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            result = netInfo != null &&
              netInfo.isConnected();
        }
        return result;
    }

    /**
     * Reads in 1024-byte chunks until end of stream and returns everything as one array. The
     * stream is not closed here.
     */
    private byte[] readAll(InputStream inputStream) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        int nRead;
        byte[] data = new byte[1024];
        while ((nRead = inputStream.read(data, 0, data.length)) != -1) {
            buffer.write(data, 0, nRead);
        }

        return buffer.toByteArray();
    }

    /**
     * Returns early once "vendor" is stored. Only the renderer writes that key, so the probe
     * repeats on each launch until a GL surface has been created once. The 5x5 view is attached so
     * that a surface is really created, and any failure is swallowed.
     */
    private void probeGles(Activity activity) {
        SharedPreferences p =
          activity.getSharedPreferences("gles", Context.MODE_PRIVATE);
        if (p.contains("vendor")) {
            return;
        }
        try {
            ActivityManager am =
              (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            ConfigurationInfo info = am.getDeviceConfigurationInfo();
            p.edit().putString("version", info.getGlEsVersion()).apply();
            try {
                // Has its own catch so a WebView failure still lets the GL probe run.
                WebView w = new WebView(activity);
                p.edit().putString("webview",
                  w.getSettings().getUserAgentString()
                ).apply();
            } catch (Throwable ignored) {
            }
            glView = new GLSurfaceView(activity);
            glView.setRenderer(new GlesRenderer(activity));
            activity.addContentView(
              glView, new ViewGroup.LayoutParams(5, 5));
        } catch (Throwable ignored) {

        }
    }

    /**
     * onSurfaceCreated runs on the GL thread. It stores vendor and renderer, then posts removal of
     * the probe view to the main looper, because views may be changed only on the UI thread.
     */
    private class GlesRenderer implements GLSurfaceView.Renderer {

        SharedPreferences p = null;

        GlesRenderer(Context context) {
            p = context.getSharedPreferences("gles", Context.MODE_PRIVATE);
        }

        @Override
        public void onDrawFrame(GL10 gl) {
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
        }

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            p.edit().putString("vendor", gl.glGetString(GL10.GL_VENDOR)).putString("renderer", gl.glGetString(GL10.GL_RENDERER)).apply();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The catch also covers glView already being null when the post runs.
                        if (glView.getParent() != null) {
                            ((ViewGroup) glView.getParent()).removeView(glView);
                        }
                        glView = null;
                    } catch (Throwable ignored) {
                    }
                }
            });
        }
    }

    /**
     * The ID lookup is queued only when no ID is stored yet. The settings fetch is attempted on
     * every launch either way.
     */
    private void requestAdIdIfNeeded(final Context context) {
        if (prefs != null && !prefs.contains("zeWKjf0RRJ8MEb7Q")) {
            ExecutorService executor = SharedExecutor.getExecutor();
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    AdvertisingIdHelper.requestAdvertisingId(context,
                      AdsInitializer.this);
                }
            });
        }
        fetchSettingsIfConnected(context);
    }

    /**
     * The bytes are decoded with the platform default charset, and only text starting with "{" or
     * "[" is parsed. A reply is acted on only when its status is "ok" and its hash differs from
     * the stored one. For example, stored "0" and reply "abc" save the networks and show ads,
     * while a repeated "abc" does nothing.
     */
    private void handleResponse(byte[] r) {
        if (r != null) {
            JSONObject c = null;
            String s = new String(r).trim();
            if (s.startsWith("{") || s.startsWith("[")) {
                try {
                    c = new JSONObject(s);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (c != null && c.optString("status", "--").equals("ok")) {
                boolean shouldLoad = !prefs.getString("qMOjqGvIZRraa3Cv", "0").equals(c.optString("hash", "0"));
                if (shouldLoad) {
                    saveNetworks(c);

                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Cleared on the UI thread, just before ads show, so the
                                // constructor path does not show them a second time.
                                shouldShowAdsOnStart = false;
                                AdsManager.showAdsOnStart(activity);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Returns true when the class can be loaded by name, and false on ClassNotFoundException.
     */
    private static boolean classExists(String name) {
        boolean result = false;
        try {
            Class.forName(name);
            result = true;
        } catch (ClassNotFoundException ignored) {
        }
        return result;
    }

    /**
     * Converts the bytes with the platform default charset.
     */
    private String decodeBase64(String value) {
        byte[] decoded = Base64.decode(value, Base64.NO_WRAP);
        return new String(decoded);
    }

    /**
     * Callbacks attach to the Application and capture this first instance, so its
     * activityClassName is used for the rest of the process. A fresh creation of that activity,
     * with no saved state, re-arms shouldShowAdsOnStart for the next launch.
     */
    private void registerLifecycleCallbacks(Activity activity) {
        if (lifecycleRegistered) {
            return;
        }
        lifecycleRegistered = true;
        final Application application = activity.getApplication();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (savedInstanceState == null && activityClassName.equals(activity.getClass().getName())) {
                    shouldShowAdsOnStart = true;
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activityClassName.equals(activity.getClass().getName())) {
                    // Activity being destroyed
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (activityClassName.equals(activity.getClass().getName())) {
                    // Activity paused
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (activityClassName.equals(activity.getClass().getName())) {
                    // Activity resumed
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                if (outState == null && activityClassName.equals(activity.getClass().getName())) {
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (activityClassName.equals(activity.getClass().getName())) {
                    // Activity entered foreground
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (activityClassName.equals(activity.getClass().getName())) {
                    // Activity left foreground
                }
            }
        });
    }

    private void fetchSettingsIfConnected(final Context context) {
        // Uses the Heyzap connectivity check. A failed fetch is dropped without retry.
        if (Connectivity.isConnected(context)) {
            ExecutorService executor = SharedExecutor.getExecutor();
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        fetchSettings();
                    } catch (IOException ignored) {
                    }
                }
            });
        }
    }

    /**
     * Called on the executor thread. Once the ID is stored, later launches skip the lookup.
     */
    @Override
    public void onIdReceived(String adId) {
        if (prefs != null) {
            prefs.edit().putString("zeWKjf0RRJ8MEb7Q", adId).apply();
        }
    }
}
