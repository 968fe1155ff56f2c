/*
 * Builds a TextView badge that reparents its target when constructed. setBadgePosition maps the
 * POSITION_* constants to FrameLayout gravity on the badge's own params. hide makes it GONE, and
 * nothing here makes it visible again, so callers set visibility themselves.
 */
package com.cylarel.app.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small text badge over a corner of a target view. The target is wrapped in a FrameLayout in
 * its place (same index and layout params), and the badge lies on top of it, hidden at first.
 */
public class BadgeView extends TextView {

    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;
    public static final int POSITION_CENTER = 5;

    public BadgeView(Context context, View target) {
        super(context);
        setVisibility(View.GONE);
        // The params must be FrameLayout.LayoutParams before setBadgePosition runs, because that
        // method casts getLayoutParams to this type.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
        setBadgePosition(POSITION_TOP_RIGHT);
        ViewGroup parent = (ViewGroup) target.getParent();
        // A target with no parent is left where it is, and the badge is never added to any
        // container.
        if (parent != null) {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams targetParams = target.getLayoutParams();
            // The target is removed before the container is inserted, so the container takes the
            // target's old index. A target at index 2 leaves the container at index 2.
            parent.removeView(target);
            FrameLayout container = new FrameLayout(context);
            parent.addView(container, index, targetParams);
            // The target fills the container, and the container carries the target's old params,
            // so the target keeps its former size in the parent.
            container.addView(target, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Added after the target, so the badge is drawn on top of it.
            container.addView(this);
        }
    }

    /**
     * Puts the badge in one corner of the target, or in its centre (POSITION_* values).
     */
    public void setBadgePosition(int position) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        switch (position) {
            case POSITION_TOP_LEFT:
                params.gravity = Gravity.LEFT | Gravity.TOP;
                break;
            case POSITION_BOTTOM_LEFT:
                params.gravity = Gravity.LEFT | Gravity.BOTTOM;
                break;
            case POSITION_BOTTOM_RIGHT:
                params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                break;
            case POSITION_CENTER:
                params.gravity = Gravity.CENTER;
                break;
            case POSITION_TOP_RIGHT:
            default:
                params.gravity = Gravity.RIGHT | Gravity.TOP;
                break;
        }
        // Setting the params again makes the changed gravity take effect on the next layout.
        setLayoutParams(params);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
