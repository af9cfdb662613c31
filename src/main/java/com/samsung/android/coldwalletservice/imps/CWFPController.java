/*
 * Subclass of AbstractFpController that adds nothing beyond passing the given Context to the
 * superclass constructor.
 */
package com.samsung.android.coldwalletservice.imps;

import android.content.Context;

import com.samsung.android.coldwalletservice.tzsvc.AbstractFpController;

public class CWFPController extends AbstractFpController {

    public CWFPController(Context context) {
        super(context);
    }
}
