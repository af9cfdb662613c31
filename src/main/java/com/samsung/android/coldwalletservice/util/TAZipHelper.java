/*
 * Unpacks 7z and tar archives into a destination folder and offers helpers to delete a directory
 * tree, read a build-stamp asset and create a folder. The 7z path first spools the input stream
 * into a temporary file in the destination, because SevenZFile reads from a File. Both extractors
 * resolve each entry against the destination and skip any entry that isInsideFolder rejects. On
 * success each archive file is deleted, and a failed delete surfaces as an IOException.
 */
package com.samsung.android.coldwalletservice.util;

import android.content.Context;

import com.samsung.android.coldwalletservice.utils.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;
import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;

import unnamed.WalletUtils;

public class TAZipHelper {
    /**
     * Always closes the caller's stream, even when copying fails. A failure while writing one
     * entry is logged and skipped, so the method can return normally with files missing. An error
     * reading the archive itself propagates after the temp file is removed.
     */
    public static void extractSevenZ(File destinationFolder, InputStream fis) throws IOException {
        long extractStart = System.currentTimeMillis();
        OutputStream fos = null;
        File tarFile = null;
        try {
            // copy the archive to a temporary file first
            tarFile = new File(destinationFolder, "Temporaily.7z");
            // FileOutputStream truncates an existing file, so a temp file left by an earlier run
            // is overwritten rather than appended to.
            fos = new FileOutputStream(tarFile);
            byte[] buffer = new byte[1024];
            while (true) {
                int len = fis.read(buffer);
                if (len == -1) {
                    break;
                }
                fos.write(buffer, 0, len);
            }
            System.out.println("Done!");
        } catch (IOException e) {
            throw e;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
        }
        long extractEnd = System.currentTimeMillis();
        SevenZFile sevenZFile = new SevenZFile(tarFile);
        // Set only when the entry loop completes. The finally block uses it to remove the temp
        // file on failure, while the success path deletes it below and checks the result.
        boolean extracted = false;
        try {
        while (true) {
            SevenZArchiveEntry entry = sevenZFile.getNextEntry();
            if (entry == null) {
                break;
            } else if (!entry.isDirectory()) {
                File currentFile = new File(destinationFolder, entry.getName());
                if (!isInsideFolder(destinationFolder, currentFile)) {
                    Log.error("TAZipHelper", "Skipping entry outside destination folder");
                    continue;
                }
                File parent = currentFile.getParentFile();
                if (!(parent == null || parent.exists())) {
                    parent.mkdirs();
                }
                try (FileOutputStream out = new FileOutputStream(currentFile)) {
                    // The whole entry is held in memory in one array sized from the entry size.
                    byte[] content = new byte[((int) entry.getSize())];
                    int off = 0;
                    // read may return fewer bytes than asked, so this loops until the array is
                    // full; getting -1 first means the entry ended short of its declared size.
                    while (off < content.length) {
                        int n = sevenZFile.read(content, off, content.length - off);
                        if (n == -1) {
                            throw new IOException("Unexpected end of entry");
                        }
                        off += n;
                    }
                    out.write(content);
                } catch (Exception e6) {
                    Log.error("TAZipHelper", "Exception while writing to FileOutputStream" + e6);
                }
            }
        }
        extracted = true;
        } finally {
        try {
            sevenZFile.close();
        } catch (IOException e7) {
            e7.printStackTrace();
        }
        if (!extracted) {
            tarFile.delete();
        }
        }
        long endOfExtracting = System.currentTimeMillis();
        // Deleting the temp file is part of success: if it fails, the caller gets an IOException
        // with no message even though every entry was handled.
        if (!tarFile.delete()) {
            throw new IOException();
        }
    }

    /**
     * Extracts the tar at targetZipPath into destinationFolder, then deletes the tar file. A read
     * or write error during extraction is printed and thrown, and the tar is kept; a failed delete
     * also throws.
     */
    public static void extractTar(String targetZipPath, File destinationFolder) throws IOException {
        long extractStart = System.currentTimeMillis();
        FileInputStream fis = new FileInputStream(targetZipPath);
        OutputStream fos = null;
        try (TarArchiveInputStream tais = new TarArchiveInputStream(fis)) {
            while (true) {
                TarArchiveEntry entry = tais.getNextTarEntry();
                if (entry == null) {
                    break;
                } else if (!entry.isDirectory()) {
                    File destFile = new File(destinationFolder, entry.getName());
                    if (!isInsideFolder(destinationFolder, destFile)) {
                        Log.error("TAZipHelper", "Skipping entry outside destination folder");
                        continue;
                    }
                    File parent = destFile.getParentFile();
                    if (!(parent == null || parent.exists())) {
                        parent.mkdirs();
                    }
                    // One stream is reused across entries: the previous file is closed before the
                    // next one opens, and the last is closed in finally.
                    if (fos != null) {
                        fos.close();
                    }
                    fos = new FileOutputStream(destFile);
                    byte[] buffer = new byte[8024];
                    while (true) {
                        // tais.read returns only the current entry's data and gives -1 at its end,
                        // which ends this copy loop.
                        int length = tais.read(buffer);
                        if (-1 == length) {
                            break;
                        }
                        fos.write(buffer, 0, length);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                fis.close();
            } catch (IOException e3) {
                e3.printStackTrace();
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
        }
        File targetZip = new File(targetZipPath);
        if (targetZip.delete()) {
            long extractEnd = System.currentTimeMillis();
            return;
        }
        throw new IOException();
    }

    /**
     * Compares canonical paths, which resolve ".", ".." and symbolic links. The added separator
     * stops a sibling with a shared prefix from passing: for base "/data/out", "/data/out/a"
     * passes but "/data/out2/a" does not, and "../x" resolves above the base and fails. The folder
     * itself also passes.
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException {
        String base = folder.getCanonicalPath();
        String target = file.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.equals(base) || target.startsWith(prefix);
    }

    /**
     * Deletes children before the directory, since File.delete removes only empty directories. It
     * stops at the first failure and returns false, and anything already removed stays gone. An
     * unreadable listing (null) or any exception also yields false.
     */
    public static boolean deleteDir(File dir) {
        try {
            if (dir.isDirectory()) {
                String[] children = dir.list();
                if (children == null) {
                    Log.error("TAZipHelper", "ERROR deleteDir, children is null");
                    return false;
                }
                for (String str : children) {
                    if (!deleteDir(new File(dir, str))) {
                        return false;
                    }
                }
            }
            return dir.delete();
        } catch (Exception e) {
            Log.error("TAZipHelper", "ERROR deleteDir");
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Joins lines with no separator, since readLine drops terminators: "A\nB\n" yields "AB". Any
     * failure is logged and returns "", so callers cannot tell an empty stamp from a missing one.
     */
    public static String readBuildStamp(Context context) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open("tabuildstamp.txt")));
            StringBuilder result = new StringBuilder();
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                result.append(line);
            }
            return result.toString();
        } catch (Exception e4) {
            Log.error("TAZipHelper", "failed to read BuildStamp");
            Log.error("TAZipHelper", e4.getMessage());
            return "";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e5) {
                    e5.printStackTrace();
                }
            }
        }
    }

    public static void createFolder(String targetDir) {
        File folder = new File(WalletUtils.concatTwo(targetDir, ""));
        // isDirectory is checked first because mkdirs returns false for a directory that already
        // exists. A real failure is only logged and never reported to the caller.
        if (!folder.isDirectory() && !folder.mkdirs()) {
            Log.error("TAZipHelper", "ERROR Failed to create folder " + folder.getName());
        }
    }
}
