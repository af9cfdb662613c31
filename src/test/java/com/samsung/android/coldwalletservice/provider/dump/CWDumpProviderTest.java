/*
 * Checks that the dump provider prints the errors stored through ErrorSharedPref and then empties
 * that store. The test stores two error codes, creates the provider through Robolectric, captures
 * the dump output in a StringWriter, and checks both the text and the store's entry count.
 */
package com.samsung.android.coldwalletservice.provider.dump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.samsung.android.coldwalletservice.common.ContextHolder;
import com.samsung.android.coldwalletservice.common.ErrorSharedPref;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CWDumpProviderTest {
    @Test
    public void dumpPrintsStoredErrorsThenClearsThem() {
        Application app = RuntimeEnvironment.getApplication();
        // The static context holder gets the test application before the error store or the
        // provider is used.
        ContextHolder.context = app;
        ErrorSharedPref.getInstance(app).appendErrorDump("TUI_TIMEOUT");
        ErrorSharedPref.getInstance(app).appendErrorDump("BCTA_ERROR");
        CWDumpProvider provider = Robolectric.setupContentProvider(CWDumpProvider.class);

        StringWriter out = new StringWriter();
        provider.dump(null, new PrintWriter(out, true), new String[0]);

        // The checks expect each code to appear after an underscore in the output, not as the bare
        // code alone.
        assertTrue(out.toString().contains("_TUI_TIMEOUT"));
        assertTrue(out.toString().contains("_BCTA_ERROR"));
        // An empty dumpPrefs map shows that the dump removed both entries after printing them.
        assertEquals(0, ErrorSharedPref.getInstance(app).dumpPrefs.getAll().size());
    }
}
