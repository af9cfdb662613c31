// Stand-in for the file helper of Smart Switch's file-share library (com.samsung.android.smartswitchfileshare),
// which FileShareHelper holds: the ContentResolver the Uris are opened with, and a stream copy.
package com.samsung.android.smartswitchfileshare;

import android.content.ContentResolver;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    public final String tag = "FileUtil";

    public final ContentResolver contentResolver;

    FileUtil(ContentResolver contentResolver) {
        this.contentResolver = contentResolver;
    }

    /** Copies all of {@code in} to {@code out}; returns the number of bytes copied. */
    public long copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        long total = 0;
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
            total += read;
        }
        out.flush();
        return total;
    }
}
