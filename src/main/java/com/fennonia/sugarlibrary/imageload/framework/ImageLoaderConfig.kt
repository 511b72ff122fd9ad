package com.fennonia.sugarlibrary.imageload.framework

/**
 * The image loader to use and its memory cache size in bytes (0 leaves the loader's default).
 */
class ImageLoaderConfig private constructor(
    val loaderEnum: LoaderEnum,
    val loader: ILoader,
    val maxMemory: Long
) {

    class Builder(private val loaderEnum: LoaderEnum, private val loader: ILoader) {
        private var maxMemory = 0L

        fun maxMemory(bytes: Long) = apply { maxMemory = bytes }

        fun build() = ImageLoaderConfig(loaderEnum, loader, maxMemory)
    }
}
