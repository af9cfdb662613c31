/*
 * One callback, handleBundle, through which implementers receive a Bundle.
 */
package com.samsung.android.coldwalletservice.model;

import android.os.Bundle;

public interface FpStatusInterface {
    void handleBundle(Bundle bundle);
}
