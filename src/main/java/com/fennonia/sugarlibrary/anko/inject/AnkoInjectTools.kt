/*
 * Instantiates the ui class named by a screen's AnkoInject annotation and assigns it, by
 * reflection, to fields marked AnkoVariable. An activity's instance becomes its content view; a
 * fragment's instance builds the returned view, with an empty LinearLayout as fallback.
 */
package com.fennonia.sugarlibrary.anko.inject

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.LinearLayout

import com.fennonia.sugarlibrary.anko.anno.AnkoInject
import com.fennonia.sugarlibrary.anko.anno.AnkoVariable
import com.fennonia.sugarlibrary.anko.base.BaseAnkoActivity
import com.fennonia.sugarlibrary.anko.base.BaseAnkoFragment

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.setContentView

class AnkoInjectTools {
    companion object {
        fun autoInjectAnkoUi(activity: BaseAnkoActivity) {
            val c = activity::class.java
            val ankoAnno = c.getAnnotation(AnkoInject::class.java)
            val ui = ankoAnno?.ui
            for (f in c.declaredFields) {
                val annotations = f.declaredAnnotations
                // Only a field's first declared annotation is checked, so AnkoVariable listed
                // after another annotation is ignored.
                if (annotations.isNotEmpty() && annotations[0] is AnkoVariable) {
                    // No AnkoInject annotation leaves ui null, so matching fields are set to null.
                    var component = ui?.java?.newInstance()
                    f.isAccessible = true
                    f.set(activity, component)
                    // Each matching field gets its own instance and sets the content view, so the
                    // last processed field wins.
                    if (component != null) {
                        (component as AnkoComponent<Activity>).setContentView(activity)
                    }
                }
            }
        }

        fun autoInjectAnkoUi(fragment: BaseAnkoFragment): View {
            // Fallback returned when no field matches or no ui class is declared.
            var view: View = LinearLayout(fragment.context)
            val c = fragment::class.java
            val ankoAnno = c.getAnnotation(AnkoInject::class.java)
            val ui = ankoAnno?.ui
            // Only the first field annotated with @AnkoVariable is injected
            for (f in c.declaredFields) {
                val annotations = f.declaredAnnotations
                if (annotations.isNotEmpty() && annotations[0] is AnkoVariable) {
                    var component = ui?.java?.newInstance()
                    f.isAccessible = true
                    f.set(fragment, component)
                    if (component != null) {
                        // The activity serves as both context and owner of the AnkoContext;
                        // requireActivity throws if the fragment is detached.
                        view = (component as AnkoComponent<Context>).createView(
                            AnkoContext.Companion.create<Context>(
                                fragment.requireActivity(),
                                fragment.requireActivity()
                            )
                        )
                    }
                    return view
                }
            }
            return view
        }
    }
}
