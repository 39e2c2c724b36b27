/*
 * Copies an input stream into a file at a given path, creating missing parent directories first.
 * The source and target streams are closed on both the success path and the failure path.
 */
package app.io.guard;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileCopier {
    public static final String TAG = "c.k.a.m1.s";

    /**
     * The caller's stream is closed here in every case, so it must not be reused afterwards; an
     * existing file at the path is overwritten from the start.
     */
    public static void copyTo(InputStream is, String path) throws IOException {
        File file = new File(path);
        FileUtils.prepareFile(file);
        File parentFile = file.getParentFile();
        // A null parent, as for a bare file name, skips directory creation.
        if (parentFile != null && !parentFile.exists()) {
            parentFile.mkdirs();
        }
        FileOutputStream fos = null;
        BufferedOutputStream os = null;
        try {
            fos = new FileOutputStream(path);
            os = new BufferedOutputStream(fos);
            // Copies in 4096-byte chunks until read returns -1 at end of stream.
            byte[] buffer = new byte[4096];
            while (true) {
                int count = is.read(buffer);
                if (count == -1) {
                    break;
                }
                os.write(buffer, 0, count);
            }
            // Close errors after a complete copy are ignored, so they never fail an otherwise
            // finished copy.
            try {
                is.close();
            } catch (IOException ignored) {
            }
            try {
                os.close();
            } catch (IOException ignored) {
            }
            try {
                fos.close();
            } catch (IOException ignored) {
            }
        } catch (Throwable e) {
            // Any failure, including a null input stream, still closes whatever was opened and is
            // then rethrown unchanged.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignored) {
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
            throw e;
        }
    }

    public static class FileCopyException extends IOException {
        public FileCopyException(String str) {
            super(str);
        }
    }
}
