package app.model2;

/**
 * The count update reply: {"error": boolean, "message": String}.
 */
public class GenericResponse {
    private boolean error;
    private String message;

    public boolean getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
