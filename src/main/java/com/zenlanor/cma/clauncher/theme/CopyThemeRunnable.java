/*
 * Unpacks the bundled theme into the launcher_theme folder under the app's files directory and
 * reloads it. The file 320.amr of this package is opened through ThemeAudioSource. The folder is
 * created if needed and emptied, the stream is extracted into it, ThemeFileUtils is reset and
 * loaded for this package, and message 0 goes to the activity's handler.
 */
package com.zenlanor.cma.clauncher.theme;

import java.io.File;
import java.io.InputStream;

final class CopyThemeRunnable implements Runnable {

    final ThemePreviewActivity activity;

    CopyThemeRunnable(ThemePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ThemeAudioSource audioSource = new ThemeAudioSource();
        audioSource.packageName = activity.getPackageName();
        audioSource.fileName = "320.amr";

        ThemeFileUtils.getInstance(activity.getApplicationContext());
        InputStream inputStream = audioSource.open(activity);

        File themeFolder = new File(activity.getFilesDir(), "launcher_theme");

        if (!themeFolder.exists()) {
            themeFolder.mkdir();
        }
        // Clearing before extracting leaves no files from an earlier copy beside the new ones.
        ThemeFileUtils.clearFolder(themeFolder, false);

        ThemeFileUtils.extract(inputStream, themeFolder.getAbsolutePath());
        // Reset sits between extraction and load, so load runs against the freshly extracted
        // files.
        ThemeFileUtils.reset();

        ThemeFileUtils.getInstance(activity.getApplicationContext()).load(activity.getPackageName());
        activity.handler.sendEmptyMessage(0);
    }
}
