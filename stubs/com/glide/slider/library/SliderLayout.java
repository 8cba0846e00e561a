// Stand-in for the Glide image slider's SliderLayout: shows its slides' images one after another
// with Glide, changing every duration ms. Transformers, indicators and animations are kept but not
// drawn.
package com.glide.slider.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.glide.slider.library.animations.BaseAnimationInterface;
import com.glide.slider.library.slidertypes.BaseSliderView;

import java.util.ArrayList;
import java.util.List;

public class SliderLayout extends RelativeLayout {
    public enum Transformer { Default, Accordion }

    public enum PresetIndicators { Center_Bottom }

    public List<BaseSliderView> sliders = new ArrayList<>();
    public int currentPosition;
    public ImageView imageView;
    public long duration = 4000;
    public boolean cycling;
    public boolean stopCyclingWhenTouch = true;
    public Transformer transformer = Transformer.Default;
    public PresetIndicators indicator = PresetIndicators.Center_Bottom;
    public BaseAnimationInterface customAnimation;
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Shows the next slide and schedules the one after.
     */
    public Runnable cycle = new Runnable() {
        public void run() {
            show((currentPosition + 1) % sliders.size());
            handler.postDelayed(this, duration);
        }
    };

    public SliderLayout(Context context) {
        this(context, null);
    }

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The first slide is shown at once and starts the cycling.
     */
    public void addSlider(BaseSliderView slider) {
        sliders.add(slider);
        if (sliders.size() == 1) {
            show(0);
            cycling = true;
            handler.postDelayed(cycle, duration);
        }
    }

    /**
     * Removes every slide and stops the cycling; the next addSlider starts it again.
     */
    public void removeAllSliders() {
        stopAutoCycle();
        sliders.clear();
    }

    public void show(int position) {
        currentPosition = position;
        BaseSliderView slider = sliders.get(position);
        Glide.with(getContext()).load(slider.imageUrl).apply(slider.requestOptions).into(imageView);
    }

    /**
     * A running cycle restarts with the new duration.
     */
    public void setDuration(long duration) {
        this.duration = duration;
        if (cycling) {
            handler.removeCallbacks(cycle);
            handler.postDelayed(cycle, duration);
        }
    }

    public void stopAutoCycle() {
        cycling = false;
        handler.removeCallbacks(cycle);
    }

    public void stopCyclingWhenTouch(boolean stop) {
        stopCyclingWhenTouch = stop;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (stopCyclingWhenTouch && event.getAction() == MotionEvent.ACTION_DOWN) {
            stopAutoCycle();
        }
        return false;
    }

    public void setPresetTransformer(Transformer transformer) {
        this.transformer = transformer;
    }

    public void setPresetIndicator(PresetIndicators indicator) {
        this.indicator = indicator;
    }

    public void setCustomAnimation(BaseAnimationInterface animation) {
        this.customAnimation = animation;
    }
}
