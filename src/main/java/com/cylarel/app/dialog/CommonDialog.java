/*
 * Builds a dialog from one inflated layout: a DialogTitleView header, a content area and a bar
 * with optional positive and negative buttons. The content area shows either a plain message
 * TextView or a single view in a FrameLayout. initView runs from each constructor and installs the
 * layout with super.setContentView, because this class's own setContentView(View) overloads throw.
 * The content setters swap visibility between the message text and the container, and the button
 * setters keep the dividers matching whichever buttons are visible. onCreate sizes the window from
 * the device type and the static widthMode.
 */
package com.cylarel.app.dialog;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cylarel.app.R;
import com.cylarel.app.activity.FontManager;
import com.cylarel.app.update.NetworkUtils;

/**
 * Dialog with a header, a content area and up to two buttons. Content goes in through
 * setCustomView, setContentView(int), setMessage or the list and message helpers, not
 * setContentView(View).
 */
public class CommonDialog extends Dialog {

	public static final int MODE_DEFAULT = 0;
	public static final int MODE_NARROW = 1;
	public static final int MODE_WIDE = 2;
	/**
	 * This field is static, so it applies to every CommonDialog created afterwards, read in each
	 * dialog's onCreate. On phones, MODE_DEFAULT gives 270dp, MODE_NARROW gives 300dp, and
	 * MODE_WIDE leaves the theme's width. Tablets ignore it.
	 */
	public static int widthMode = MODE_DEFAULT;	
	
	/**
	 * The inset in pixels used by setCustomView(View) and setRichMessage; the list helpers pass 0
	 * instead.
	 */
	private final int padding;

	protected boolean centerText = true;
	
	protected View rootView;
	public DialogInterface.OnClickListener clickListener;
	protected DialogTitleView titleView;
	protected FrameLayout contentContainer;
	protected TextView contentText;
	protected View buttonBarDivider;
	protected View buttonDivider;
	protected Button positiveButton;
	protected Button negativeButton;

	/**
	 * The button listeners use this when no listener was given, and it dismisses the dialog passed
	 * to it.
	 */
	protected DialogInterface.OnClickListener defaultClickListener = new DismissClickListener(this);
	
	public CommonDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		// getDimension returns pixels as a float, which is truncated here.
		padding = (int) getContext().getResources().getDimension(R.dimen.global_dialog_padding);
		initView(context);
	}
	
	protected CommonDialog(Context context, boolean cancelable,OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = context;
		padding = (int) getContext().getResources().getDimension(R.dimen.global_dialog_padding);
		initView(context);
	}
	
	public CommonDialog(Context context) {
	    this(context, R.style.dialog_common);
	    this.context = context;
	}

	private Context context;
	
    @SuppressLint("InflateParams")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void initView(Context context) {
	    this.context = context;
		// The dialog starts non-cancelable, so back presses and outside taps do not cancel it
		// unless a caller calls setCancelable(true). onBackPressed below still dismisses it.
		setCancelable(false);
		// Window features must be requested before any content is installed, which happens at the
		// end of this method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		rootView = LayoutInflater.from(context).inflate(R.layout.dialog_common, null);
		titleView = (DialogTitleView) rootView.findViewById(R.id.dialog_header);
		contentContainer = (FrameLayout) rootView.findViewById(R.id.content_container);
		contentText = (TextView) rootView.findViewById(R.id.content_container_tv);

		FontManager.getInstance(context).applyFont(contentText);
		
		buttonBarDivider = rootView.findViewById(R.id.button_bar_divider);
		buttonDivider = rootView.findViewById(R.id.button_divder);
		positiveButton = (Button) rootView.findViewById(R.id.positive_bt);
		negativeButton = (Button) rootView.findViewById(R.id.negative_bt);

		FontManager.getInstance(context).applyFont(positiveButton);
		FontManager.getInstance(context).applyFont(negativeButton);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
        }
        
        // This calls the superclass directly because the overridden setContentView(View) here
        // throws.
        super.setContentView(rootView);
    }
    
	public void setContentHeight(int height) {
		// Edits the container's current layout params object in place. height is in pixels or a
		// constant such as WRAP_CONTENT.
		ViewGroup.LayoutParams params = contentContainer.getLayoutParams();
		params.height = height;
    }
    
	public void setMessage(String message){
    	// Hides the custom-view container so only the text shows; a later setCustomView reverses
    	// both visibilities.
    	contentContainer.setVisibility(View.GONE);
    	contentText.setVisibility(View.VISIBLE);
    	contentText.setText(message);
    }
	
	public TextView  getTitleTextView(){
		return titleView.titleView;
	}

	@Override 
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState); 

		// The tablet width of 360dp is applied only when it is narrower than the screen; otherwise
		// the theme's width stays.
		if(NetworkUtils.isTablet()){
			int width= (int)NetworkUtils.dpToPx(360);
			int screenWidth= NetworkUtils.getScreenWidth();
			if(width<screenWidth){
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.width = width;
				getWindow().setAttributes(lp);
			}
		} else {		
			int width= (int)NetworkUtils.dpToPx(270);
			if(widthMode == MODE_DEFAULT){
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.width = width;
				getWindow().setAttributes(lp);
			} else if(widthMode == MODE_NARROW){
				width= (int)NetworkUtils.dpToPx(300);
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.width = width;
				getWindow().setAttributes(lp);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Because the dialog is non-cancelable by default, the superclass usually does nothing
		// here, and the explicit dismiss makes back close the dialog anyway.
		super.onBackPressed();
		dismiss();
	}
	
	/**
     * Sets the view to display (Use instead of setContentView(View view))
     */
    public void setCustomView(View view){
    	setCustomView(view, padding);
    }
    
	/**
	 * Sets the view to display (Use instead of setContentView(View view))
	 */
    public void setCustomView(View view, int padding){
    	
    	// Only one content view exists at a time: earlier content is removed and the message text
    	// is hidden.
    	contentContainer.removeAllViews();
    	contentContainer.setVisibility(View.VISIBLE);
    	contentText.setVisibility(View.GONE);
    	contentContainer.setPadding(padding, padding, padding, padding);
    	FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;

		contentContainer.addView(view, params);
	}

	@Override
    public void setContentView(int resLayoutId) {
    	// The layout is inflated without a root and placed in the content container, so the header
    	// and buttons stay.
    	setCustomView(LayoutInflater.from(context).inflate(resLayoutId, null));
    }

	@Override
    public void setContentView(View view) {
    	// This always ends in the two-argument overload, which throws an Error rather than an
    	// Exception, so catch (Exception) does not catch it.
    	setContentView(null, null);
    }
    
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
    	throw new Error("Dialog: User setContent (View view) instead!");
    }

    /**
     * Creates a ListView and populates it with the passed adapter
     */
    public void setListAdapter(BaseAdapter adapter, AdapterView.OnItemClickListener listener) {
    	// Padding 0 lets the rows reach the container's edges, and setDivider(null) removes the
    	// ListView's own dividers.
    	ListView listView = new ListView(rootView.getContext());
    	listView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    	listView.setDivider(null);
    	listView.setAdapter(adapter);
    	listView.setOnItemClickListener(listener);
    	
    	setCustomView(listView, 0);
	}
    
    /**
     * Creates a ListView and populates it with the the items
     */
    public void setItems(CharSequence[] items, AdapterView.OnItemClickListener listener) {
    	ListView listView = new ListView(rootView.getContext());
    	listView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    	// ChoiceAdapter shows radio buttons by default with checkedIndex 0, so the first item
    	// appears checked.
    	listView.setAdapter(new ChoiceAdapter(items));
    	listView.setDivider(null);
    	listView.setOnItemClickListener(listener);
    	
    	setCustomView(listView,0);    	
    }
    
    /**
     * Creates a ListView and populates it with the the items, without radio buttons
     */
    public void setSingleChoiceItems(CharSequence[] items, AdapterView.OnItemClickListener listener) {
    	ListView listView = new ListView(rootView.getContext());
    	listView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    	ChoiceAdapter adapter = new ChoiceAdapter(items);
    	// With the radio buttons hidden, the checked index has no visible effect.
    	adapter.setShowRadio(false);
    	
    	listView.setDivider(null);
    	listView.setAdapter(adapter);
    	listView.setOnItemClickListener(listener);
    	
    	setCustomView(listView, 0);
    }
    
    /**
     * Creates a ListView and populates it with the the items, with single selection shown and 
     * item at position checked
     */
    public void setSingleChoiceItems(CharSequence[] items, int position, AdapterView.OnItemClickListener listener) {
    	ListView listView = new ListView(rootView.getContext());
    	// A transparent cache color hint keeps a solid fill from appearing behind the rows while
    	// the list scrolls.
    	listView.setCacheColorHint(0);
    	listView.setDivider(null);
    	listView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    	// position becomes the checked row; a value outside 0 to length-1 leaves every radio
    	// button unchecked.
    	listView.setAdapter(new ChoiceAdapter(items, position));
    	listView.setOnItemClickListener(listener);
    	
    	setCustomView(listView, 0);
    }
    
    public void setCenterText(boolean centerText) {
    	// Only setRichMessage reads this, so it must be set before setRichMessage or
    	// setHtmlMessage to take effect.
    	this.centerText = centerText;
    }

	public void setHtmlMessage(int msgId){
		setHtmlMessage(getContext().getResources().getString(msgId));
	}

    public void setRichMessage(Spanned rich) {
    	// The text is wrapped in a ScrollView so long messages scroll; the padding goes on the
    	// TextView and the container gets 0.
    	ScrollView view = new ScrollView(getContext());
    	view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    	
    	TextView tv = new TextView(getContext());
    	tv.setTextAppearance(getContext(), R.style.dialog_pinterest_text);
    	tv.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    	tv.setPadding(padding, padding, padding, padding);
    	
    	if (centerText) {
    		tv.setGravity(Gravity.CENTER);
    	}
    	
    	tv.setLineSpacing(0, 1.3f);
    	
    	tv.setText(rich);
    	// The color is set after the text appearance, so black overrides the style's color.
    	tv.setTextColor(getContext().getResources().getColor(R.color.black));
    	FontManager.getInstance(context).applyFont(tv);
    	view.addView(tv, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    	setCustomView(view, 0);
    }
    
	/**
	 * Parses the Html message and applies it to dialog
	 * @see Html#fromHtml(String)
	 */
    public void setHtmlMessage(String message) {
    	setRichMessage(Html.fromHtml(message));
    }

    /**
     * Sets negative button listener
     * @param resId id of string resource to be used
     * @param listener to be used (pass null to dismiss)
     */
    public void setNegativeButton(int resId, OnClickListener listener) {
    	setNegativeButton(getContext().getString(resId), listener);
    }
    
    /**
     * Sets button text colors
     * @param negColor to be used
     * @param posColor to be used
     */
    public void setButtonTextColors(int negColor, int posColor){
    	// Both arguments are color values, not resource ids.
    	negativeButton.setTextColor(negColor);
    	positiveButton.setTextColor(posColor);
    }
    
    public void setPositiveButtonBackground(int resId){
    	positiveButton.setBackgroundResource(resId);
    }
    
    /**
	 * Sets negative button listener
	 * @param text to be used
	 * @param listener to be used (pass null to dismiss)
	 */
    public void setNegativeButton(String text, OnClickListener listener) {
    	if (!TextUtils.isEmpty(text)) {
            negativeButton.setText(text);
            // A null listener is allowed; the click then falls back to defaultClickListener, which
            // dismisses.
            negativeButton.setOnClickListener(new NegativeClickListener(this, listener));
            negativeButton.setVisibility(View.VISIBLE);
            
            // The divider between the buttons shows only when both buttons are visible, and hiding
            // either button hides it.
            if (positiveButton.getVisibility() == View.VISIBLE) {
            	buttonDivider.setVisibility(View.VISIBLE);
            }
        } else {
        	negativeButton.setVisibility(View.GONE);
        	buttonDivider.setVisibility(View.GONE);
        }
    	
        // Hide the whole divider if there are no buttons
        if (positiveButton.getVisibility() != View.VISIBLE && negativeButton.getVisibility() != View.VISIBLE) {
            buttonBarDivider.setVisibility(View.GONE);
        } else {
        	buttonBarDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets positive button listener
     * @param resId id of string resource to be used
     * @param listener to be used (pass null to dismiss)
     */
    public void setPositiveButton(int resId, OnClickListener listener) {
    	setPositiveButton(getContext().getString(resId), listener);
    }
    
    /**
	 * Sets positive button listener
	 * @param text to be used
	 * @param listener to be used (pass null to dismiss)
	 */
    public void setPositiveButton(String text, OnClickListener listener) {
    	// This mirrors setNegativeButton: null or empty text hides this button and the middle
    	// divider.
    	if (!TextUtils.isEmpty(text)) {
            positiveButton.setText(text);
            positiveButton.setOnClickListener(new PositiveClickListener(this, listener));
            positiveButton.setVisibility(View.VISIBLE);
            
            if (negativeButton.getVisibility() == View.VISIBLE) {
            	buttonDivider.setVisibility(View.VISIBLE);
            }
        } else {
        	positiveButton.setVisibility(View.GONE);
        	buttonDivider.setVisibility(View.GONE);
        }
    	
        // Hide the whole divider if there are no buttons
        if (positiveButton.getVisibility() != View.VISIBLE && negativeButton.getVisibility() != View.VISIBLE) {
            buttonBarDivider.setVisibility(View.GONE);
        } else {
        	buttonBarDivider.setVisibility(View.VISIBLE);
        }
    }
    
    public void setSubtitle(int resId) {
        setSubtitle(getContext().getResources().getString(resId));
    }
    
    public void setSubtitle(CharSequence subtitle) {
    	// Null or empty text hides only the subtitle line.
    	if (subtitle != null && subtitle.length() > 0) {
	        titleView.subtitleView.setText(subtitle);
	        titleView.subtitleView.setVisibility(View.VISIBLE);
    	} else {
    		titleView.subtitleView.setVisibility(View.GONE);
    	}
    }
    
    @Override
    public void setTitle(int resId) {
        setTitle(getContext().getResources().getString(resId));
    }
    
    @Override
    public void setTitle(CharSequence title) {
    	// Null or empty text hides the whole header, subtitle included.
    	if (title != null && title.length() > 0) {
	        titleView.titleView.setText(title);
	        titleView.setVisibility(View.VISIBLE);
    	} else {
    		titleView.setVisibility(View.GONE);
    	}
    }
    
    public void setTitleBackgroundColor(int color) {
    	// color is a color value applied to the header's title layout.
    	titleView.titleLayout.setBackgroundColor(color);
    }
}
