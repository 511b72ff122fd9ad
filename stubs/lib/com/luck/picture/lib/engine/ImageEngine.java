// Stand-in for PictureSelector 2.x (com.luck.picture.lib), whose picker is the device's gallery:
// only the members this app calls or implements.
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

/** How a picker shows an image file: as a preview, as a folder cover, as a grid cell. */
public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView);

    void loadFolderImage(Context context, String url, ImageView imageView);

    void loadGridImage(Context context, String url, ImageView imageView);
}
