/*
 * Gson reads the answer's details array into this list; an answer without details leaves it null.
 */
package com.lorvomex.spiritualapp.model;

import java.util.List;

public class AdminChatListHistoryResponse {

    private List<AdminChatListDetailHistory> details;

    public List<AdminChatListDetailHistory> getDetails() {
        return details;
    }
}
