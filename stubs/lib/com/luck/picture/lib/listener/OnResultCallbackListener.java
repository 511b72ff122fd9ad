// Stand-in for PictureSelector 2.x (com.luck.picture.lib), whose picker is the device's gallery:
// only the members this app calls or implements.
package com.luck.picture.lib.listener;

import java.util.List;

public interface OnResultCallbackListener<T> {
    /** The items the user chose. */
    void onResult(List<T> result);

    /** The user left the picker without choosing. */
    void onCancel();
}
