package com.fennonia.sugarlibrary.imageload.framework

import android.content.Context
import android.widget.ImageView
import com.fennonia.sugarlibrary.base.config.AppImageLoadSetting

/**
 * An image loader the library can use.
 */
interface ILoader {

    /** Called once at start with the loader's settings. */
    fun init(context: Context, config: ImageLoaderConfig)

    /**
     * Shows url in view with the setting's placeholder, error drawable and cross-fade; corners,
     * when given, are the radii in pixels of the top-left, top-right, bottom-left and bottom-right
     * corners.
     */
    fun load(view: ImageView, url: String?, setting: AppImageLoadSetting, corners: IntArray?)
}
