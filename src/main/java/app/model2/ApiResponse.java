package app.model2;

import java.util.List;

/**
 * The video list reply: {"error": boolean, "message": String, "ids": String (the served video ids,
 * comma separated; empty at the end of the list), "data": [VideoItem]}.
 */
public class ApiResponse {
    private boolean error;
    private String message;
    private String ids;
    private List<VideoItem> data;

    public boolean getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public String getIds() {
        return ids;
    }

    public List<VideoItem> getData() {
        return data;
    }
}
