/*
 * setOffset shifts the view against the offset: setOffset(10, 0) sets translationX to -10, moving
 * it left.
 */
package com.zenlanor.cma.clauncher.theme;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public final class WallpaperView extends View {

    public WallpaperView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOffset(int x, int y) {
        setTranslationX(-x);
        setTranslationY(-y);
    }
}
