/*
 * Marks the child at the page index as selected at full opacity and dims every other child to 0.4;
 * a page outside the range dims them all.
 */
package com.zenlanor.cma.clauncher.theme;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public final class PageIndicator extends LinearLayout {

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentPage(int page) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == page);
            getChildAt(i).setAlpha(i == page ? 1f : 0.4f);
        }
    }
}
