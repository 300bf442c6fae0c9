/*
 * Builds the theme preview on the activity. It takes the wallpaper, dock background and icons from
 * ThemeFileUtils and fills the home screen and dock views, then replaces the loading view with the
 * preview and bottom bar. It counts openings in PreferenceStore to decide whether to request a
 * banner. It finally calls initPreviewPages and initBottomBar, so those run only after the dock
 * has been filled.
 */
package com.zenlanor.cma.clauncher.theme;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenlanor.cma.clauncher.grayswitch.SwitchService;
import com.zenlanor.cma.clauncher.prefs.PreferenceStore;

import java.util.ArrayList;

import theme.cool.dark.green.magic.fantasy.artwork.launcher.R;

/**
 * Loads the theme images and shows the preview of the theme.
 */
final class BackgroundLoader implements Runnable {

    final ThemePreviewActivity activity;

    BackgroundLoader(ThemePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Resources res = activity.getResources();
        Bitmap bg;
        BitmapDrawable drawable;

        // Loads the home screen and the dock, and applies them to the screen.
        ThemeFileUtils.getInstance(activity.getApplicationContext());
        bg = ThemeFileUtils.getWallpaper();
        drawable = new BitmapDrawable(res, bg);
        activity.homeScreenView.setBackgroundDrawable(drawable);

        ThemeFileUtils.getInstance(activity.getApplicationContext());
        bg = ThemeFileUtils.getDockBackground();
        drawable = new BitmapDrawable(res, bg);
        activity.dockView.setBackgroundDrawable(drawable);

        // Loads the icons of the applied theme, and addes them to the dock
        // on the screen.
        ThemeFileUtils.getInstance(activity.getApplicationContext());
        ArrayList<Bitmap> iconList = ThemeFileUtils.getIcons();
        // Five dock slots. Slot 2 gets the center icon and the others take list entries i + 8,
        // that is 8, 9, 11 and 12, so iconList must hold at least 13 bitmaps.
        for (int i = 0; i < 5; i++) {
            ImageView dockIcon = new ImageView(activity);
            // Each slot uses app_icon_size for both sides with weight 1.0, so the five icons share
            // the row's width.
            int width = activity.getResources().getDimensionPixelSize(
                    R.dimen.app_icon_size);
            int height = activity.getResources().getDimensionPixelSize(
                    R.dimen.app_icon_size);
            dockIcon.setLayoutParams(new LinearLayout.LayoutParams(width,
                    height, 1.0f));
            if (i == 2) {
                ThemeFileUtils.getInstance(activity.getApplicationContext());
                dockIcon.setImageBitmap(ThemeFileUtils.getCenterIcon());
            } else {
                dockIcon.setImageBitmap(iconList.get(i + 8));
            }
            activity.dockIconLayout.addView(dockIcon);
        }

        // Hides the loading view and shows the preview.
        activity.loadingLayout.setVisibility(View.GONE);
        activity.previewLayout.setVisibility(View.VISIBLE);
        activity.bottomLayout.setVisibility(View.VISIBLE);

        // The loading view may already be null. When present it is stopped and then detached from
        // its parent.
        if (activity.loadingView != null) {
            activity.loadingView.setRunning(false);
            ((ViewGroup) activity.loadingView.getParent()).removeView(activity.loadingView);
        }

        // The check uses the count stored before this opening. The stored values 0 and 1 never
        // request a banner, and from the third opening a banner is requested only if the
        // load_banner switch is true, defaulting to false.
        int times = PreferenceStore.getInt("open_num");
        if (times >= 2) {
            boolean loadBanner = SwitchService.getInstance().getBoolean("load_banner", false);
            if (loadBanner) {
                activity.requestLoadBanner();
            }
        }
        // The counter is written back after the check, so a stored 2 becomes 3 on this pass.
        times++;
        PreferenceStore.putInt("open_num", times);

        // #4D000000 is black with alpha 0x4D, about 30% opacity.
        activity.findViewById(R.id.theme_bg_rl).setBackgroundColor(Color.parseColor("#4D000000"));
        activity.wallpaperView.setOffset(0, 0);

        // Pages and bottom bar are set up last, after the dock and visibility changes above.
        activity.initPreviewPages();
        activity.initBottomBar();
    }
}
