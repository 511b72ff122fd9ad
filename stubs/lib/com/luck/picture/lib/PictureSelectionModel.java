// Stand-in for PictureSelector 2.x (com.luck.picture.lib), whose picker is the device's gallery:
// only the members this app calls.
package com.luck.picture.lib;

import android.os.Environment;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The picker's settings. {@link #forResult} stands for the user's pick: it chooses the image files
 * in the device's Pictures folder (Environment.DIRECTORY_PICTURES), in name order, after the
 * items given to {@link #selectionData}, up to the number allowed (1 in SINGLE mode, else
 * maxSelectNum), and hands them to the listener at once; with nothing to choose it reports onCancel.
 */
public final class PictureSelectionModel {
    private static final List<String> IMAGE_EXTENSIONS =
            Arrays.asList("jpg", "jpeg", "png", "gif", "webp", "bmp", "heic", "heif");

    private int selectionMode = PictureConfig.MULTIPLE;
    private int maxSelectNum = 9;
    private final List<LocalMedia> selectionData = new ArrayList<>();

    PictureSelectionModel() {
    }

    /** The picker has no view here, so the engine is never asked to draw. */
    public PictureSelectionModel imageEngine(ImageEngine engine) {
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /** Items already chosen, which stay chosen. */
    public PictureSelectionModel selectionData(List<LocalMedia> selectionData) {
        this.selectionData.clear();
        if (selectionData != null) {
            this.selectionData.addAll(selectionData);
        }
        return this;
    }

    /** Preview settings of the picker's screen, which this stand-in does not show. */
    public PictureSelectionModel isPreviewEggs(boolean previewEggs) {
        return this;
    }

    public PictureSelectionModel isPreviewImage(boolean previewImage) {
        return this;
    }

    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        int limit = selectionMode == PictureConfig.SINGLE ? 1 : maxSelectNum;
        List<LocalMedia> picked = new ArrayList<>();
        List<String> pickedPaths = new ArrayList<>();
        for (LocalMedia media : selectionData) {
            if (picked.size() < limit && !pickedPaths.contains(media.getPath())) {
                picked.add(media);
                pickedPaths.add(media.getPath());
            }
        }
        for (File file : imagesInPictures()) {
            if (picked.size() >= limit) {
                break;
            }
            if (!pickedPaths.contains(file.getAbsolutePath())) {
                picked.add(new LocalMedia(file.getAbsolutePath()));
                pickedPaths.add(file.getAbsolutePath());
            }
        }
        if (picked.isEmpty()) {
            listener.onCancel();
        } else {
            listener.onResult(picked);
        }
    }

    private static List<File> imagesInPictures() {
        List<File> images = new ArrayList<>();
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return images;
        }
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            if (file.isFile() && dot >= 0
                    && IMAGE_EXTENSIONS.contains(name.substring(dot + 1).toLowerCase(Locale.ROOT))) {
                images.add(file);
            }
        }
        return images;
    }
}
