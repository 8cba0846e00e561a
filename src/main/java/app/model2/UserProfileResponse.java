package app.model2;

/**
 * The sign-in and profile update reply: {"error": boolean, "message": String, "user": UserProfile}.
 */
public class UserProfileResponse {
    private boolean error;
    private String message;
    private UserProfile user;

    public boolean getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public UserProfile getUser() {
        return user;
    }
}
