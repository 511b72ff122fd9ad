// Stand-in for Anko (org.jetbrains.anko), which no registry here serves: only the members this app calls.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView

/** A piece of UI built in code for an owner (an Activity, a Fragment's context, ...). */
interface AnkoComponent<in T> {
    fun createView(ui: AnkoContext<T>): View
}

/** What an [AnkoComponent] builds with: the context and the owner. */
interface AnkoContext<out T> {
    val ctx: Context
    val owner: T

    companion object {
        fun <T> create(ctx: Context, owner: T): AnkoContext<T> = object : AnkoContext<T> {
            override val ctx: Context = ctx
            override val owner: T = owner
        }
    }
}

/** Builds the component for [activity] and makes its view the activity's content view. */
fun <T : Activity> AnkoComponent<T>.setContentView(activity: T): View {
    val view = createView(AnkoContext.create(activity, activity))
    activity.setContentView(view)
    return view
}

/** The text colour; setting it calls [TextView.setTextColor]. */
var TextView.textColor: Int
    get() = currentTextColor
    set(v) = setTextColor(v)

/** The background drawable; setting it calls [View.setBackground]. */
var View.backgroundDrawable: Drawable?
    get() = background
    set(value) {
        background = value
    }
