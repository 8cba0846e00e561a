// Stand-in for the Glide image slider's BaseAnimationInterface: a slide's custom animation.
package com.glide.slider.library.animations;

public interface BaseAnimationInterface {
}
