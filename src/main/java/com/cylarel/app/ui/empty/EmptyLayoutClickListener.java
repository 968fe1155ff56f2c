/*
 * Passes a click on an EmptyLayout on to that layout's layoutClickListener, but only while its
 * clickEnabled flag is true and a listener is set.
 */
package com.cylarel.app.ui.empty;

import android.view.View;

class EmptyLayoutClickListener implements View.OnClickListener {

    final EmptyLayout layout;

    EmptyLayoutClickListener(EmptyLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        //双重验证
        if (layout.clickEnabled && layout.layoutClickListener != null) {
            layout.layoutClickListener.onClick(v);
        }
    }
}
