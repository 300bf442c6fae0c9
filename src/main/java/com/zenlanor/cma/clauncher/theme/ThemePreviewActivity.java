/*
 * Drives the preview screen: the page carousel, the privacy notice, the launcher download and the
 * ad requests. onCreate finds the views, initialises PreferenceStore, starts a CopyThemeRunnable
 * thread and registers two receivers, a local one for DownloadHelper's URL answer and a system one
 * for package installs and removals. startDownload binds DownloadManager and starts it once bound,
 * keeping md5, size and URL in fields while the binding is pending. downloadState is compared
 * against DownloadManager's state codes. onDestroy must undo both receiver registrations and any
 * binding.
 */
package com.zenlanor.cma.clauncher.theme;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dolphin.ads.mediation.MediationAds;
import com.dolphin.ads.mediation.ad.MediationAdItem;
import com.zenlanor.cma.clauncher.download.DownloadHelper;
import com.zenlanor.cma.clauncher.download.DownloadManager;
import com.zenlanor.cma.clauncher.prefs.PreferenceStore;

import java.util.ArrayList;

import theme.cool.dark.green.magic.fantasy.artwork.launcher.R;

/**
 * Previews the theme, installs the launcher and hands the theme to it.
 */
public final class ThemePreviewActivity extends Activity {

    /**
     * Main-thread handler on which startAutoScroll and stopAutoScroll post and remove the carousel
     * step.
     */
    Handler handler;
    Runnable showPreviewRunnable;
    final Runnable carouselRunnable = new CarouselRunnable(this);
    final PrivacyStateCallback privacyCallback = new PrivacyCallback(this);
    /**
     * Holds the most recent notice; each showNotice replaces it, and it stays null when no notice
     * was shown.
     */
    Dialog noticeDialog;
    MediationAdItem adItem;

    View homeScreenView, dockView, loadingLayout, previewLayout, bottomLayout, lastPageView;
    View pauseView, cancelView;
    WallpaperView wallpaperView;
    LinearLayout dockIconLayout;
    LoadingView loadingView;
    ViewPager viewPager;
    PageIndicator pageIndicator;
    TextView launcherTipView, actionButton;
    ProgressBar downloadProgress;

    /**
     * downloadState holds a DownloadManager state code: 2 downloading, 5 paused.
     */
    int pageCount, launcherType, downloadState;
    long lastClickTime;
    /**
     * downloadServiceBound decides both whether startDownload binds again and whether onDestroy
     * unbinds.
     */
    boolean preview, installPending, downloadServiceBound;

    InstallReceiver installReceiver;
    private DownloadReceiver downloadReceiver;
    private DownloadServiceConnection downloadConnection;
    /**
     * Kept so onDownloadServiceConnected can start the download after the asynchronous bind
     * completes.
     */
    private String downloadMd5, downloadUrl;
    private int downloadSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_preview);
        wallpaperView = findViewById(R.id.home_screen);
        homeScreenView = wallpaperView;
        dockView = findViewById(R.id.dock);
        dockIconLayout = findViewById(R.id.dock_icons);
        loadingView = findViewById(R.id.loading_view);
        loadingLayout = loadingView;
        previewLayout = findViewById(R.id.preview_layout);
        bottomLayout = findViewById(R.id.bottom_layout);
        viewPager = findViewById(R.id.view_pager);
        pageIndicator = findViewById(R.id.page_indicator);
        lastPageView = findViewById(R.id.last_notice_page);
        launcherTipView = findViewById(R.id.launcher_tip);
        actionButton = findViewById(R.id.action_button);
        downloadProgress = findViewById(R.id.download_progress);
        pauseView = findViewById(R.id.download_pause);
        cancelView = findViewById(R.id.download_cancel);

        // Must come before any preference read, such as privacy_choice in initBottomBar.
        PreferenceStore.init(this);
        loadingView.setRunning(true);
        handler = new ProgressHandler(this);
        showPreviewRunnable = new BackgroundLoader(this);
        new Thread(new CopyThemeRunnable(this)).start();

        downloadReceiver = new DownloadReceiver(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(downloadReceiver,
                new IntentFilter(DownloadHelper.ACTION_URL_RESPONSE));
        installReceiver = new InstallReceiver(this);
        // Package added and removed broadcasts carry a package: URI, so the filter needs that data
        // scheme to match them.
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        registerReceiver(installReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver);
        unregisterReceiver(installReceiver);
        // Unbinding a connection that was never bound throws IllegalArgumentException, so it is
        // guarded.
        if (downloadServiceBound) {
            unbindService(downloadConnection);
        }
        AdDialog.instance = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the activity directly; it requests an ad of type 2, and the listener
        // decides what shows.
        MediationAds.requestAd(this, 2, new AdRequestListener(this, 2));
    }

    void requestLoadBanner() {
        MediationAds.requestAd(this, 1, new AdRequestListener(this, 1));
    }

    void initPreviewPages() {
        // Three pages, but the inner loop fills only pages 0 and 1, with icons 0 to 3 and 4 to 7.
        // The last page stays empty, so at least eight icons must be loaded.
        pageCount = 3;
        final ArrayList<View> pages = new ArrayList<View>();
        int size = getResources().getDimensionPixelSize(R.dimen.app_icon_size);
        for (int page = 0; page < pageCount; page++) {
            LinearLayout layout = new LinearLayout(this);
            layout.setGravity(Gravity.BOTTOM);
            for (int i = page * 4; page < pageCount - 1 && i < page * 4 + 4; i++) {
                ImageView icon = new ImageView(this);
                icon.setImageBitmap(ThemeFileUtils.getIcons().get(i));
                layout.addView(icon, new LinearLayout.LayoutParams(0, size, 1.0f));
            }
            pages.add(layout);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
        viewPager.setOnTouchListener(new TouchListener(this));
        pageIndicator.setCurrentPage(0);
        startAutoScroll();
    }

    void initBottomBar() {
        findViewById(R.id.privacy).setOnClickListener(new PrivacyClickListener(this));
        actionButton.setOnClickListener(new InstallClickListener(this));
        pauseView.setOnClickListener(new DebounceClickListener(this));
        cancelView.setOnClickListener(new CancelDownloadClickListener(this));
        // -1 means the notice was never answered; onNoticeAction stores 1 for agree and 0 for
        // disagree.
        int choice = PreferenceStore.getInt("privacy_choice", -1);
        if (choice == -1) {
            showNotice(getString(R.string.topbar_title), getString(R.string.privacy_notice),
                    new ActionClickListener(this, 1), new ActionClickListener(this, 0),
                    new CloseClickListener(this));
        } else {
            privacyCallback.onPrivacyChanged(choice == 1);
        }
    }

    /** Stores the choice of the privacy notice: 1 agreed, 0 disagreed. */
    void onNoticeAction(int i) {
        PreferenceStore.putInt("privacy_choice", i);
        privacyCallback.onPrivacyChanged(i == 1);
    }

    void showConfirmDialog(String title, String message) {
        DismissClickListener dismiss = new DismissClickListener(this);
        // No and close share one dismiss listener, so both just close the dialog.
        showNotice(title, message, new ConfirmClickListener(this), dismiss, dismiss);
    }

    private void showNotice(String title, String message, View.OnClickListener onYes,
            View.OnClickListener onNo, View.OnClickListener onClose) {
        // A new dialog on each call, replacing the reference in noticeDialog.
        noticeDialog = new Dialog(this);
        noticeDialog.setTitle(title);
        noticeDialog.setContentView(R.layout.notice_dialog);
        ((TextView) noticeDialog.findViewById(R.id.notice_message)).setText(message);
        noticeDialog.findViewById(R.id.notice_positive).setOnClickListener(onYes);
        noticeDialog.findViewById(R.id.notice_negative).setOnClickListener(onNo);
        noticeDialog.findViewById(R.id.notice_close).setOnClickListener(onClose);
        noticeDialog.show();
    }

    void onNoticeConfirmed() {
        // Only sets the cancel flag; the download thread sees it at its next read, reports state 6
        // and deletes the file.
        DownloadManager.cancel();
    }

    void startAutoScroll() {
        // Removing first keeps a single pending step, so each call restarts the 3000 ms wait.
        handler.removeCallbacks(carouselRunnable);
        handler.postDelayed(carouselRunnable, 3000);
    }

    void stopAutoScroll() {
        handler.removeCallbacks(carouselRunnable);
    }

    void handleDownloadClick() {
        // In any other state, such as connecting (1), the click does nothing.
        if (downloadState == 2) {
            DownloadManager.pause();
        } else if (downloadState == 5) {
            DownloadManager.resume();
        }
    }

    void startDownload(String md5, int size, String url) {
        downloadMd5 = md5;
        downloadSize = size;
        downloadUrl = url;
        // Once bound, a new download starts at once without binding again.
        if (downloadServiceBound) {
            onDownloadServiceConnected();
        } else {
            downloadConnection = new DownloadServiceConnection(this);
            bindService(new Intent(this, DownloadManager.class), downloadConnection,
                    BIND_AUTO_CREATE);
        }
    }

    void onDownloadServiceConnected() {
        // The application context, not this activity, goes to the download thread, which may run
        // after the activity is gone.
        DownloadManager.start(getApplicationContext(), downloadUrl, downloadMd5, downloadSize);
    }

    void onDownloadIdle() {
        actionButton.setText(R.string.bottom_btn_text_install);
        actionButton.setTextColor(getResources().getColor(R.color.light_green));
        actionButton.setBackgroundResource(R.drawable.customize_button_frame);
        // INVISIBLE rather than GONE, so the hidden controls keep their layout space.
        setDownloadViewsVisibility(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
    }

    void onDownloadStopped() {
        onDownloadIdle();
    }

    void setDownloadViewsVisibility(int pause, int progress, int cancel) {
        pauseView.setVisibility(pause);
        downloadProgress.setVisibility(progress);
        cancelView.setVisibility(cancel);
    }
}
