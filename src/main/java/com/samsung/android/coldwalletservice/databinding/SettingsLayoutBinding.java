package com.samsung.android.coldwalletservice.databinding;

import androidx.viewbinding.ViewBinding;

/**
 * Declared as a ViewBinding; this class body holds no fields.
 */
public final class SettingsLayoutBinding implements ViewBinding {
}
