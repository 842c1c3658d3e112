/*
 * Gson target for the login answer: a message plus a details list whose entries carry the user id
 * and role that the tests find stored in the session.
 */
package com.lorvomex.spiritualapp.model;

import java.util.List;

public class LoginResponse {

    private String message;
    private List<Detail> details;

    public String getMessage() {
        return message;
    }

    public List<Detail> getDetails() {
        return details;
    }

    /**
     * One account entry; the role values used in the tests are USER and ADMIN.
     */
    public static class Detail {
        private String id;
        private String role;

        public String getId() {
            return id;
        }

        public String getRole() {
            return role;
        }
    }
}
