// Stand-in for the app's server: answers the app's endpoints on a loopback port from state kept in memory.
package com.zentetec.collection.earn.cash.standin;

import com.zentetec.collection.earn.cash.utils.Constant;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import fi.iki.elonen.NanoHTTPD;

public class StandinServer extends NanoHTTPD {

    public static final double DAILY_LIMIT = 100;
    public static final int PAGE_SIZE = 30;

    /** What the ad id endpoint answers; tests may read or change it. */
    public volatile String adId = "ca-app-pub-0000000000000000/0000000000";

    private final Map<String, String> routes = new HashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Set<String> usedTnxIds = new HashSet<>();

    private static class User {
        String id, name, email, phone, password, code;
        double balance, todayEarning;
        String day = "";
        List<JSONObject> transactions = new ArrayList<>();
        List<JSONObject> notifications = new ArrayList<>();
        List<JSONObject> requests = new ArrayList<>();
    }

    public StandinServer() throws IOException {
        super("127.0.0.1", 0);
        route(Constant.URL_SignUp, "SignUp");
        route(Constant.URL_LogIn, "LogIn");
        route(Constant.URL_Balence, "Balence");
        route(Constant.URL_Redeemamount, "Redeemamount");
        route(Constant.URL_AddCoin, "AddCoin");
        route(Constant.URL_Makerequest, "Makerequest");
        route(Constant.URL_Get_Transaction, "Get_Transaction");
        route(Constant.URL_Notification, "Notification");
        route(Constant.URL_Redeem_History, "Redeem_History");
        route(Constant.URL_Get_Referral, "Get_Referral");
        route(Constant.URL_AdId, "AdId");
    }

    /** A new server, started on a free loopback port; end it with stop(). */
    public static StandinServer startNew() throws IOException {
        StandinServer server = new StandinServer();
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        return server;
    }

    /** The value for the api.standin property, e.g. "http://127.0.0.1:PORT/". */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getListeningPort() + "/";
    }

    public synchronized double getBalance(String userId) {
        User user = users.get(userId);
        return user == null ? 0 : user.balance;
    }

    private void route(byte[] key, String name) throws IOException {
        routes.put(new String(key, "UTF-8"), name);
    }

    // POSTs keep the path exact (Uri.encode, then NanoHTTPD's decoding). A GET goes through loopj's
    // re-encoding: java.net.URL drops the trailing "\n" and '+' is sent bare, which NanoHTTPD turns into ' '.
    private String findRoute(String path) {
        String name = routes.get(path);
        if (name != null) {
            return name;
        }
        for (Map.Entry<String, String> entry : routes.entrySet()) {
            if (entry.getKey().trim().replace('+', ' ').equals(path)) {
                return entry.getValue();
            }
        }
        return null;
    }

    @Override
    protected boolean useGzipWhenAccepted(Response r) {
        return false;
    }

    @Override
    public synchronized Response serve(IHTTPSession session) {
        Map<String, String> files = new HashMap<>();
        try {
            // Read the body first in every case, so a kept-alive connection stays in step.
            session.parseBody(files);
            String name = findRoute(session.getUri().substring(1));
            if (name == null) {
                return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found");
            }
            if (name.equals("AdId")) {
                return newFixedLengthResponse(Response.Status.OK, MIME_PLAINTEXT, adId);
            }
            Map<String, String> p = new HashMap<>(session.getParms());
            // NanoHTTPD stores every multipart part that has a Content-Type as a temp file, and loopj
            // gives its text parts one: read those back as values.
            for (Map.Entry<String, String> part : files.entrySet()) {
                if (p.get(part.getKey()) == null && new File(part.getValue()).isFile()) {
                    p.put(part.getKey(), new String(Files.readAllBytes(Paths.get(part.getValue())), "UTF-8"));
                }
            }
            JSONObject reply = answer(name, p, files);
            return newFixedLengthResponse(Response.Status.OK, "application/json", reply.toString());
        } catch (Exception e) {
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, String.valueOf(e));
        }
    }

    private JSONObject answer(String name, Map<String, String> p, Map<String, String> files) throws JSONException {
        User user = users.get(param(p, "user_id"));
        switch (name) {
            case "SignUp":
                return signUp(param(p, "name"), param(p, "email"), param(p, "phone"), param(p, "password"), param(p, "code"));
            case "LogIn":
                for (User u : users.values()) {
                    if (u.email.equalsIgnoreCase(param(p, "email")) && u.password.equals(param(p, "password"))) {
                        return userReply(u);
                    }
                }
                return fail("Invalid email or password");
            case "Balence":
                if (user == null) {
                    return fail("User not found").put("balance", 0);
                }
                return ok().put("balance", number(user.balance));
            case "Redeemamount":
                if (user == null) {
                    return fail("User not found");
                }
                return ok().put("amount", number(user.balance));
            case "AddCoin":
                return addCoin(user, param(p, "tnx_id"), param(p, "amount"), param(p, "title"));
            case "Makerequest":
                return makeRequest(user, param(p, "type"), param(p, "number"), param(p, "amount"), files.get("file"));
            case "Get_Transaction":
                return page(user == null ? null : user.transactions, p);
            case "Notification":
                return page(user == null ? null : user.notifications, p);
            case "Redeem_History":
                return page(user == null ? null : user.requests, p);
            default:
                return page(user == null ? null : referrals(user.id, param(p, "level")), p);
        }
    }

    private JSONObject signUp(String name, String email, String phone, String password, String code) throws JSONException {
        if (name.isEmpty() || email.isEmpty() || phone.isEmpty() || password.isEmpty()) {
            return fail("Please fill all the fields");
        }
        for (User u : users.values()) {
            if (u.email.equalsIgnoreCase(email)) {
                return fail("Email already registered");
            }
            if (u.phone.equals(phone)) {
                return fail("Phone number already registered");
            }
        }
        if (!code.isEmpty() && !users.containsKey(code)) {
            return fail("Invalid referral code");
        }
        User user = new User();
        user.id = String.valueOf(users.size() + 1);
        user.name = name;
        user.email = email;
        user.phone = phone;
        user.password = password;
        user.code = code;
        users.put(user.id, user);
        return userReply(user);
    }

    private JSONObject addCoin(User user, String tnxId, String amountText, String title) throws JSONException {
        if (user == null) {
            return fail("User not found");
        }
        if (tnxId.isEmpty() || usedTnxIds.contains(tnxId)) {
            return fail("Transaction already done");
        }
        double amount;
        try {
            amount = amountText.isEmpty() ? 1 : Double.parseDouble(amountText);
        } catch (NumberFormatException e) {
            return fail("Invalid amount");
        }
        String today = format("yyyy-MM-dd");
        if (!today.equals(user.day)) {
            user.day = today;
            user.todayEarning = 0;
        }
        if (amount <= 0 || user.todayEarning + amount > DAILY_LIMIT) {
            return fail("Today's limit reached");
        }
        usedTnxIds.add(tnxId);
        if (title.isEmpty()) {
            title = "Task bonus";
        }
        user.balance += amount;
        user.todayEarning += amount;
        user.transactions.add(new JSONObject().put("title", title).put("amount", number(amount))
                .put("created_date", format("yyyy-MM-dd HH:mm:ss")));
        user.notifications.add(new JSONObject().put("text", number(amount) + " coins credited: " + title)
                .put("created_date", format("yyyy-MM-dd HH:mm:ss")));
        return ok().put("msg", number(amount) + " coins added to your wallet").put("balance", number(user.balance))
                .put("today_earning", number(user.todayEarning)).put("limit", number(DAILY_LIMIT));
    }

    private JSONObject makeRequest(User user, String type, String number, String amountText, String file) throws JSONException {
        if (user == null) {
            return fail("User not found");
        }
        if (number.isEmpty()) {
            return fail("Please enter your number");
        }
        if (file == null) {
            return fail("Please select image");
        }
        double amount;
        try {
            amount = Double.parseDouble(amountText);
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0 || amount > user.balance) {
            return fail("Insufficient balance");
        }
        user.balance -= amount;
        user.requests.add(new JSONObject().put("type", type).put("number", number).put("amount", number(amount))
                .put("created_date", format("yyyy-MM-dd HH:mm:ss")).put("status", "0"));
        return ok().put("msg", "Your payout request has been received");
    }

    private List<JSONObject> referrals(String userId, String level) throws JSONException {
        List<String> ids = new ArrayList<>();
        ids.add(userId);
        List<JSONObject> list = new ArrayList<>();
        for (int l = 1; l <= ("2".equals(level) ? 2 : 1); l++) {
            List<String> next = new ArrayList<>();
            list.clear();
            for (User u : users.values()) {
                if (ids.contains(u.code)) {
                    next.add(u.id);
                    list.add(new JSONObject().put("name", u.name).put("phone", u.phone));
                }
            }
            ids = next;
        }
        return list;
    }

    private JSONObject page(List<JSONObject> list, Map<String, String> p) throws JSONException {
        int page;
        try {
            page = Integer.parseInt(param(p, "page"));
        } catch (NumberFormatException e) {
            page = 0;
        }
        JSONArray data = new JSONArray();
        if (list != null) {
            for (int i = list.size() - 1 - page * PAGE_SIZE; i >= 0 && data.length() < PAGE_SIZE; i--) {
                data.put(list.get(i));
            }
        }
        if (data.length() == 0) {
            return fail("No data found");
        }
        return ok().put("data", data);
    }

    private JSONObject userReply(User u) throws JSONException {
        return ok().put("data", new JSONObject().put("user_id", u.id).put("name", u.name)
                .put("email", u.email).put("phone", u.phone));
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("status", "1");
    }

    private static JSONObject fail(String msg) throws JSONException {
        return new JSONObject().put("status", "0").put("msg", msg);
    }

    private static String param(Map<String, String> p, String name) {
        String value = p.get(name);
        return value == null ? "" : value.trim();
    }

    // Whole amounts go out as JSON integers (read by getInt, getDouble and getString alike).
    private static Object number(double d) {
        return d == Math.rint(d) ? (Object) (long) d : (Object) d;
    }

    private static String format(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }
}
