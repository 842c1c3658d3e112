/*
 * Robolectric tests for the user and admin chat screens and for the push service, run against
 * ServerTest's mock server. Each test sets the session and the server's answers before starting an
 * activity. It then waits for the Retrofit callbacks to fill the message list and checks each
 * row's text and the horizontal gravity that marks the sender's side. Request bodies taken from
 * the server confirm which ids each screen sends.
 */
package com.lorvomex.spiritualapp.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.lorvomex.spiritualapp.R;
import com.lorvomex.spiritualapp.service.MyFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChatTest extends ServerTest {

    /**
     * Two messages between users 27 and 26 in display order; the same body serves the user test
     * and the admin test, where the sides swap.
     */
    private static final String CONVERSATION = "{\"details\":[{\"sendby\":\"27\",\"sendto\":\"26\",\"msg\":\"Hello\",\"updatedAt\":\"10:00\"},"
            + "{\"sendby\":\"26\",\"sendto\":\"27\",\"msg\":\"Welcome\",\"updatedAt\":\"10:01\"}]}";

    private static RecyclerView awaitRows(AppCompatActivity activity, int count) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.messageRecyclerView_id);
        // Callbacks are posted to the main looper later, so the row count is polled instead of
        // checked at once.
        await(() -> list.getChildCount() == count);
        return list;
    }

    private static void assertRow(RecyclerView list, int position, String message, int side) {
        LinearLayout row = (LinearLayout) list.getLayoutManager().findViewByPosition(position);
        assertEquals(message, ((TextView) row.findViewById(R.id.txtMessage)).getText().toString());
        // Masking keeps only the horizontal part of the row's gravity, so a vertical flag set with
        // it does not affect the comparison with LEFT or RIGHT.
        assertEquals(side, row.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
    }

    private static void type(AppCompatActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.editTextMessage)).setText(text);
        // Fills the message box and clicks send, the same path a user's tap takes.
        activity.findViewById(R.id.img_sendmessage_id).performClick();
    }

    private static void push(String message, String senderId) {
        // Calls onMessageReceived directly on a service built by Robolectric, with the two data
        // keys the service reads.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(
                new RemoteMessage.Builder("app").addData("message", message).addData("senderId", senderId).build());
    }

    @Test
    public void chatShowsConversationSendsAndReceivesPushes() throws Exception {
        logIn("27", "USER");
        answer("/chatList", CONVERSATION);
        answer("/sendMessage", "{\"status\":\"success\"}");
        ChatActivity activity = Robolectric.setupActivity(ChatActivity.class);

        RecyclerView list = awaitRows(activity, 2);
        assertRow(list, 0, "Hello", Gravity.RIGHT);
        assertRow(list, 1, "Welcome", Gravity.LEFT);
        // takeRequest returns requests in arrival order, so this is the history load made when the
        // screen opened.
        assertEquals("receiverId=26&userId=27", server.takeRequest().getBody().readUtf8());

        // An empty message is sent first; the count of 2 below, the history load plus "Thanks",
        // shows that the empty message made no request.
        type(activity, "");
        type(activity, "Thanks");
        // The sent message appears as a third row, on the right.
        awaitRows(activity, 3);
        assertRow(list, 2, "Thanks", Gravity.RIGHT);
        assertEquals("userId=27&receiverId=26&message=Thanks", server.takeRequest().getBody().readUtf8());
        assertEquals(2, server.getRequestCount());

        // A push from 26 while the chat is open reaches the screen through the service's local
        // broadcast and adds a fourth row on the left.
        push("See you", "26");
        awaitRows(activity, 4);
        assertRow(list, 3, "See you", Gravity.LEFT);
    }

    @Test
    public void adminChatUsesReceiverId() throws Exception {
        logIn("26", "ADMIN");
        answer("/chatList", CONVERSATION);
        answer("/sendMessage", "{\"status\":\"success\"}");
        // The admin screen takes the other party from the RECEIVER_ID extra, here 27.
        AdminChatActivity activity = (AdminChatActivity) Robolectric.buildActivity(AdminChatActivity.class,
                new Intent().putExtra("RECEIVER_ID", "27")).setup().get();

        RecyclerView list = awaitRows(activity, 2);
        // Viewed by 26, the same conversation puts 27's "Hello" on the left and 26's "Welcome" on
        // the right.
        assertRow(list, 0, "Hello", Gravity.LEFT);
        assertRow(list, 1, "Welcome", Gravity.RIGHT);
        assertEquals("receiverId=27&userId=26", server.takeRequest().getBody().readUtf8());

        type(activity, "Blessings");
        assertEquals("userId=26&receiverId=27&message=Blessings", server.takeRequest().getBody().readUtf8());
        // The input box is emptied after a send.
        assertEquals("", ((EditText) activity.findViewById(R.id.editTextMessage)).getText().toString());

        // After the send endpoint is made to fail, one more send must still end in a toast.
        fail("/sendMessage");
        type(activity, "Again");
        await(() -> ShadowToast.getLatestToast() != null);
    }

    @Test
    public void unansweredHistoryShowsToastInBothChats() throws Exception {
        logIn("27", "USER");
        Robolectric.setupActivity(ChatActivity.class);
        await(() -> ShadowToast.shownToastCount() == 1);
        Robolectric.buildActivity(AdminChatActivity.class, new Intent().putExtra("RECEIVER_ID", "26")).setup();
        await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("HTTP 404 Client Error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushNotificationOpensTheChatForTheRole() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        logIn("27", "USER");
        push("Hi", "26");
        // Unwraps the notification's PendingIntent to the intent a tap would start.
        Intent tap = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(ChatActivity.class.getName(), tap.getComponent().getClassName());

        // Logging in again as ADMIN changes the stored role that the service reads on the next
        // push.
        logIn("26", "ADMIN");
        push("Hi", "27");
        // The notification id 0 is reused, so the admin push replaced the first notification and
        // get(0) is the newest one.
        tap = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(AdminChatActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("27", tap.getStringExtra("RECEIVER_ID"));
    }
}
