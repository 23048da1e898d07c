// A small replacement for the AnimateHorizontalProgressBar library, because no registry serves it.
// It is the platform's horizontal ProgressBar (max and progress as usual), without the animation.
package com.daasuu.ahp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal ProgressBar. Its progress drawable is the theme's horizontal one, a LayerDrawable
 * whose layer 1 is the secondary progress, unless the layout sets android:progressDrawable.
 */
public class AnimateHorizontalProgressBar extends ProgressBar {

    public AnimateHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
