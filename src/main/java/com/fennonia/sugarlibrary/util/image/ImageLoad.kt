package com.fennonia.sugarlibrary.util.image

import android.widget.ImageView
import com.fennonia.sugarlibrary.base.config.AppConfig

/**
 * Shows the picture at url through the configured image loader, with the app's placeholder,
 * error drawable and cross-fade.
 */
fun ImageView.load(url: String?) {
    loadWith(this, url, null)
}

/** Same, with all four corners rounded by radius pixels. */
fun ImageView.load(url: String?, radius: Int) {
    loadWith(this, url, intArrayOf(radius, radius, radius, radius))
}

/** Same, with each corner rounded by its own radius in pixels. */
fun ImageView.load(url: String?, topLeft: Int, topRight: Int, bottomLeft: Int, bottomRight: Int) {
    loadWith(this, url, intArrayOf(topLeft, topRight, bottomLeft, bottomRight))
}

/** ImageView.load(url) called as a plain function. */
@JvmName("loadInto")
fun load(iv: ImageView, url: String?) {
    loadWith(iv, url, null)
}

private fun loadWith(iv: ImageView, url: String?, corners: IntArray?) {
    val setting = AppConfig.INSTANCE.imageLoadSetting
    setting.imageLoaderConfig.loader.load(iv, url, setting, corners)
}
