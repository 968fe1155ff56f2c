/*
 * Feeds a ListView with one row per CharSequence. Each row shows the item's text, a divider below
 * every row except the last, and optionally a radio button that is checked only at checkedIndex.
 * Rows are inflated once and then reused through a ViewHolder stored in the view's tag, so the
 * font is applied only when a row is first inflated.
 */
package com.cylarel.app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cylarel.app.R;
import com.cylarel.app.activity.FontManager;

/**
 * Standard Adapter that also allows showing of Radio Button (checked) 
 */
public class ChoiceAdapter extends BaseAdapter{	
	private CharSequence[] items;
	
	/**
	 * This defaults to 0 when the one-argument constructor is used, so the first row shows as
	 * checked while showRadio is true.
	 */
	private int checkedIndex;
	
	private boolean showRadio = true;	// whether to show the radio button of each item

	/**
	 * Returns the item's text as a String rather than the CharSequence itself.
	 */
	public Object getItem(int position) {
		return getItemText(position);
	}

	public ChoiceAdapter(CharSequence[] items){
		this.items = items;
	}
	
	public ChoiceAdapter(CharSequence[] items,int checkedIndex){
		this.items = items;
		this.checkedIndex = checkedIndex;
	}

	public int getCount() {
		return items.length;
	}
	
	public String getItemText(int position){
		return items[position].toString();
	}

	public long getItemId(int position) {
		return position;
	}
	
	public View getView(final int position, View view, final ViewGroup parent) {	
		ViewHolder viewHolder;
		
		if (view == null) {
			viewHolder = new ViewHolder();
			Context context = parent.getContext();
			LayoutInflater inflater = LayoutInflater.from(context);
			// The row is inflated without a parent, so layout_ attributes on its root element are
			// ignored.
			view = inflater.inflate(R.layout.list_cell_dialog, null, false);
			
			// Set up the view holder
			viewHolder.titleText = (TextView) view.findViewById(R.id.title_tv);
			FontManager.getInstance(parent.getContext()).applyFont(viewHolder.titleText);
			viewHolder.divider = view.findViewById(R.id.list_divider);
			viewHolder.radioButton = (RadioButton) view.findViewById(R.id.rb_select);
			
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)view.getTag();
		}
		
		viewHolder.titleText.setText(getItemText(position));

		if(position == (getCount() - 1)){
			viewHolder.divider.setVisibility(View.GONE);
		} else {
			viewHolder.divider.setVisibility(View.VISIBLE);
		}
		
		// Both branches set the check state, so a recycled row never keeps the previous row's
		// check.
		if (showRadio) {
			viewHolder.radioButton.setVisibility(View.VISIBLE);
			if(checkedIndex == position){
				viewHolder.radioButton.setChecked(true);
			} else {
				viewHolder.radioButton.setChecked(false);
			}
		} else {
			viewHolder.radioButton.setVisibility(View.GONE);
		}
		
		return view;
	}

	private class ViewHolder {
		public TextView titleText;
		public View divider;
		public RadioButton radioButton;
	}

	public boolean isShowRadio() {
		return showRadio;
	}

	public void setShowRadio(boolean showRadioButton) {
		this.showRadio = showRadioButton;
	}
}
