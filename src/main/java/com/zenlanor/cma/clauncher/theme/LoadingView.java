/*
 * Progress bar whose setRunning shows it or sets it GONE, so a hidden bar takes no layout space.
 */
package com.zenlanor.cma.clauncher.theme;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public final class LoadingView extends ProgressBar {

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRunning(boolean running) {
        setVisibility(running ? VISIBLE : GONE);
    }
}
