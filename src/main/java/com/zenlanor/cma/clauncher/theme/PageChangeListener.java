/*
 * Keeps the preview's overlays in step with the pager. On the last page it shows lastPageView with
 * the starpage_black background and the last_notice_page view and hides the dock icons. On any
 * other page it reverses all three. In both cases the page indicator follows the selected
 * position.
 */
package com.zenlanor.cma.clauncher.theme;

import android.support.v4.view.ViewPager;
import android.view.View;

import theme.cool.dark.green.magic.fantasy.artwork.launcher.R;

/**
 * Shows the last notice page when the viewpager enters the last page.
 */
final class PageChangeListener implements ViewPager.OnPageChangeListener {

    final ThemePreviewActivity activity;

    PageChangeListener(ThemePreviewActivity activity) {
        this.activity = activity;
    }

    /**
     * Scroll callbacks are left empty; only page selection changes the UI.
     */
    @Override
    public void onPageScrollStateChanged(int state) { }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) { }

    @Override
    public void onPageSelected(int position) {

        // Checks whether it's the last one position.
        if (position == activity.pageCount - 1) {

        	activity.lastPageView.setVisibility(View.VISIBLE);
        	activity.lastPageView.setBackgroundDrawable(
                    activity.getResources().getDrawable(R.drawable.starpage_black));
            activity.dockIconLayout.setVisibility(View.GONE);
            activity.findViewById(R.id.last_notice_page).setVisibility(View.VISIBLE);
        } else {
            activity.lastPageView.setVisibility(View.GONE);
            activity.dockIconLayout.setVisibility(View.VISIBLE);
            activity.findViewById(R.id.last_notice_page).setVisibility(View.GONE);
        }
        activity.pageIndicator.setCurrentPage(position);
    }
}
