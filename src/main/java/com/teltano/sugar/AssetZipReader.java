/*
 * Reads one named entry from a zip archive stored in the app's assets and returns its bytes.
 * Entries are scanned in archive order, and the first entry whose name matches is copied into
 * memory in 4 KB chunks. If no entry matches, it returns null. I/O errors are passed on to the
 * caller, and the finally block closes both streams on every path, including the early return.
 */
package com.teltano.sugar;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class AssetZipReader {

    public static byte[] extractEntry(Context context, String pathToZip, String entryName)
            throws IOException
    {
        InputStream is = null;
        ZipInputStream zis = null;
        byte[] data = null;
        try {
            is = context.getAssets().open(pathToZip);
            zis = new ZipInputStream(is);
            ZipEntry ze = null;
            while ((ze = zis.getNextEntry()) != null) {
                String zipname = ze.getName();
                // The match is exact and case-sensitive and includes any directory prefix in the
                // entry name.
                if (zipname.equals(entryName)) {
                    ByteArrayOutputStream bos=new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024 * 4];
                    int len = -1;
                    // Here -1 marks the end of the current entry, not the end of the whole
                    // archive, so only this entry's bytes are copied.
                    while ((len = zis.read(buffer)) != -1) {
                        bos.write(buffer, 0, len);
                    }
                    data = bos.toByteArray();
                    return data;
                }
            }
        }
        finally {
            if (null != zis) {
                zis.close();
            }
            if (null != is) {
                is.close();
            }
        }

        return null;
    }
}
