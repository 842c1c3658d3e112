package com.lorvomex.spiritualapp.model;

/**
 * The answer to a send or a registration: status "success", or another status with a message.
 */
public class SendDataResponse {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
