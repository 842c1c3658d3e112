/*
 * Robolectric tests for the login screen: they type an email and a fixed password, press login and
 * check where the screen goes. A USER answer must open NavDrawer and an ADMIN answer must open
 * VideoChatListActivity; both finish the login screen, and the user case also checks the stored id
 * and role. Refused or failed logins must stay on the screen with a toast, and a bad email must
 * send nothing.
 */
package com.lorvomex.spiritualapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.lorvomex.spiritualapp.R;
import com.lorvomex.spiritualapp.utils.SessionManagement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends ServerTest {

    private MainActivity logIn(String email) {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ((EditText) activity.findViewById(R.id.edtemail)).setText(email);
        ((EditText) activity.findViewById(R.id.edtPassword)).setText("secret");
        activity.findViewById(R.id.btnLogin).performClick();
        return activity;
    }

    private Intent awaitStarted(MainActivity activity) throws InterruptedException {
        // peekNextStartedActivity leaves the queued intent in place; getNextStartedActivity below
        // then takes it off.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void userLoginStoresSessionAndOpensNavDrawer() throws Exception {
        answer("/login", "{\"message\":\"Login successful\",\"details\":[{\"id\":\"27\",\"role\":\"USER\"}]}");
        MainActivity activity = logIn("user@example.com");

        assertEquals(NavDrawer.class.getName(), awaitStarted(activity).getComponent().getClassName());
        RecordedRequest request = server.takeRequest();
        // Shows the form encoding: the @ in the email is sent as %40.
        assertEquals("email=user%40example.com&password=secret", request.getBody().readUtf8());
        SessionManagement session = new SessionManagement(activity);
        assertEquals("27", session.getUserId());
        assertEquals("USER", session.getRole());
    }

    @Test
    public void adminLoginOpensVideoChatList() throws Exception {
        answer("/login", "{\"message\":\"Login successful\",\"details\":[{\"id\":\"26\",\"role\":\"ADMIN\"}]}");
        MainActivity activity = logIn("admin@example.com");

        assertEquals(VideoChatListActivity.class.getName(), awaitStarted(activity).getComponent().getClassName());
    }

    @Test
    public void refusedOrFailedLoginStaysOnLoginScreen() throws Exception {
        // No /login answer is set, so this first try gets no usable answer and must show the
        // general text.
        MainActivity activity = logIn("user@example.com");
        await(() -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog shown must be closed again once the attempt has failed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A body with only a refusal message and no details must give the fixed text "Invalid
        // Credentials.", not the server's message.
        answer("/login", "{\"message\":\"Sorry, incorrect credential .\"}");
        activity.findViewById(R.id.btnLogin).performClick();
        await(() -> "Invalid Credentials.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        // A request that fails outright shares the general text with the case that had no usable
        // answer.
        fail("/login");
        activity.findViewById(R.id.btnLogin).performClick();
        await(() -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // None of the three attempts queued a new activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emptyOrMalformedEmailSendsNothing() {
        MainActivity activity = logIn("");
        EditText email = activity.findViewById(R.id.edtemail);
        assertEquals("Email Id is required", email.getError().toString());

        // "user@example" has no dot and top-level part after the domain, so the pattern check
        // rejects it.
        email.setText("user@example");
        activity.findViewById(R.id.btnLogin).performClick();
        assertEquals("Please Enter valid Email Id", email.getError().toString());
        // Both rejections happen before any request, so the server received none.
        assertEquals(0, server.getRequestCount());
    }
}
