package com.fennonia.sugarlibrary.base.config

/**
 * App-wide switches; isDebug turns on the router's log and debug mode.
 */
class AppSetting private constructor(val isDebug: Boolean) {

    class Builder {
        private var debug = false

        fun isDebug(debug: Boolean) = apply { this.debug = debug }

        fun build() = AppSetting(debug)
    }
}
