/*
 * Declares an empty interface with no constants or methods.
 */
package com.samsung.android.coldwalletservice.appupdate.galaxyapps;

public interface GalaxyAppsResultCode {}
