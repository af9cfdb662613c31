package com.samsung.android.coldwalletservice;

import androidx.databinding.BindingBuildInfo;

/**
 * A sample class to trigger data binding component to generate binding classes.
 */
@BindingBuildInfo
public class DataBindingTriggerClass {
}
