/*
 * One video-history row as read by Gson; both totals stay strings exactly as the server sends
 * them.
 */
package com.lorvomex.spiritualapp.model;

public class AdminVideoHistoryDetailList {

    private String totalAmount;
    private String totalBalance;

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getTotalBalance() {
        return totalBalance;
    }
}
