// Stand-in for PictureSelector 2.x (com.luck.picture.lib), whose picker is the device's gallery:
// only the members this app calls.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private PictureMimeType() {
    }

    /** The chooseMode for openGallery that lists images. */
    public static int ofImage() {
        return PictureConfig.TYPE_IMAGE;
    }
}
