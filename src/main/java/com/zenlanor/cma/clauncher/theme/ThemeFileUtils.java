/*
 * Loads a theme's bitmaps from the launcher_theme folder of a given package into static fields,
 * which the static getters hand out. It also unpacks zip streams into a folder and clears folders
 * recursively. getInstance keeps one instance tied to the first context it gets, until reset drops
 * the instance and every loaded bitmap. load adds to the icon list, and only reset empties it.
 */
package com.zenlanor.cma.clauncher.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

final class ThemeFileUtils {

    private static ThemeFileUtils instance;
    private static Bitmap wallpaper, dockBackground, centerIcon;
    /**
     * Icons appear in the sorted order of their file paths.
     */
    private static ArrayList<Bitmap> icons = new ArrayList<Bitmap>();
    private final Context context;

    private ThemeFileUtils(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so concurrent callers share one instance; a context passed after the first call
     * is ignored until reset.
     */
    static synchronized ThemeFileUtils getInstance(Context context) {
        if (instance == null) {
            instance = new ThemeFileUtils(context);
        }
        return instance;
    }

    /**
     * Children are always deleted, and the folder itself only when delete is true; listFiles is
     * null for a plain file, which ends the recursion.
     */
    static void clearFolder(File folder, boolean delete) {
        File[] files = folder.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            clearFolder(files[i], true);
        }
        if (delete) {
            folder.delete();
        }
    }

    /**
     * Each entry is written under dir by name, creating parent folders first so nested paths work
     * without directory entries. Any exception is logged and stops the loop, keeping files already
     * written.
     */
    static void extract(InputStream inputStream, String dir) {
        try {
            ZipInputStream zip = new ZipInputStream(inputStream);
            byte[] buffer = new byte[8192];
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File file = new File(dir, entry.getName());
                file.getParentFile().mkdirs();
                if (!entry.isDirectory()) {
                    OutputStream out = new FileOutputStream(file);
                    for (int n; (n = zip.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    out.close();
                }
            }
            zip.close();
        } catch (Exception e) {
            Log.e("ThemeFileUtils", "extract", e);
        }
    }

    static synchronized void reset() {
        instance = null;
        wallpaper = dockBackground = centerIcon = null;
        // A new list, not clear(), so a list already handed out by getIcons keeps its content.
        icons = new ArrayList<Bitmap>();
    }

    void load(String packageName) {
        try {
            // createPackageContext throws NameNotFoundException when the package is absent; the
            // catch then logs it and leaves every field as it was.
            File dir = new File(context.createPackageContext(packageName, 0).getFilesDir(), "launcher_theme");
            // decodeFile returns null for a missing or unreadable file, so each getter can return
            // null.
            wallpaper = BitmapFactory.decodeFile(dir + "/wallpaper.png");
            dockBackground = BitmapFactory.decodeFile(dir + "/dock.png");
            centerIcon = BitmapFactory.decodeFile(dir + "/center.png");
            File[] files = new File(dir, "icons").listFiles();
            // listFiles is null when the icons folder is absent, so sort throws and the catch logs
            // it. Sorting is by path text, so "10.png" comes before "2.png".
            Arrays.sort(files);
            for (File file : files) {
                icons.add(BitmapFactory.decodeFile(file.getPath()));
            }
        } catch (Exception e) {
            Log.e("ThemeFileUtils", "load", e);
        }
    }

    static Bitmap getWallpaper() {
        return wallpaper;
    }

    static Bitmap getDockBackground() {
        return dockBackground;
    }

    static Bitmap getCenterIcon() {
        return centerIcon;
    }

    static ArrayList<Bitmap> getIcons() {
        return icons;
    }
}
