package com.zenlanor.cma.clauncher.theme;

import android.content.Context;

import java.io.InputStream;

/**
 * An asset of a package: the theme archive that ships with the app.
 */
final class ThemeAudioSource {

    String packageName;
    String fileName;

    InputStream open(Context context) {
        try {
            return context.createPackageContext(packageName, 0).getAssets().open(fileName);
        } catch (Exception e) {
            return null;
        }
    }
}
