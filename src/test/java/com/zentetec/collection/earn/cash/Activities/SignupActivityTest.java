/*
 * Drives the signup screen through Robolectric and checks the outcome against the local test
 * server and the device preferences. The fill helper types a fixed name plus the given phone,
 * passwords, email and referral code into a freshly started SignupActivity, then presses the
 * signup button. The tests cover two paths. A valid signup with a referral code creates the
 * account, stores the login, opens MainActivity, links the new user under the referrer and locks
 * the referral field on any later visit. Local checks, a duplicate email and a missing network
 * instead leave the user on the form with a toast.
 */
package com.zentetec.collection.earn.cash.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.text.InputType;
import android.widget.EditText;

import com.cash.world.app.earn.R;
import com.zentetec.collection.earn.cash.AppTestSupport;
import com.zentetec.collection.earn.cash.utils.Constant;
import com.zentetec.collection.earn.cash.utils.SecurePreferences;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SignupActivityTest extends AppTestSupport {

    /**
     * Each call builds a new activity, so no typed text or error state carries over from an
     * earlier case in the same test. The activity is returned after the click, so the server reply
     * may still be pending.
     */
    private static SignupActivity fill(String phone, String password, String confirm, String email, String code) {
        SignupActivity activity = Robolectric.buildActivity(SignupActivity.class).setup().get();
        // The two arrays below are paired by index: ids[i] receives values[i]. The order must stay
        // aligned, for example phone at index 2 and the confirmation password at index 4.
        int[] ids = {R.id.edt_user_name, R.id.edt_user_email, R.id.edt_user_number, R.id.edt_user_password,
                R.id.edt_user_cnfrm_password, R.id.edt_user_ref_code};
        String[] values = {"Meena", email, phone, password, confirm, code};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) activity.findViewById(ids[i])).setText(values[i]);
        }
        // The toast history is cleared just before the click. A later getTextOfLatestToast
        // therefore reports only what this signup attempt showed.
        ShadowToast.reset();
        activity.findViewById(R.id.btn_signup).performClick();
        return activity;
    }

    @Test
    public void signUpWithReferralCreatesAccountOpensMainAndLocksTheReferralField() throws Exception {
        // The referrer is registered directly on the server rather than through the UI. Its
        // returned user_id is then used as the referral code, so the code is one the server knows.
        String referrer = post(Constant.URL_SignUp, "name", "Ravi", "email", "ravi@example.com",
                "phone", "9876500000", "password", "pw", "code", "").getJSONObject("data").getString("user_id");
        SignupActivity activity = fill("+919876543210", "secret", "secret", "meena@example.com", referrer);
        EditText code = activity.findViewById(R.id.edt_user_ref_code);
        // Before signup the referral field is still editable and carries no error. This is the
        // contrast for the locked state checked at the end.
        assertNotEquals(InputType.TYPE_NULL, code.getInputType());
        assertNull(code.getError());
        // Finishing the activity is the signal that the server accepted the signup and the app
        // moved on. await keeps the main looper running until that reply has been handled.
        await(activity::isFinishing);

        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(SecurePreferences.getBooleanPreference(activity, "isLogedIn"));
        assertEquals("Meena", SecurePreferences.getStringPreference(activity, "name"));
        assertEquals("meena@example.com", SecurePreferences.getStringPreference(activity, "email"));
        assertEquals("+919876543210", SecurePreferences.getStringPreference(activity, "phone"));
        String userId = SecurePreferences.getStringPreference(activity, "user_id");
        // Logging in with the same credentials on the server proves the account really exists
        // there. It must carry the same user_id the app saved locally.
        JSONObject login = post(Constant.URL_LogIn, "email", "meena@example.com", "password", "secret");
        assertEquals(userId, login.getJSONObject("data").getString("user_id"));
        // The first page of the referrer's level-1 referrals must now list the new user. This
        // shows the referral code was sent and applied.
        JSONObject level1 = post(Constant.URL_Get_Referral, "level", "1", "user_id", referrer, "page", "0");
        assertEquals("Meena", level1.getJSONArray("data").getJSONObject(0).getString("name"));

        // A second, fresh SignupActivity reads the stored login state. With a signed-up user on
        // the device, the referral field comes up with input type TYPE_NULL and an error set.
        EditText locked = Robolectric.buildActivity(SignupActivity.class).setup().get()
                .findViewById(R.id.edt_user_ref_code);
        assertEquals(InputType.TYPE_NULL, locked.getInputType());
        assertNotNull(locked.getError());
    }

    @Test
    public void formChecksAndServerRefusalsKeepTheUserOnTheForm() throws Exception {
        post(Constant.URL_SignUp, "name", "Ravi", "email", "ravi@example.com",
                "phone", "9876500000", "password", "pw", "code", "");
        // Each row is phone, password, confirmation and expected toast. A 9-digit and a 14-digit
        // phone are both rejected, and a 10-digit phone with mismatched passwords fails on the
        // password check. These are all caught before any request is sent, which is why the toast
        // is checked right after the click without waiting.
        String[][] cases = {
                {"987654321", "pw", "pw", "Enter valid phone nuber"},
                {"98765432101234", "pw", "pw", "Enter valid phone nuber"},
                {"9876543210", "pw", "px", "Password doesn't match"}};
        for (String[] c : cases) {
            SignupActivity activity = fill(c[0], c[1], c[2], "new@example.com", "");
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());
        }

        // This input passes the local checks, so the refusal has to come from the server. The
        // toast therefore only appears after the reply is processed, hence the await.
        SignupActivity taken = fill("9876543210", "pw", "pw", "ravi@example.com", "");
        await(() -> "Email already registered".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(taken.isFinishing());
        // A refused signup must not leave a login flag behind.
        assertFalse(SecurePreferences.getBooleanPreference(taken, "isLogedIn"));

        // Clearing the active network makes the app's connectivity check fail. The signup click is
        // then rejected with a toast before any request is made.
        shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        SignupActivity offline = fill("9876543210", "pw", "pw", "new@example.com", "");
        assertEquals("No internet Connection", ShadowToast.getTextOfLatestToast());
        assertFalse(offline.isFinishing());
    }
}
