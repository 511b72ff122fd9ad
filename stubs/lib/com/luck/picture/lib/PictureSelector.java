// Stand-in for PictureSelector 2.x (com.luck.picture.lib), whose picker is the device's gallery:
// only the members this app calls. See PictureSelectionModel for what the "user" picks.
package com.luck.picture.lib;

import android.app.Activity;

public final class PictureSelector {
    private PictureSelector() {
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector();
    }

    /** Starts a picker; chooseMode is PictureMimeType.ofImage(), the only one this app asks for. */
    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel();
    }
}
