package com.google.android.material.appbar.model

import android.content.Context
import android.view.View

import com.google.android.material.appbar.model.view.AppBarView

import kotlin.reflect.KClass

/**
 *   Base class for data models
 */
open class AppBarModel<T : AppBarView> constructor(private val kclazz: KClass<T>, private val context: Context) {

    /**
     *  Defines click listeners for use across contextual modules.
     */
    interface OnClickListener {
        fun onClick(view: View, module: AppBarModel<out AppBarView>)
    }

    /**
     *  Instantiates the view through its first constructor and binds this model to it.
     */
    open fun create(): T {
        // Reflection calls the first listed constructor with a context and null; this throws
        // unless that constructor takes exactly those two arguments.
        val view = kclazz.constructors.first().call(context, null)
        return init(view)
    }

    /**
     * Hook for subclasses to bind the model; this base version returns the view unchanged.
     */
    open fun init(moduleView: T): T {
        return moduleView
    }
}
