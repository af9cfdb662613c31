/*
 * Declares an empty class with no members or behaviour.
 */
package com.samsung.android.coldwalletservice.provider.dump

class CWDumpProviderKt
