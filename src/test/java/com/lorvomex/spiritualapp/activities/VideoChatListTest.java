package com.lorvomex.spiritualapp.activities;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvomex.spiritualapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoChatListTest extends ServerTest {

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void adminHomeShowsChatAndVideoHistory() throws Exception {
        logIn("26", "ADMIN");
        answer("/adminChatHistory", "{\"details\":[{\"lessonId\":\"2026-11-02\",\"score\":\"30\",\"scorePayment\":\"30 min\",\"amount\":\"$ 25\"}]}");
        answer("/adminVideoHistory", "{\"details\":[{\"totalAmount\":\"2026-11-03\",\"totalBalance\":\"45\"},"
                + "{\"totalAmount\":\"2026-11-04\",\"totalBalance\":\"20\"}]}");
        VideoChatListActivity activity = Robolectric.setupActivity(VideoChatListActivity.class);
        RecyclerView chats = activity.findViewById(R.id.chatRecyclerView);
        RecyclerView videos = activity.findViewById(R.id.videoRecyclerView);

        await(() -> chats.getChildCount() == 1 && videos.getChildCount() == 2);
        assertEquals("Date: 2026-11-02", text(chats, 0, R.id.txtDate));
        assertEquals("Time: 20 Min.", text(videos, 1, R.id.txtTime));
        assertEquals("userId=26", server.takeRequest().getBody().readUtf8());
    }

    @Test
    public void unansweredHistoryShowsToasts() throws Exception {
        Robolectric.setupActivity(VideoChatListActivity.class);
        await(() -> ShadowToast.shownToastCount() == 2);
    }
}
