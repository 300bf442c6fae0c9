/*
 * Builds and shows the exit dialog. The window is a centered square 97% of the screen width, and
 * its header image is half that width tall. The quit and more-themes buttons are wired to their
 * listeners, and a show event is logged with the package name.
 */
package com.zenlanor.cma.clauncher.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlanor.cma.clauncher.analytics.Analytics;

import theme.cool.dark.green.magic.fantasy.artwork.launcher.R;

/**
 * Dialog工具类
 */
public final class ExitDialog {

    public static void show(final Context context) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        View contentView = View.inflate(context, R.layout.exit_dialog, null);

        // Example: a 1080-pixel-wide screen gives 1047.6, truncated to 1047, and the image height
        // becomes 523.
        int width = (int) (ScreenUtils.getScreenWidth(context) * 0.97f);

        ImageView contentImg = contentView.findViewById(R.id.iv_background);
        contentImg.getLayoutParams().height = width / 2;

        TextView quit = contentView.findViewById(R.id.bt_quit);
        TextView moreTheme = contentView.findViewById(R.id.bt_get_more_theme);

        quit.setOnClickListener(new ExitQuitClickListener(dialog, context));
        moreTheme.setOnClickListener(new MoreThemeClickListener(dialog, context));

        // Window attributes are set before show, and the square size uses the same width for both
        // sides.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = width;
        params.height = width;
        window.setAttributes(params);
        dialog.show();
        // The view is set after show because AlertDialog installs its own layout when first shown,
        // which would replace a view set earlier.
        dialog.setContentView(contentView);
        
        Analytics.logEvent("more_dialog_new", "show", context.getPackageName());
    }
}
