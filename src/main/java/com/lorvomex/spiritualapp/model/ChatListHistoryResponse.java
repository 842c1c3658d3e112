/*
 * Gson target for the bookingHistory answer; an answer without details leaves the list null.
 */
package com.lorvomex.spiritualapp.model;

import java.util.List;

public class ChatListHistoryResponse {

    private List<ChatListDetailHistory> details;

    public List<ChatListDetailHistory> getDetails() {
        return details;
    }
}
