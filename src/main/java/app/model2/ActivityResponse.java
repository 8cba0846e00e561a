package app.model2;

import java.util.List;

/**
 * The support thread: {"error": boolean, "message": String, "data": [{"type": String ("admin" for
 * the support team's replies), "username": String, "message": String}]}.
 */
public class ActivityResponse {
    private boolean error;
    private String message;
    private List<ActivityItem> data;

    public boolean getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public List<ActivityItem> getData() {
        return data;
    }

    public static class ActivityItem {
        private String type;
        private String username;
        private String message;

        public String getType() {
            return type;
        }

        public String getUsername() {
            return username;
        }

        public String getMessage() {
            return message;
        }
    }
}
