/*
 * One booking row as read by Gson, and also the parent of the admin chat row. Every value, amounts
 * included, stays an unparsed string such as "$ 25".
 */
package com.lorvomex.spiritualapp.model;

public class ChatListDetailHistory {

    private String lessonId;
    private String score;
    private String scorePayment;
    private String amount;

    public String getLessonId() {
        return lessonId;
    }

    public String getScore() {
        return score;
    }

    public String getScorePayment() {
        return scorePayment;
    }

    public String getAmount() {
        return amount;
    }
}
