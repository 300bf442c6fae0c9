/*
 * Robolectric tests that drive ThemePreviewActivity end to end against a LauncherServer on local
 * port 8765. The static block starts that server once per JVM, serving target/server. open()
 * builds and resumes an activity, records its controller and waits until the preview shows;
 * close() destroys every opened activity after each test and clears the ads. waitFor mixes virtual
 * main-looper time with real sleeps so the copy and download threads can progress. Preferences are
 * cleared only by openAndChoose, so other tests may see values written by earlier open() calls in
 * the same test.
 */
package com.zenlanor.cma.clauncher.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dolphin.ads.mediation.MediationAds;
import com.dolphin.ads.mediation.ad.MediationAdItem;
import com.zenlanor.cma.clauncher.download.DownloadHelper;
import com.zenlanor.cma.clauncher.prefs.PreferenceStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.LauncherServer;
import theme.cool.dark.green.magic.fantasy.artwork.launcher.R;

@RunWith(RobolectricTestRunner.class)
public class ThemePreviewActivityTest {

    /**
     * Static so the static open() can record controllers for close() to destroy.
     */
    static final List<ActivityController<ThemePreviewActivity>> opened = new ArrayList<>();
    final Application app = RuntimeEnvironment.getApplication();

    static {
        try {
            LauncherServer.start(8765, new File("target/server"));
        } catch (Exception e) {
            // Started already in this JVM.
        }
    }

    /** Opens the app with window focus, as the host does, and runs it until the preview is up. */
    static ThemePreviewActivity open() throws Exception {
        // setup() runs create, start, postCreate and resume; window focus is then given as on a
        // device.
        opened.add(Robolectric.buildActivity(ThemePreviewActivity.class).setup().windowFocusChanged(true));
        ThemePreviewActivity activity = opened.get(opened.size() - 1).get();
        waitFor(() -> activity.previewLayout.isShown());
        return activity;
    }

    static void waitFor(BooleanSupplier condition) throws Exception {
        // At most 1000 rounds, each advancing the main looper 10 ms of virtual time and sleeping
        // 10 ms of real time for background threads; the assert fails if the condition never
        // holds.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            idle(10);
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    static void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    static void giveAd(String source) {
        // Queues one ad named "Ad" from the given source; giveAds(null) removes any queued ads.
        MediationAds.giveAds(Collections.singletonList(new MediationAdItem(source, "Ad", "", null, null)));
    }

    /** Opens the app on a first start and answers the privacy notice: 1 agree, 0 disagree. */
    ThemePreviewActivity openAndChoose(int choice) throws Exception {
        // commit() writes at once, so the notice shows on this open because privacy_choice is
        // absent.
        app.getSharedPreferences("theme_prefs", 0).edit().clear().commit();
        ThemePreviewActivity activity = open();
        click(activity.noticeDialog, choice == 1 ? R.id.notice_positive : R.id.notice_negative);
        return activity;
    }

    @After
    public void close() {
        MediationAds.giveAds(null);
        for (ActivityController<ThemePreviewActivity> controller : opened) {
            controller.destroy();
        }
        opened.clear();
    }

    @Test
    public void openingShowsTheTheme() throws Exception {
        ThemePreviewActivity activity = open();
        // Expects five dock icons, the loading view removed from the layout and open_num counted
        // once.
        assertEquals(5, activity.dockIconLayout.getChildCount());
        assertNull(activity.loadingView.getParent());
        assertEquals(1, PreferenceStore.getInt("open_num"));
    }

    @Test
    public void carouselWrapsAndStopsOnTouch() throws Exception {
        ThemePreviewActivity activity = open();
        // Each 3000 ms step moves one page and wraps from 2 back to 0; the last page shows the
        // notice page and hides the dock.
        for (int page : new int[] {1, 2, 0}) {
            idle(3000);
            assertEquals(page, activity.viewPager.getCurrentItem());
            assertTrue(activity.pageIndicator.getChildAt(page).isSelected());
            assertEquals(page == 2, activity.findViewById(R.id.last_notice_page).isShown());
            assertEquals(page != 2, activity.dockIconLayout.isShown());
        }
        // A drag of 10 pixels stops the carousel, so the page stays 0 after another 3000 ms.
        activity.viewPager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 9, 9, 0));
        activity.viewPager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 19, 9, 0));
        idle(3000);
        assertEquals(0, activity.viewPager.getCurrentItem());
    }

    @Test
    public void noticeChoosesTheLauncherOnce() throws Exception {
        // Disagreeing and agreeing each pick a different download tip.
        assertEquals(app.getString(R.string.c_dialog_download_text), openAndChoose(0).launcherTipView.getText());
        assertEquals(app.getString(R.string.u_dialog_download_text), openAndChoose(1).launcherTipView.getText());
        PackageInfo info = new PackageInfo();
        info.packageName = "cyou.cma.ulauncher";
        info.versionCode = 1;
        // With the launcher installed at version 1, a later open shows no notice, since the choice
        // is stored, and hides the tip.
        shadowOf(app.getPackageManager()).installPackage(info);
        ThemePreviewActivity activity = open();
        assertNull(activity.noticeDialog);
        assertFalse(activity.launcherTipView.isShown());

        // At version 2, a click applies the theme directly, which the test sees as the first
        // broadcast aimed at the launcher package.
        info.versionCode = 2;
        shadowOf(app.getPackageManager()).installPackage(info);
        activity.actionButton.performClick();
        assertEquals("cyou.cma.ulauncher", shadowOf(app).getBroadcastIntents().get(0).getPackage());
    }

    @Test
    public void privacyLinkShowsThePolicyOfTheLauncher() throws Exception {
        // After disagreeing, the privacy link opens a dialog that back closes; after agreeing, it
        // starts UlauncherPrivacy with a web URL.
        openAndChoose(0).findViewById(R.id.privacy).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog, R.id.back);
        assertFalse(dialog.isShowing());
        openAndChoose(1).findViewById(R.id.privacy).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(UlauncherPrivacy.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("url").startsWith("http"));
    }

    @Test
    public void downloadsInstallsAndApplies() throws Exception {
        new File("target/server").mkdirs();
        // 2 << 20 is 2097152 zero bytes for the server to serve.
        Files.write(new File("target/server/cyou.cma.ulauncher.apk").toPath(), new byte[2 << 20]);
        ThemePreviewActivity activity = openAndChoose(1);
        activity.actionButton.performClick();
        waitFor(() -> activity.downloadState == 2);
        // Cancel asks for confirmation; yes ends the download in state 6 and resets the button to
        // install.
        activity.cancelView.performClick();
        click(activity.noticeDialog, R.id.notice_positive);
        waitFor(() -> activity.downloadState == 6);
        assertEquals(app.getString(R.string.bottom_btn_text_install), activity.actionButton.getText());

        activity.actionButton.performClick();
        waitFor(() -> activity.downloadState == 2);
        // The first click pauses (state 2), and the second resumes, because by then downloadState
        // is 5.
        activity.pauseView.performClick();
        waitFor(() -> activity.downloadState == 5);
        Thread.sleep(1000);
        activity.pauseView.performClick();
        activity.cancelView.performClick();
        // Declining the cancel notice lets the download run on to state 4.
        click(activity.noticeDialog, R.id.notice_negative);
        waitFor(() -> activity.downloadState == 4);
        // A click after a finished download starts the installer with the APK MIME type; a
        // package-added broadcast then sends a second broadcast with a filename extra.
        activity.actionButton.performClick();
        waitFor(() -> activity.installPending);
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:cyou.cma.ulauncher")));
        idle(0);
        assertEquals("320.amr", shadowOf(app).getBroadcastIntents().get(1).getStringExtra("filename"));

        // The same URL yields the same file name, and an MD5 of "00" can never equal 32 hex
        // digits, so the download ends in state 3 and deletes that file.
        activity.startDownload("00", 2 << 20, "http://localhost:8765/files/cyou.cma.ulauncher.apk");
        waitFor(() -> activity.downloadState == 3);
        assertFalse(new File(installer.getData().getPath()).exists());
    }

    @Test
    public void errorAnswersShowTheirTips() throws Exception {
        open();
        // Each row gives the HTTP status, the server code and the tip the test expects; status 0
        // is what the receiver sees when the request failed.
        for (int[] answer : new int[][] {{0, 0, R.string.tip_http_request_abnormal},
                {200, 101, R.string.tip_upgrade_system_version}, {200, 102, R.string.tip_request_params_error},
                {200, 100, R.string.tip_server_response_error}}) {
            LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(DownloadHelper.ACTION_URL_RESPONSE)
                    .putExtra("http_status_code", answer[0]).putExtra("server_code", answer[1]));
            idle(0);
            assertEquals(app.getString(answer[2]), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void loadBannerShowsFromTheThirdOpen() throws Exception {
        AdDialog.instance = null;
        // The banner setting is on, and each open() counts another start; the ad dialog appears
        // only on the third one.
        app.getSharedPreferences("theme_prefs", 0).edit().putInt("load_banner", 1).commit();
        giveAd("youappi");
        open();
        open();
        assertNull(AdDialog.instance);
        open();
        assertEquals("Ad", ((TextView) AdDialog.instance.findViewById(R.id.ad_name)).getText());
        // Clicking the ad layout dismisses the dialog.
        click(AdDialog.instance, R.id.ad_dialog_layout);
        assertFalse(AdDialog.instance.isShowing());
    }

    @Test
    public void backShowsAnAdOrTheExitDialog() throws Exception {
        ThemePreviewActivity activity = open();
        // With an ad queued, back shows a closable ad dialog; with none, back shows the exit
        // dialog, whose buttons open a market: search or finish the activity.
        giveAd("mobopower");
        activity.onBackPressed();
        click(ShadowDialog.getLatestDialog(), R.id.ad_close_iv);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        MediationAds.giveAds(null);
        activity.onBackPressed();
        click(ShadowDialog.getLatestDialog(), R.id.bt_get_more_theme);
        assertEquals("market", shadowOf(activity).getNextStartedActivity().getData().getScheme());
        activity.onBackPressed();
        click(ShadowDialog.getLatestDialog(), R.id.bt_quit);
        assertTrue(activity.isFinishing());
    }

    /** Starts the app as the host would and writes its screen to target/preview.png. Not a test. */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class PreviewStart {

        @Test
        public void start() throws Exception {
            // Not caught here, so in a JVM where the static block already took port 8765 this
            // start may throw.
            LauncherServer.start(8765, new File("stubs/apks"));
            ThemePreviewActivity activity = open();
            // Draws the decor view into an ARGB bitmap of the screen's size and saves it as a PNG.
            View screen = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/preview.png"));
            System.out.println("target/preview.png: dock icons " + activity.dockIconLayout.getChildCount()
                    + ", notice shown " + activity.noticeDialog.isShowing());
        }
    }
}
