/*
 * Turns ViewPager pages about the Y axis like cube faces. Pages more than one width from centre
 * are hidden. A page left of centre turns about its right edge, a page right of centre about its
 * left edge, and the rotation grows with distance up to 90°.
 */
package app.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class RotateYPageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View view, float position) {
        float angle;
        if (position < -1.0f) {
            view.setAlpha(0.0f);
            return;
        }
        if (position <= 0.0f) {
            view.setAlpha(1.0f);
            view.setPivotX((float) view.getWidth());
            angle = -90.0f;
        } else if (position <= 1.0f) {
            view.setAlpha(1.0f);
            view.setPivotX(0.0f);
            angle = 90.0f;
        } else {
            view.setAlpha(0.0f);
            return;
        }
        // Position −0.5 gives −45° and 0.5 gives 45°; at position 0 the page is flat.
        view.setRotationY(angle * Math.abs(position));
    }
}
