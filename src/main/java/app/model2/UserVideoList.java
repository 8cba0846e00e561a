package app.model2;

import java.util.List;

/**
 * The liked videos reply: {"error": boolean, "message": String, "postcount": int, "username":
 * String, "displayuserid": String, "userimagepath": String, "data": [VideoItem]}.
 */
public class UserVideoList {
    private boolean error;
    private String message;
    private int postcount;
    private String username;
    private String displayuserid;
    private String userimagepath;
    private List<VideoItem> data;

    public boolean getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public int getPostcount() {
        return postcount;
    }

    public String getUsername() {
        return username;
    }

    public String getDisplayuserid() {
        return displayuserid;
    }

    public String getUserimagepath() {
        return userimagepath;
    }

    public List<VideoItem> getData() {
        return data;
    }
}
