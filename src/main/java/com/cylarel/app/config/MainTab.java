/*
 * Defines the main screen's bottom tabs as enum constants, each carrying a title string resource,
 * an icon drawable resource and the class of the fragment that tab shows. The values are fixed at
 * construction and are only read back through the getters.
 */
package com.cylarel.app.config;

import com.cylarel.app.R;
import com.cylarel.app.view.fragment.BeileViewPagerFragment;
import com.cylarel.app.view.fragment.LessonViewPagerFragment;
import com.cylarel.app.view.fragment.MyFragment;

/**
 * 主界面底部tab, in display order: MainActivity adds one tab per constant and tab 0 is the
 * default. The ME title must read exactly 我的: MainActivity keeps the unpaid-order count on the
 * tab whose title text is 我的.
 */
public enum MainTab {

    // 课程
    LESSON(R.string.main_tab_name_lesson, R.drawable.main_tab_icon, LessonViewPagerFragment.class),
    // 公开课堂, 活动课堂
    BEILE(R.string.main_tab_name_beile, R.drawable.main_tab_icon, BeileViewPagerFragment.class),
    // 我的
    ME(R.string.main_tab_name_me, R.drawable.main_tab_icon, MyFragment.class);

    private final int titleRes;
    private final int iconRes;
    /**
     * Typed as Class<?>, so nothing at compile time checks that it is a fragment class; all three
     * constants pass fragment classes.
     */
    private final Class<?> fragmentClass;

    MainTab(int titleRes, int iconRes, Class<?> fragmentClass) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.fragmentClass = fragmentClass;
    }

    public int getTitleRes() {
        return titleRes;
    }

    /**
     * A state_selected selector: MainActivity selects the current tab's view.
     */
    public int getIconRes() {
        return iconRes;
    }

    public Class<?> getFragmentClass() {
        return fragmentClass;
    }
}
