package com.google.android.material.appbar.model

/**
 *  A simple model which can be used to define and display a button
 */
open class ButtonModel @JvmOverloads constructor(
    val text: String? = null,
    val clickListener: AppBarModel.OnClickListener? = null,
    val contentDescription: String? = null
)
