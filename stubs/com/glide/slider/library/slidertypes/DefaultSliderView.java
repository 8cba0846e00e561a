// Stand-in for the Glide image slider's DefaultSliderView: a slide with just an image.
package com.glide.slider.library.slidertypes;

import android.content.Context;

public class DefaultSliderView extends BaseSliderView {
    public DefaultSliderView(Context context) {
    }
}
