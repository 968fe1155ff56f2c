/*
 * LinearLayout that pads its top by the status bar height and paints that strip a solid color, and
 * optionally pads its bottom by the navigation bar height. Attributes are read before init, which
 * converts the flags into padding and a Paint. onDraw fills the top padding strip.
 * onApplyWindowInsets rewrites the incoming insets to the same top and bottom values so the
 * padding and the insets agree.
 */
package com.cylarel.app.jude.fitsystemwindowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.WindowInsets;
import android.widget.LinearLayout;

import com.cylarel.app.R;

public class FitSystemWindowsLinearLayout extends LinearLayout {
    
    /**
     * 是否drawStatusBar状态栏
     */
    private boolean drawStatusBar;
    
    /**
     * 是否适应导航栏
     */
    private boolean fitNavigationBar;
    
    /**
     * 状态栏颜色，默认透明
     */
    private int statusBarColor = 0;
    
    private Paint statusBarPaint;
    
    /**
     * Static, so every instance of this class shares the height last measured through
     * SystemBarUtils.
     */
    private static int statusBarHeight;
    private static int navigationBarHeight;
    /**
     * The padding applied in init: 0 below Lollipop or when the flag is off. onDraw and
     * onApplyWindowInsets read these rather than the heights.
     */
    private int topPadding = 0;
    private int bottomPadding = 0;
    
    /**
     * Code-only construction never calls loadAttributes. The flags stay false and the color 0, so
     * no padding is added and nothing is painted.
     */
    public FitSystemWindowsLinearLayout(Context context) {
        super(context);
        init();
    }
    
    public FitSystemWindowsLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Has to precede init, because init turns these flags and the color into padding and
        // paint.
        loadAttributes(attrs);
        init();
    }
    
    public FitSystemWindowsLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(attrs);
        init();
    }
    
    protected void loadAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.fit_system_windows);
        try {
            TypedValue typedValue = new TypedValue();
            // Uses the theme's colorPrimary as the default color when it resolves to a resource;
            // otherwise the default is 0, which is transparent.
            getContext().getTheme().resolveAttribute(android.R.attr.colorPrimary, typedValue, true);
            if (typedValue.resourceId != 0) {
                statusBarColor = typedArray.getColor(R.styleable.fit_system_windows_status_bar_color, getResources().getColor(typedValue.resourceId));
            } else {
                statusBarColor = typedArray.getColor(R.styleable.fit_system_windows_status_bar_color, statusBarColor);
            }
            // Painting the status bar defaults to on, and navigation bar padding defaults to off.
            drawStatusBar = typedArray.getBoolean(R.styleable.fit_system_windows_draw_status_bar, true);
            fitNavigationBar = typedArray.getBoolean(R.styleable.fit_system_windows_with_navigation_bar, false);
        } finally {
            // The finally block recycles the array even if reading an attribute fails.
            typedArray.recycle();
        }
    }
    
    private void init() {
        // Needed because a ViewGroup skips onDraw by default, which would leave the strip
        // unpainted.
        setWillNotDraw(false);
        
        statusBarHeight = SystemBarUtils.getStatusBarHeight(getContext());
        navigationBarHeight = SystemBarUtils.getNavigationBarHeight(getContext());
        
        int top = 0;
        int bottom = 0;
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (drawStatusBar) {
                top = statusBarHeight;
            }
            // The bottom padding needs the attribute plus a navigation bar reported by
            // SystemBarUtils.
            if (fitNavigationBar && SystemBarUtils.hasNavigationBar(getContext())) {
                bottom = navigationBarHeight;
            }
        }
        setPadding(0, top, 0, bottom);
        topPadding = top;
        bottomPadding = bottom;
        
        statusBarPaint = new Paint();
        statusBarPaint.setColor(statusBarColor);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawStatusBar) {
            // The rectangle spans from y 0 to topPadding, which covers the top padding; when
            // topPadding is 0 nothing visible is drawn.
            canvas.drawRect(0, 0, getRight(), topPadding, statusBarPaint);
        }
    }
    
    public void setStatusBarColor(int color) {
        this.statusBarColor = color;
        statusBarPaint.setColor(color);
        // Changes only the paint color, then invalidates so onDraw repaints the strip; padding is
        // untouched.
        invalidate();
    }
    
    @Override
    public final WindowInsets onApplyWindowInsets(WindowInsets insets) {
        // Insets are only rewritten from API 20 up; on older versions they are returned as given.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            int bottom = insets.getSystemWindowInsetBottom();
            // Only a bottom inset exactly equal to the navigation bar height is replaced by
            // bottomPadding. If the bar is 126 px and fitNavigationBar is off, 126 becomes 0, but
            // 800 passes through as 800.
            if (insets.getSystemWindowInsetBottom() == navigationBarHeight) {
                bottom = bottomPadding;
            }
            // The top always becomes topPadding and the sides become 0 before the framework sees
            // the insets.
            insets = super.onApplyWindowInsets(insets.replaceSystemWindowInsets(0, topPadding, 0, bottom));
        }
        return insets;
    }
}
