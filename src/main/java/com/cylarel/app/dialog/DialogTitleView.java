/*
 * A header view for dialogs that inflates a title and subtitle layout, with a button well and a
 * divider, into itself. Its parts are exposed as public fields that CommonDialog reads and edits
 * directly. setMode switches between a larger normal title and a compact one that clears and shows
 * the button well.
 */
package com.cylarel.app.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylarel.app.R;
import com.cylarel.app.activity.FontManager;

public class DialogTitleView extends FrameLayout {

	public static final int MODE_NORMAL = 0;
	public static final int MODE_COMPACT = 1;
	
	public LinearLayout titleLayout;
	public LinearLayout buttonLayout;
	public TextView titleView;
	public TextView subtitleView;
	public View divider;
	
	public DialogTitleView(Context context) {
		super(context);
		initViews();
	}
	
	public DialogTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
	public DialogTitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}
	
	private void initViews() {
		// The layout is attached to this FrameLayout, so the inflated views become its children.
		inflate(getContext(), R.layout.view_dialog_header, this);

		titleLayout = (LinearLayout)findViewById(R.id.dialog_title_layout);
		titleView = (TextView)findViewById(R.id.title_tv);
		subtitleView = (TextView)findViewById(R.id.subtitle_tv);
		buttonLayout = (LinearLayout)findViewById(R.id.button_well);
		divider = findViewById(R.id.title_divder);

    FontManager.getInstance(getContext()).applyFont(titleView);
    FontManager.getInstance(getContext()).applyFont(subtitleView);
	}
	
	public void addButton(View view, OnClickListener listener) {
		view.setOnClickListener(listener);
		buttonLayout.addView(view);
	}
	
	public void setMode(int mode) {
		int padding = (int) getContext().getResources().getDimension(R.dimen.global_dialog_padding);
		
		if (mode == MODE_COMPACT) {
			buttonLayout.removeAllViews();
			buttonLayout.setVisibility(View.VISIBLE);
			
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			// Integer halving: for example, a padding of 15 pixels becomes 7.
			padding = padding/2;
		} else {
			// Normal mode leaves buttonLayout and its buttons as they are.
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		}
		
		titleView.setPadding(padding, padding, padding, padding);
	}
}
