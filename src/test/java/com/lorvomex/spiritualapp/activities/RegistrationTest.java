package com.lorvomex.spiritualapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.lorvomex.spiritualapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest extends ServerTest {

    private RegistrationActivity signUp(String email) {
        MainActivity login = Robolectric.setupActivity(MainActivity.class);
        login.findViewById(R.id.txtSignUp).performClick();
        RegistrationActivity activity = (RegistrationActivity) Robolectric.buildActivity(RegistrationActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        ((EditText) activity.findViewById(R.id.edtName)).setText("Ann");
        ((EditText) activity.findViewById(R.id.edtemail)).setText(email);
        ((EditText) activity.findViewById(R.id.edtPassword)).setText("secret");
        activity.findViewById(R.id.btnRegister).performClick();
        return activity;
    }

    @Test
    public void registrationSendsFieldsAndReturnsToLogin() throws Exception {
        answer("/register", "{\"status\":\"success\",\"message\":\"Registered\"}");
        RegistrationActivity activity = signUp("ann@example.com");

        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals("name=Ann&email=ann%40example.com&password=secret", server.takeRequest().getBody().readUtf8());
    }

    @Test
    public void refusedRegistrationStays() throws Exception {
        answer("/register", "{\"status\":\"failed\",\"message\":\"Email already registered\"}");
        RegistrationActivity activity = signUp("ann@example.com");

        await(() -> "Email already registered".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void malformedEmailSendsNothing() {
        RegistrationActivity activity = signUp("ann.example.com");

        assertEquals("Please Enter valid Email Id", ((EditText) activity.findViewById(R.id.edtemail)).getError().toString());
        assertEquals(0, server.getRequestCount());
    }
}
