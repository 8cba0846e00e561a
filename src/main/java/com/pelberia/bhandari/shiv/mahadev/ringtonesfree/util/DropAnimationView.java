/*
 * Keeps a list of flowers, each holding a position, a speed and a picture index. Every onDraw
 * moves each flower down by its speed and then asks for the next animation frame, so the fall runs
 * as long as the list is not empty. startDrop fills the list with 15 flowers and stopDrop empties
 * it, which ends the frame loop. setDrawables must be called first, since startDrop adds no
 * flowers while there are no drawables.
 */
package com.pelberia.bhandari.shiv.mahadev.ringtonesfree.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Random;

/**
 * Flowers falling down over the screen, redrawn every frame while started.
 */
public class DropAnimationView extends View {
    /**
     * Shared by every instance: false only while some view is dropping.
     */
    public static boolean isStopped = true;
    public Drawable[] drawables = new Drawable[0];
    /**
     * One entry per flower: x, y, speed in pixels per frame, index into drawables.
     */
    public ArrayList<float[]> flowers = new ArrayList<>();
    public Random random = new Random();
    /**
     * The side of each flower: 32 dp in pixels, for example 64 px at density 2.
     */
    public int size = (int) (32 * getResources().getDisplayMetrics().density);

    public DropAnimationView(Context context) {
        super(context);
    }

    public DropAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DropAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDrawables(int... resIds) {
        drawables = new Drawable[resIds.length];
        for (int i = 0; i < resIds.length; i++) {
            drawables[i] = getContext().getDrawable(resIds[i]);
        }
    }

    public void startDrop() {
        isStopped = false;
        flowers.clear();
        // Each flower starts at a random y from -(height + size - 1) to 0, at or above the top, so
        // they enter the screen at different times.
        for (int i = 0; i < 15 && drawables.length > 0; i++) {
            flowers.add(newFlower(-random.nextInt(getHeight() + size)));
        }
        invalidate();
    }

    public void stopDrop() {
        isStopped = true;
        flowers.clear();
        invalidate();
    }

    public float[] newFlower(float y) {
        // x runs from 0 to width - size - 1, so a flower stays inside the view. Math.max keeps the
        // bound at least 1 when the view is narrower than a flower, since nextInt needs a positive
        // bound. Speed is 3 to 8 pixels per frame.
        return new float[]{random.nextInt(Math.max(1, getWidth() - size)), y, 3 + random.nextInt(6), random.nextInt(drawables.length)};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // An empty list returns before the next frame is posted; this is how stopDrop ends the
        // loop.
        if (flowers.isEmpty()) {
            return;
        }
        for (int i = 0; i < flowers.size(); i++) {
            float[] f = flowers.get(i);
            f[1] += f[2];
            // A flower that left the bottom starts again above the top.
            if (f[1] > getHeight()) {
                f = newFlower(-size);
                flowers.set(i, f);
            }
            Drawable d = drawables[(int) f[3]];
            d.setBounds((int) f[0], (int) f[1], (int) f[0] + size, (int) f[1] + size);
            d.draw(canvas);
        }
        postInvalidateOnAnimation();
    }
}
