/*
 * A single shared touch listener that returns true for every event, so touches stop at any view it
 * is set on.
 */
package app.player;

import android.view.MotionEvent;
import android.view.View;

public final class ConsumeTouchListener implements View.OnTouchListener {

    public static final ConsumeTouchListener INSTANCE = new ConsumeTouchListener();

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    private ConsumeTouchListener() {
    }
}
