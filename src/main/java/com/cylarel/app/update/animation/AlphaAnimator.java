/*
 * Fade-in effect: one alpha animator on the target, running from startAlpha to fully opaque.
 */
package com.cylarel.app.update.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class AlphaAnimator extends BaseAnimator {
    /**
     * The default start of 0 makes the view begin fully transparent.
     */
    private static final float defaultAlpha = 0f;
    private final float startAlpha;

    public AlphaAnimator() {
        this(defaultAlpha);
    }

    public AlphaAnimator(float startAlpha) {
        this.startAlpha = startAlpha;
    }

    @Override
    public Animator[] createAnimators(View target) {
        return new Animator[]{
                ObjectAnimator.ofFloat(target, "alpha", startAlpha, 1.0f)
        };
    }
}
