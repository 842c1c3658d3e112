/*
 * Gson fills details from the admin video history answer, leaving it null when the key is absent.
 */
package com.lorvomex.spiritualapp.model;

import java.util.List;

public class AdminVideoHistoryResponse {

    private List<AdminVideoHistoryDetailList> details;

    public List<AdminVideoHistoryDetailList> getDetails() {
        return details;
    }
}
