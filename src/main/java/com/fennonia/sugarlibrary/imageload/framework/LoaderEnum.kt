package com.fennonia.sugarlibrary.imageload.framework

/** The image loader families the library knows. */
enum class LoaderEnum {
    FRESCO
}
