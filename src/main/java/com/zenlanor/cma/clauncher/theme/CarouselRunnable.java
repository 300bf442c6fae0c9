/*
 * Carousel step that moves the preview pager forward one page with animation and keeps the page
 * indicator on the same index.
 */
package com.zenlanor.cma.clauncher.theme;

import android.support.v4.view.ViewPager;

/**
 * Advances the preview pager to the next page.
 */
final class CarouselRunnable implements Runnable {

    final ThemePreviewActivity activity;

    CarouselRunnable(ThemePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ViewPager pager = activity.viewPager;
        int count = pager.getAdapter().getCount();
        if (count > 1) {
            int currentItem = pager.getCurrentItem();
            // The index wraps: with 4 pages and page 3 showing, both pager and indicator move to
            // 0.
            pager.setCurrentItem((currentItem + 1) % count, true);
            activity.pageIndicator.setCurrentPage((currentItem + 1) % count);
            activity.wallpaperView.setOffset(0, 0);
            // The next step is scheduled only when there are at least two pages; otherwise the
            // carousel is not restarted.
            activity.startAutoScroll();
        }
    }
}
