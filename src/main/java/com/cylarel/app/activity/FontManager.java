/*
 * Gives text views one shared typeface while keeping each view's own bold or italic style; the
 * single instance is created lazily under the class lock.
 */
package com.cylarel.app.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * 字体管理: the one typeface the app's texts are drawn with. The app ships no font file, so it
 * is the system default.
 */
public class FontManager {
    private static FontManager instance;

    /**
     * Public and changeable, and a new value reaches only views styled after the change.
     */
    public Typeface typeface;

    private FontManager() {
        typeface = Typeface.DEFAULT;
    }

    public static synchronized FontManager getInstance(Context context) {
        if (instance == null) {
            instance = new FontManager();
        }
        return instance;
    }

    /**
     * Sets the typeface and keeps the view's own style, e.g. bold stays bold. Null is ignored.
     */
    public void applyFont(TextView textView) {
        if (textView == null) {
            return;
        }
        Typeface current = textView.getTypeface();
        // A view with no typeface yet is given the NORMAL style.
        textView.setTypeface(typeface, current != null ? current.getStyle() : Typeface.NORMAL);
    }
}
