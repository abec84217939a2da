/*
 * Base class for every test here: it resets the device and starts a fresh StandinServer before
 * each test, then stops it and restores global state after. The server's base URL is published
 * through the system property api.standin. The shared state is the server instance, the previous
 * value of that property and the static Constant.API_AdId. Subclasses use post to act on the
 * server directly, logIn to create an account and store its login as the app would, and await to
 * pump the main looper until asynchronous replies have been handled.
 */
package com.zentetec.collection.earn.cash;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import com.facebook.internal.FacebookInitProvider;
import com.zentetec.collection.earn.cash.standin.StandinServer;
import com.zentetec.collection.earn.cash.utils.Constant;
import com.zentetec.collection.earn.cash.utils.SecurePreferences;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

/** Starts each test on a fresh device: the app set up as at its start, the stand-in server on loopback. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    /**
     * A new server per test, reachable by subclasses, for example for server.getBalance.
     */
    protected StandinServer server;
    /**
     * Holds the api.standin value that was set before the test, or null if there was none.
     * stopDevice uses it to restore the property exactly.
     */
    private String setting;

    @Before
    public void startDevice() throws Exception {
        // Both spellings of the directory are removed recursively, so files left by an earlier
        // test cannot leak into this one.
        deleteTree(new File("/storage/emulated/0/.CashWorld"));
        deleteTree(new File("/storage/emulated/0/.Cashworld"));
        // Sets up the Facebook SDK's init provider, as the installed app would at startup, before
        // any activity is built.
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        server = StandinServer.startNew();
        setting = System.getProperty("api.standin");
        // The property is set after the server has started, since its value is the server's base
        // URL.
        System.setProperty("api.standin", server.getBaseUrl());
    }

    @After
    public void stopDevice() {
        server.stop();
        // A static field outlives a single test under the same class loader, so it is reset here
        // to keep one test's ad id out of the next.
        Constant.API_AdId = "";
        if (setting == null) {
            System.clearProperty("api.standin");
        } else {
            System.setProperty("api.standin", setting);
        }
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds, as replies from the server arrive. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // Gives the condition a 10-second deadline measured in real time, since replies come from
        // a real loopback server.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs every callback the main looper has ready, including UI updates posted after
            // network replies. The condition is then checked against the updated state.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Fails the test as soon as the deadline passes without the condition ever holding.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The short sleep lets background threads make progress between polls without
            // spinning.
            Thread.sleep(10);
        }
    }

    /** Posts a form to an endpoint of the stand-in server the way the app addresses it. */
    protected JSONObject post(byte[] endpoint, String... pairs) throws Exception {
        // Turns the alternating key/value arguments into a urlencoded body. For example,
        // ("user_id","42","page","0") gives user_id=42&page=0. Only values are URL-encoded, and an
        // odd number of arguments throws ArrayIndexOutOfBoundsException.
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(pairs[i]).append('=')
                    .append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        }
        // The endpoint bytes are decoded as UTF-8, passed through Uri.encode and appended to the
        // server's base URL, addressing the same path the app's requests use.
        URL url = new URL(server.getBaseUrl() + Uri.encode(new String(endpoint, StandardCharsets.UTF_8)));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // Enabling output makes the connection send the form as a POST body.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        // The \A delimiter makes the Scanner return the whole response as one token, which is then
        // parsed as a single JSON object. An HTTP error status makes getInputStream throw, failing
        // the test.
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            return new JSONObject(scanner.useDelimiter("\\A").next());
        }
    }

    /** Signs a user up on the server and stores the login on the device, as the app does. */
    protected String logIn(String name, String email, String phone, String code) throws Exception {
        // Every account made this way has the password "secret", so tests that later log in by
        // email can rely on it.
        JSONObject data = post(Constant.URL_SignUp, "name", name,
                "email", email, "phone", phone, "password", "secret", "code", code).getJSONObject("data");
        String userId = data.getString("user_id");
        // These keys match the ones the app reads, so activities started afterwards behave as for
        // a signed-in user.
        SecurePreferences.savePreferences(context(), "user_id", userId);
        SecurePreferences.savePreferences(context(), "name", name);
        SecurePreferences.savePreferences(context(), "email", email);
        SecurePreferences.savePreferences(context(), "phone", phone);
        SecurePreferences.savePreferences(context(), "isLogedIn", true);
        return userId;
    }

    /**
     * Removes a file or a whole directory tree depth first, since a directory can only be deleted
     * once it is empty. listFiles returns null for a plain or missing file, and the result of
     * delete is ignored, so a missing path is not an error.
     */
    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }
}
