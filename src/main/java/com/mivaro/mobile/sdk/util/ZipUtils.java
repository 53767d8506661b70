/*
 * Extracts a zip file entry by entry into a target folder and recreates the folder structure
 * stored in the archive. Each entry's bytes go straight from the archive stream into their own
 * file. An entry that resolves outside the folder stops the run with an IOException, and entries
 * already written stay on disk.
 */
package com.mivaro.mobile.sdk.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks zip archives.
 */
public class ZipUtils {

    /** Unpacks every entry of the archive under targetDir, keeping the entries' folders. */
    public static void unzipFile(String zipPath, String targetDir) throws IOException {
        ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath));
        try {
            byte[] buffer = new byte[8192];
            // Every entry is checked against this canonical path of the target folder.
            String basePath = new File(targetDir).getCanonicalPath();
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File file = new File(targetDir, entry.getName());
                String filePath = file.getCanonicalPath();
                // Comparing canonical paths catches ".." segments. Adding the separator means that
                // a base of /data/out does not accept /data/outer/x.
                if (!filePath.equals(basePath) && !filePath.startsWith(basePath + File.separator)) {
                    throw new IOException("Zip entry outside target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    // A directory entry only creates its folder and writes nothing.
                    file.mkdirs();
                    continue;
                }
                // Parents are created here because an archive may list a file without a separate
                // entry for its folder.
                file.getParentFile().mkdirs();
                // An existing file at this path is overwritten.
                OutputStream out = new FileOutputStream(file);
                try {
                    int n;
                    // read returns -1 at the end of the current entry, not at the end of the
                    // archive, so this loop copies one entry.
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
            }
        } finally {
            // Closing the zip stream also closes the file stream beneath it.
            in.close();
        }
    }
}
