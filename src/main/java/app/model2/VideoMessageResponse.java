/*
 * Holds a video's comment list reply, read through getters only; each MessageUser pairs an author
 * name with the comment text.
 */
package app.model2;

import java.util.List;

/**
 * A video's comments: {"error": boolean, "message": String, "data": [{"username": String,
 * "message": String}]}.
 */
public class VideoMessageResponse {
    private boolean error;
    private String message;
    private List<MessageUser> data;

    public boolean getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public List<MessageUser> getData() {
        return data;
    }

    /**
     * One comment, with who wrote it and what they wrote.
     */
    public static class MessageUser {
        private String username;
        private String message;

        public String getUsername() {
            return username;
        }

        public String getMessage() {
            return message;
        }
    }
}
