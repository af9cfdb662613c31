package com.samsung.android.coldwalletservice;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
