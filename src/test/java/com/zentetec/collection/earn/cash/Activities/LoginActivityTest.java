/*
 * Drives LoginActivity under Robolectric, with AppTestSupport providing the context, a
 * stored-login helper, a server post helper and a wait-for-condition helper. One test covers the
 * launcher entry and the skip for an existing login. The other covers a wrong and then a right
 * password against an account created through the sign-up endpoint.
 */
package com.zentetec.collection.earn.cash.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.cash.world.app.earn.R;
import com.zentetec.collection.earn.cash.AppTestSupport;
import com.zentetec.collection.earn.cash.utils.SecurePreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTestSupport {

    @Test
    public void launcherShowsTheFormAndOpensMainOnceLoggedIn() throws Exception {
        Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        // The app's launcher intent must target LoginActivity.
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        LoginActivity form = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(form.findViewById(R.id.edt_user_email).isShown());
        // With no stored login the form is shown and the activity stays open.
        assertTrue(!form.isFinishing());

        logIn("Asha", "asha@example.com", "9876543210", "");
        // A fresh launch after logIn must redirect to MainActivity and finish, through the
        // onCreate short-circuit.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void goodPasswordOpensMainAndWrongOneShowsTheServersMessage() throws Exception {
        post(com.zentetec.collection.earn.cash.utils.Constant.URL_SignUp, "name", "Ravi", "email", "ravi@example.com",
                "phone", "9876500000", "password", "right", "code", "");
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edt_user_email)).setText("ravi@example.com");
        ((EditText) activity.findViewById(R.id.edt_user_password)).setText("wrong");
        activity.findViewById(R.id.btn_login).performClick();
        // The wrong password must produce the server's message as a toast and leave the activity
        // open with no login flag.
        await(() -> ShadowToast.getLatestToast() != null);
        assertTrue(!activity.isFinishing());
        assertTrue(!SecurePreferences.getBooleanPreference(activity, "isLogedIn"));

        ((EditText) activity.findViewById(R.id.edt_user_password)).setText("right");
        activity.findViewById(R.id.btn_login).performClick();
        // The right password must finish the activity, start MainActivity and store the returned
        // name.
        await(activity::isFinishing);
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Ravi", SecurePreferences.getStringPreference(activity, "name"));
    }
}
