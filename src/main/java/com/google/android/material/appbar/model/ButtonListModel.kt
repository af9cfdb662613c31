package com.google.android.material.appbar.model

/**
 *  A model to display a list of buttons
 */
class ButtonListModel constructor(
    val buttonStyle: ButtonStyle,
    val buttonModels: List<ButtonModel>,
)
