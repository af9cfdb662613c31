/*
 * On Android 15 (VANILLA_ICE_CREAM) and later, gives the content view an inset listener that
 * replaces its own inset handling and hands the insets on unchanged.
 */
package com.samsung.android.coldwalletservice.ui

import android.os.Build
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat

class CWViewExtensions {
    companion object {

        fun applyWindowInsets(activity: AppCompatActivity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                val rootContent = activity.findViewById<View>(android.R.id.content)
                rootContent?.let { ViewCompat.setOnApplyWindowInsetsListener(it) { _, insets -> insets } }
            }
        }
    }
}
