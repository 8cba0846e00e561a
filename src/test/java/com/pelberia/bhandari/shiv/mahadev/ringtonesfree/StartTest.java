/*
 * Drives a cold start in Robolectric, where posted work runs only when the test idles the main
 * looper. The test builds the splash activity and runs what is already due, then checks that
 * nothing has started yet. It then advances the clock past the delay and replays the captured
 * intent into a fresh MainActivity. Last, it checks that activity's list and the texts on screen.
 */
package com.pelberia.bhandari.shiv.mahadev.ringtonesfree;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.activity.MainActivity;
import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.activity.SplashActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: the launcher's SplashActivity asks the update stand-in, hears there is no update, and
 * 2.5 s later opens MainActivity's dashboard. Prints the texts of the screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends ServerTest {
    @Test
    public void launcherReachesTheDashboard() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // idle() runs only tasks that are already due, so the delayed launch stays queued and the
        // peek must find nothing.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
        // Moving the clock 2500 ms fires the delayed start; getNextStartedActivity then takes that
        // intent off the queue.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Robolectric records started activities instead of launching them, so the intent is built
        // into a new activity by hand.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        RecyclerView list = main.findViewById(R.id.recyclerview);
        assertEquals(4, list.getAdapter().getItemCount());
        List<String> shown = texts(main.getWindow().getDecorView());
        System.out.println("Screen: " + main.getClass().getSimpleName() + " " + shown);
        // The count covers every text under the decor view, not only the rows of the list.
        assertEquals(5, shown.size());
    }
}
