package com.lorvomex.spiritualapp.model;

/**
 * One row of the admin's chat history: the same fields as a user's history row.
 */
public class AdminChatListDetailHistory extends ChatListDetailHistory {
}
