/*
 * Tests TAZipHelper.extractTar, which unpacks a tar archive into a target folder. tar() uses
 * Apache Commons Compress to write one 20,000-byte entry at ta/bc.ta into a temporary file. A
 * complete archive must unpack byte for byte and the tar is deleted afterwards. A truncated
 * archive must raise IOException and leave the tar in place.
 */
package com.samsung.android.coldwalletservice.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Random;

/** The TAs come in a tar that extractTar unpacks into the files folder. */
public class TAZipHelperTest {
    /**
     * TemporaryFolder creates a fresh directory per test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File tar(byte[] content) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (TarArchiveOutputStream out = new TarArchiveOutputStream(bytes)) {
            TarArchiveEntry entry = new TarArchiveEntry("ta/bc.ta");
            // The size must be set before putArchiveEntry because the tar header records it, and
            // the stream rejects writing more bytes than declared.
            entry.setSize(content.length);
            out.putArchiveEntry(entry);
            out.write(content);
            out.closeArchiveEntry();
        }
        File tar = folder.newFile("tas.tar");
        Files.write(tar.toPath(), bytes.toByteArray());
        return tar;
    }

    @Test
    public void extractTarUnpacksTheTasAndFailsOnATruncatedTarWhichItKeeps() throws Exception {
        byte[] content = new byte[20000];
        // A fixed seed gives the same content on every run.
        new Random(1).nextBytes(content);
        File tar = tar(content);
        File out = folder.newFolder("out");
        TAZipHelper.extractTar(tar.getPath(), out);
        assertArrayEquals(content, Files.readAllBytes(new File(out, "ta/bc.ta").toPath()));
        assertFalse(tar.exists());

        tar = tar(content);
        try (RandomAccessFile file = new RandomAccessFile(tar, "rw")) {
            // Cutting the file to 10,000 bytes keeps the 512-byte header and part of the
            // 20,000-byte body, so reading ends mid-entry.
            file.setLength(10000);
        }
        try {
            TAZipHelper.extractTar(tar.getPath(), folder.newFolder("cut"));
            fail("a truncated tar must not count as unpacked");
        } catch (IOException expected) {
            // The failed extraction must not have deleted the archive.
            assertTrue(tar.exists());
        }
    }
}
