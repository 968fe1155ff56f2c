/*
 * Tab host that blocks one configurable tag: choosing that tab selects the last accepted tab
 * again, while any other change goes through and is remembered.
 */
package com.cylarel.app.widget;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

public class MyFragmentTabHost extends FragmentTabHost
{
    
    private String lastTabTag;
    
    private String noChangeTag;
    
    public MyFragmentTabHost(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    @Override
    public void onTabChanged(String tabId)
    {
        // A null noChangeTag never matches, while a null tabId throws here.
        if(tabId.equals(noChangeTag))
        {
            setCurrentTabByTag(lastTabTag);
        }
        else
        {
            super.onTabChanged(tabId);
            lastTabTag = tabId;
        }
    }
    
    public void selectTabByTag(String tabId)
    {
        setCurrentTabByTag(tabId);
    }
    
    public void setNoTabChangedTag(String tag)
    {
        noChangeTag = tag;
    }
}
