/*
 * Holds a title, a close listener and a button list, and copies them into a SuggestAppBarView when
 * the view is built. The base create() makes the view by reflection and then calls init. The
 * Builder gathers its values through chained setters, and build() assembles the model, filling in
 * a default button style when none was given.
 */
package com.google.android.material.appbar.model

import android.content.Context

import androidx.annotation.RequiresApi

import com.google.android.material.R
import com.google.android.material.appbar.model.view.SuggestAppBarView

import kotlin.reflect.KClass

/**
 *  A model which can be used to display a title and a list of buttons
 */
@RequiresApi
open class SuggestAppBarModel<T : SuggestAppBarView>(
        kclazz: KClass<T>,
        context: Context,
        val title: String?,
        val closeClickListener: AppBarModel.OnClickListener?,
        val buttonListModel: ButtonListModel
) : AppBarModel<T>(kclazz, context) {

    /**
     * Pushes the model and each of its values into the view, and calls updateResource only after
     * all the setters have run.
     */
    override fun init(moduleView: T): T {
        moduleView.setModel(this)
        moduleView.setTitle(title)
        moduleView.setCloseClickListener(closeClickListener)
        moduleView.setButtonModules(buttonListModel)

        moduleView.updateResource(moduleView.context)

        return moduleView
    }

    class Builder constructor(private val context: Context) {
        private var buttons: List<ButtonModel> = emptyList()

        private var title: String? = null

        private var closeClickListener: AppBarModel.OnClickListener? = null

        private var buttonStyle: ButtonStyle? = null

        @JvmOverloads
        fun setButtons(buttons: List<ButtonModel>, buttonStyle: ButtonStyle? = null) = apply {
            this.buttons = buttons
            // A null style keeps the style already set. For example, setButtons(a, s) followed by
            // setButtons(b) leaves the list as b and the style as s.
            this.buttonStyle = buttonStyle ?: this.buttonStyle
        }

        fun setCloseClickListener(closeClickListener: AppBarModel.OnClickListener?) = apply {
            this.closeClickListener = closeClickListener
        }

        fun setTitle(title: String?) = apply {
            this.title = title
        }

        /**
         * The reified T supplies the KClass. Without a stored style, the light and basic
         * collapsing-toolbar button styles are used.
         */
        private inline fun <reified T : SuggestAppBarView> create(): SuggestAppBarModel<T> {
            return SuggestAppBarModel(
                    T::class,
                    context,
                    title,
                    closeClickListener,
                    ButtonListModel(
                            this.buttonStyle ?: ButtonStyle(
                                    R.style.Basic_CollapsingToolbar_Button_Light,
                                    R.style.Basic_CollapsingToolbar_Button
                            ),
                            buttons
                    )
            )
        }

        /**
         * Fixes the view type to SuggestAppBarView itself.
         */
        fun build(): SuggestAppBarModel<SuggestAppBarView> {
            return create<SuggestAppBarView>()
        }
    }
}
