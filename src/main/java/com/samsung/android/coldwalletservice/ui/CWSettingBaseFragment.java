package com.samsung.android.coldwalletservice.ui;

/**
 * Base for the settings screens (the settings menu and the contact-us list), which open from the
 * home screen with their own action bar.
 */
public abstract class CWSettingBaseFragment extends CWBaseFragment {
}
