/*
 * Builds a full-screen dialog from the ad layout. The private constructor applies the common
 * dialog style and the full-screen window flag, so create is the only way to get one. Create then
 * sizes the window to the screen's width and height and returns it.
 */
package com.zenlanor.cma.clauncher.theme;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import com.zenlanor.cma.clauncher.util.ScreenUtils;

import theme.cool.dark.green.magic.fantasy.artwork.launcher.R;

/**
 * A full-screen dialog that shows an ad.
 */
public final class AdDialog extends Dialog {

	Context context;
	/**
	 * Each call to create replaces this with the newest dialog. Earlier dialogs are not dismissed
	 * here.
	 */
	static AdDialog instance;

    private AdDialog(Context context) {
        super(context, R.style.Common_Dialog_Style);
        this.context = context;
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static AdDialog create(Context context) {
        instance = new AdDialog(context);
        instance.setContentView(R.layout.ad_dialog_layout);
        int windowWidth = ScreenUtils.getScreenWidth(context);
        // A null context gives a window height of 0 instead of reading display metrics.
        int windowHeight = context == null ? 0
                : context.getResources().getDisplayMetrics().heightPixels;
        Window window = instance.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = windowWidth;
        layoutParams.height = windowHeight;
        window.setAttributes(layoutParams);
        return instance;
    }
}
