/*
 * Part of the mediapicker stand-in: finds the media files a run provides, in the folder named by
 * the system property "lormetia.media" or else in the app's external Pictures/Movies dirs.
 */
package com.dmcbig.mediapicker;

import android.content.Context;
import android.os.Environment;
import android.provider.MediaStore;

import com.dmcbig.mediapicker.entity.Media;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Reads plain files from a folder instead of querying MediaStore as the library's loaders do, so
 * each id is the file's index when added, before the newest-first sort, not a MediaStore row id.
 */
class MediaFolder {
    private static final List<String> IMAGES = java.util.Arrays.asList("jpg", "jpeg", "png", "gif", "webp", "bmp");
    private static final List<String> VIDEOS = java.util.Arrays.asList("mp4", "3gp", "mkv", "mov", "avi", "webm");

    /** Files of the kinds the mode asks for and no larger than maxSize, newest first. */
    static ArrayList<Media> find(Context context, int mode, long maxSize) {
        List<File> dirs = new ArrayList<>();
        String property = System.getProperty("lormetia.media");
        if (property != null && !property.isEmpty()) {
            dirs.add(new File(property));
        } else {
            if (mode != PickerConfig.PICKER_VIDEO) dirs.add(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
            if (mode != PickerConfig.PICKER_IMAGE) dirs.add(context.getExternalFilesDir(Environment.DIRECTORY_MOVIES));
        }
        ArrayList<Media> found = new ArrayList<>();
        for (File dir : dirs) {
            File[] files = dir == null ? null : dir.listFiles();
            if (files == null) continue;
            for (File f : files) {
                String name = f.getName();
                String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
                int type;
                if (IMAGES.contains(ext) && mode != PickerConfig.PICKER_VIDEO) {
                    type = MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
                } else if (VIDEOS.contains(ext) && mode != PickerConfig.PICKER_IMAGE) {
                    type = MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
                } else {
                    continue;
                }
                if (!f.isFile() || f.length() > maxSize) continue;
                found.add(new Media(f.getAbsolutePath(), name, f.lastModified(), type, f.length(), found.size(), dir.getName()));
            }
        }
        Collections.sort(found, (a, b) -> Long.compare(b.time, a.time));
        return found;
    }
}
