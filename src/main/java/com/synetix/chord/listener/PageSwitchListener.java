/*
 * Page-change listener for the chord ViewPager. It records the selected page, hides the keyboard
 * while pages scroll and, once scrolling stops, refreshes the variable page when resting on the
 * chooser page and prunes unused fragments. The variable page type is read from the
 * settings_right_page preference and is updated from SettingsUpdate events on EventBus.
 */
package com.synetix.chord.listener;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.synetix.chord.adapter.PagerAdapter;
import com.synetix.chord.enums.PageKindEnum;
import com.synetix.chord.enums.RightPageSetting;
import com.synetix.chord.model.events.SettingsUpdate;
import com.synetix.chord.util.InputUtils;
import com.synetix.chord.util.StorageUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PageSwitchListener implements ViewPager.OnPageChangeListener {
    private final PagerAdapter adapter;
    private final View view;
    private int page = 0;
    private PageKindEnum variablePageType;

    public PageSwitchListener(PagerAdapter adapter, View view) {
        this.adapter = adapter;
        this.view = view;
        // valueOf throws if the stored string names no RightPageSetting constant, and throws
        // NullPointerException if it is null.
        variablePageType =
                RightPageSetting.valueOf(StorageUtils.loadStringPref("settings_right_page")).getType();
        EventBus.getDefault().register(this);
    }

    public void onPageScrollStateChanged(int state) {
        // Work waits for the idle state, so pages are not rebuilt during a swipe; page holds the
        // value onPageSelected last stored.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            if (page == PageKindEnum.CHOOSER.getPageNum()) adapter.updateVariablePage(variablePageType);
            adapter.removeUnusedFragments(page);
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        InputUtils.hideSoftKeyboard(view);
    }

    public void onPageSelected(int pageNumber) {
        this.page = pageNumber;
    }

    @Subscribe
    public void onSettingsSet(SettingsUpdate update) {
        if (!"settings_right_page".equals(update.getSetting())) return;
        variablePageType = RightPageSetting.valueOf(update.getValue()).getType();
        adapter.updateVariablePage(variablePageType);
    }
}
