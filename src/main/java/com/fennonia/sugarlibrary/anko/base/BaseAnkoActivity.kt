/*
 * Page view comes from AnkoInjectTools' reflective UI injection instead of a layout;
 * getContentView always returns -1.
 */
package com.fennonia.sugarlibrary.anko.base

import com.fennonia.sugarlibrary.anko.inject.AnkoInjectTools
import com.fennonia.sugarlibrary.base.BaseActivity

abstract class BaseAnkoActivity : BaseActivity() {
    override fun setupContentView() {
        AnkoInjectTools.autoInjectAnkoUi(this)
    }

    override fun getContentView() = -1
}
