package com.pelberia.bhandari.shiv.mahadev.ringtonesfree;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;

import app.util2.PrefManager;
import server.AppServer;

/**
 * Starts the server stand-in for each test and points the app at it (the one setting,
 * "server.url").
 */
public abstract class ServerTest {
    public AppServer server;

    @Before
    public void startServer() throws Exception {
        server = AppServer.start(0);
        System.setProperty("server.url", "http://127.0.0.1:" + server.port() + "/");
        // PrefManager keeps one instance; each test has a new application.
        PrefManager.instance = null;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Lets server replies reach the main looper until the condition holds. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The texts of the visible TextViews under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
