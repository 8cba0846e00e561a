package app.model2;

/**
 * A user, as the JSON object {"id": int, "profilename": String, "imagepath": String,
 * "islogin": boolean}. A new instance (id 0, not logged in) stands for nobody signed in.
 */
public class UserProfile {
    private int id;
    private String profilename;
    private String imagepath;
    private boolean islogin;

    public int getId() {
        return id;
    }

    public String getProfilename() {
        return profilename;
    }

    public void setProfilename(String profilename) {
        this.profilename = profilename;
    }

    public String getImagepath() {
        return imagepath;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }

    public boolean getIslogin() {
        return islogin;
    }

    public void setIslogin(boolean islogin) {
        this.islogin = islogin;
    }
}
