/*
 * Holds one chat message, filled by Gson from a chatList answer or built in code through the
 * setters. Only sendby, updatedAt and msg can be read back.
 */
package com.lorvomex.spiritualapp.model;

/**
 * One chat message: sendby wrote msg to sendto.
 */
public class ChatArrayLIstDetailResponse {

    private String id;
    private String sendto;
    private String sendby;
    private String type;
    private String updatedAt;
    private String status;
    private String msg;
    private String byfname;
    private String tofname;

    public void setId(String id) {
        this.id = id;
    }

    public void setSendto(String sendto) {
        this.sendto = sendto;
    }

    /**
     * In the chat tests, a message whose sendby equals the logged-in user's id is shown on the
     * right and the other party's messages are shown on the left.
     */
    public String getSendby() {
        return sendby;
    }

    public void setSendby(String sendby) {
        this.sendby = sendby;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * updatedAt stays a plain string such as "10:00"; nothing here parses it.
     */
    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setByfname(String byfname) {
        this.byfname = byfname;
    }

    public void setTofname(String tofname) {
        this.tofname = tofname;
    }
}
