package com.pelberia.bhandari.shiv.mahadev.ringtonesfree.activity;

import android.app.Application;

/**
 * The application. Its getters give the ad placement and the server's endpoint URLs, all built
 * from one setting: the server's base URL (system property "server.url", this machine by default).
 */
public class App extends Application {

    /**
     * The app id sent with the video list and sign-in requests.
     */
    public static String sliceValue = "1";

    public static String serverUrl() {
        return System.getProperty("server.url", "http://127.0.0.1:8089/");
    }

    /**
     * The native ad placement id.
     */
    public static String stringFromJNIFBN() {
        return "native_placement";
    }

    public static String stringFromJNIeobj12() {
        return serverUrl() + "signin";
    }

    public static String stringFromJNIeobj15() {
        return serverUrl() + "updateprofile";
    }

    public static String stringFromJNIeobj18() {
        return serverUrl() + "videolist";
    }

    public static String stringFromJNIeobj20() {
        return serverUrl() + "likedvideos";
    }

    public static String stringFromJNIupdateCount() {
        return serverUrl() + "updatecount";
    }

    public static String stringFromJNIgetMessage() {
        return serverUrl() + "getmessage";
    }

    public static String stringFromJNIaddMessage() {
        return serverUrl() + "addmessage";
    }

    public static String stringFromJNIgetSupportList() {
        return serverUrl() + "supportlist";
    }

    public static String stringFromJNIaddSupportMessage() {
        return serverUrl() + "addsupportmessage";
    }

    public static String stringFromJNIgetmusicimagelist() {
        return serverUrl() + "musicimagelist";
    }
}
