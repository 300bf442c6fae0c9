/*
 * Shows the ad item that AdRequestListener stored on the activity in a new AdDialog, on the UI
 * thread. Only items from the youappi or mobopower source are shown, and only while the activity
 * has window focus; other items are dropped. Banner and icon load through Picasso, and title and
 * description are set. The whole layout is registered with the mediation library, with click and
 * impression listeners that get the request type.
 */
package com.zenlanor.cma.clauncher.theme;

import android.widget.ImageView;
import android.widget.TextView;

import com.zenlanor.cma.clauncher.analytics.Analytics;
import com.dolphin.ads.mediation.ad.MediationAdItem;
import com.dolphin.ads.mediation.ad.MediationAdViewUtil;
import com.squareup.picasso.Picasso;

import theme.cool.dark.green.magic.fantasy.artwork.launcher.R;

final class ShowAdRunnable implements Runnable {

    final AdRequestListener listener;

    ShowAdRunnable(AdRequestListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The literal is on the left of equals, so a null ad source gives false instead of an
        // exception.
        boolean showForYouappi = "youappi".equals(listener.activity.adItem.getAdSource());
        boolean showForMobopower = "mobopower".equals(listener.activity.adItem.getAdSource());
        if (showForMobopower || showForYouappi) {
            if (listener.activity.hasWindowFocus()) {
                // Only shows the dialog while the activity has window focus.
                AdDialog dialog = AdDialog.create(listener.activity);
                MediationAdItem adItem = listener.activity.adItem;

                // These views come from the layout that AdDialog.create set as content.
                ImageView imageAd = dialog.findViewById(R.id.ad_big_banner);
                ImageView imageIcon = dialog.findViewById(R.id.ad_small_icon);
                TextView tvTitle = dialog.findViewById(R.id.ad_name);
                TextView tvDescription = dialog.findViewById(R.id.ad_desc);
                ImageView ivClose = dialog.findViewById(R.id.ad_close_iv);

                ivClose.setOnClickListener(new AdCloseClickListener(dialog));

                // A null callback is passed to into, so image load results are not reported back
                // here.
                Picasso.with(dialog.context).load(adItem.getBannerUrl()).into(imageAd, null);

                Picasso.with(dialog.context).load(adItem.getIconUrl()).into(imageIcon, null);

                tvTitle.setText(adItem.getTitle());
                tvDescription.setText(adItem.getDescription());

                // registerInteractionView receives the dialog's root view, the item, true, and
                // listeners tied to this dialog and request type.
                MediationAdViewUtil.registerInteractionView(dialog.context,
                        dialog.findViewById(R.id.ad_dialog_layout),
                        adItem, true,
                        new AdClickListener(dialog, listener.type),
                        new AdImpressionListener(dialog, listener.type));

                // Type 1 logs the load-banner show and type 2 the quit-banner show; other types
                // log nothing.
                if (listener.type == 1) {
                    Analytics.logEvent("Banner", "show", "show_load_banne");
                } else if (listener.type == 2) {
                    Analytics.logEvent("Banner", "show", "show_quit_banne");
        		}
                // The dialog is shown only after all content and listeners are in place.
                dialog.show();
            }
        }
    }
}
