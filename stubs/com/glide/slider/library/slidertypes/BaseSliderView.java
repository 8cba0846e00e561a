// Stand-in for the Glide image slider's BaseSliderView: one slide, its image and how to load it.
package com.glide.slider.library.slidertypes;

import android.net.Uri;

import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * SliderLayout shows imageUrl with requestOptions.
 */
public abstract class BaseSliderView {
    public String imageUrl;
    public File imageFile;
    public int imageRes;
    public Uri imageUri;
    public RequestOptions requestOptions = new RequestOptions();
    public boolean progressBarVisible;
}
