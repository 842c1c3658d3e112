/*
 * Gson target for the chatList answer; details keeps the messages in the order of the JSON array.
 */
package com.lorvomex.spiritualapp.model;

import java.util.List;

public class ChatArrayLIstResponse {

    private List<ChatArrayLIstDetailResponse> details;

    public List<ChatArrayLIstDetailResponse> getDetails() {
        return details;
    }
}
