/*
 * Grow-in effect: two animators scale the target's X and Y from startScale up to full size, with
 * half size as the default.
 */
package com.cylarel.app.update.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class ScaleAnimator extends BaseAnimator {
    private static final float defaultScale = 0.5f;
    private final float startScale;

    public ScaleAnimator() {
        this(defaultScale);
    }

    public ScaleAnimator(float startScale) {
        this.startScale = startScale;
    }

    @Override
    public Animator[] createAnimators(View target) {
        // Both axes share the same start, so playing them together scales the view evenly. The
        // ObjectAnimator array fits the Animator[] return type.
        return new ObjectAnimator[]{
                ObjectAnimator.ofFloat(target, "scaleX", startScale, 1.0f),
                ObjectAnimator.ofFloat(target, "scaleY", startScale, 1.0f)
        };
    }
}
