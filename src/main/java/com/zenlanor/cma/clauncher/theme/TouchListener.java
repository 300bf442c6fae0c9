/*
 * Pauses the carousel while the preview is dragged. Auto-scroll stops on the first move of a
 * gesture and restarts when the gesture ends or is cancelled. touched ensures that repeated move
 * events call stopAutoScroll only once.
 */
package com.zenlanor.cma.clauncher.theme;

import android.view.MotionEvent;
import android.view.View;

/**
 * Tells the carousel to pause and resume.
 */
final class TouchListener implements View.OnTouchListener {

    final ThemePreviewActivity activity;
    boolean touched;

    TouchListener(ThemePreviewActivity activity) {
        this.activity = activity;
        this.touched = false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press alone does not pause, so a tap with no movement only triggers the
                // restart on release.
                break;
            case MotionEvent.ACTION_MOVE:
                if (!touched) {
                    touched = true;
                    activity.stopAutoScroll();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touched = false;
                activity.startAutoScroll();
                break;
        }
        // Returning false leaves the event unconsumed, so the view still handles the swipe itself.
        return false;
    }
}
