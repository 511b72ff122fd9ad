// Stand-in for PictureSelector 2.x (com.luck.picture.lib), whose picker is the device's gallery:
// only the members this app calls.
package com.luck.picture.lib.config;

public final class PictureConfig {
    private PictureConfig() {
    }

    public static final int TYPE_IMAGE = 1;

    /** selectionMode: one item. */
    public static final int SINGLE = 1;
    /** selectionMode: up to maxSelectNum items. */
    public static final int MULTIPLE = 2;
}
