// Stand-in for the Glide image slider's DescriptionAnimation: kept as a marker, animates nothing.
package com.glide.slider.library.animations;

public class DescriptionAnimation implements BaseAnimationInterface {
}
