/*
 * Contract for entry effects: given a view, a subclass returns the property animators to play on
 * it.
 */
package com.cylarel.app.update.animation;

import android.animation.Animator;
import android.view.View;

public abstract class BaseAnimator {
    public abstract Animator[] createAnimators(View target);
}
