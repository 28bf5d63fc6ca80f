/*
 * Builds directory paths and file names. getAppDir creates the subfolder when it is missing and
 * returns its path ending in a separator, so a name from getLrcFileName or getAlbumFileName can be
 * appended directly.
 */
package com.lormetia.dancer.utils;

import android.content.Context;
import android.os.Environment;

import com.lormetia.dancer.BaseApplication;

import java.io.File;

/**
 * Folders for downloaded lyrics and album art, under the app's external music folder.
 */
public class FileUtils {

    private static String getAppDir(String name) {
        Context context = BaseApplication.getContext();
        File base = context.getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        // getExternalFilesDir returns null when external storage is unavailable, so the internal
        // files dir is used instead.
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, name);
        // The result is ignored: mkdirs also returns false when the folder already exists.
        dir.mkdirs();
        return dir.getPath() + File.separator;
    }

    public static String getLrcDir() {
        return getAppDir("Lyric");
    }

    public static String getAlbumDir() {
        return getAppDir("Album");
    }

    public static String getLrcFileName(String musicName, String artist) {
        return getFileName(musicName, artist) + ".lrc";
    }

    public static String getAlbumFileName(String musicName, String artist) {
        return getFileName(musicName, artist) + ".jpg";
    }

    private static String getFileName(String musicName, String artist) {
        String name = (artist == null ? "" : artist) + " - " + (musicName == null ? "" : musicName);
        // Characters that are illegal in file names on common file systems become spaces: artist
        // "A/B" and title "C" give "A B - C".
        return name.replaceAll("[\\\\/:*?\"<>|]", " ");
    }
}
