package app.model2;

/**
 * The add comment and add support message reply: {"error": boolean, "message": String, "data":
 * {"totalmessage": String}}.
 */
public class VideoDataResponse {
    private boolean error;
    private String message;
    private Data data;

    public boolean getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * The video's comment count after the add, as a string.
         */
        private String totalmessage;

        public String getTotalmessage() {
            return totalmessage;
        }
    }
}
