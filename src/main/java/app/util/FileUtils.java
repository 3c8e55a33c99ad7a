/*
 * Static helpers that create a file with its parent directories, read a file or stream fully into
 * bytes or text, and write a Bitmap or byte array to a path. The writers call createFile with
 * checkExist false, so an existing file is deleted and recreated empty before writing. Failures
 * are printed and reported as null or false rather than thrown.
 */
package app.util;

import android.graphics.Bitmap;

import app.util2.StringBuilders;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringWriter;

public class FileUtils {

    /**
     * Creates the file and its parent directories if missing. When checkExist is false,
     * an existing file (or, if absent, the same path with ".png" appended) is deleted first.
     */
    public static File createFile(String path, boolean checkExist) {
        File fileResult = new File(path);
        if(!checkExist) {
            if (fileResult.exists()) {
                boolean deleted = fileResult.delete();
            } else {
                File file = new File(StringBuilders.concatStrings(path, ".png"));
                if (file.exists()) {
                    boolean deleted = file.delete();
                }
            }
        }

        if (!fileResult.exists()) {
            try {
                File dir = fileResult.getParentFile();
                if(null != dir) {
                    if (dir.exists()) {
                        // A plain file sitting at the parent path is deleted so that mkdirs can
                        // create a directory there.
                        if (dir.isFile()) {
                            boolean deleted = dir.delete();
                            boolean makeSuc = dir.mkdirs();
                        }
                    }  else {
                        boolean makeSuc = dir.mkdirs();
                    }
                }
                // The results of delete, mkdirs and createNewFile are not checked, and the File is
                // returned either way, so callers that need it must check exists().
                boolean createFileSuc = fileResult.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fileResult;
    }

    /**
     * 获取文件内容
     */
    public static synchronized byte[] readFileBytes(File file) {
        // Returns null for a missing file. Because this method and readStreamBytes are static
        // synchronized, both lock FileUtils.class, so concurrent reads run one at a time.
        if (!file.exists()) {
            return null;
        }
        try {
            InputStream is = new FileInputStream(file);
            // readStreamBytes closes its stream, which also closes this FileInputStream.
            return readStreamBytes(is);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 读取流的内容
     */
    public static synchronized byte[] readStreamBytes(InputStream inStream) {
        if (null == inStream) {
            return null;
        }

        ByteArrayOutputStream result = new ByteArrayOutputStream();
        BufferedInputStream bufferedInputStream = new BufferedInputStream(inStream);
        byte[] buffer = new byte[1024];
        int underFlow = 0;
        try {
            // read returns -1 at end of stream; for example, 2500 bytes arrive as chunks of 1024,
            // 1024 and 452.
            while ((underFlow = bufferedInputStream.read(buffer)) > 0) {
                result.write(buffer, 0, underFlow);
            }
            return result.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing the buffered wrapper also closes the caller's stream.
                bufferedInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public static String readStreamText(InputStream inputStream, String charsetName) {
        InputStreamReader reader = null;
        try {
            StringWriter writer = new StringWriter();
            // An unsupported charsetName or a null stream throws here, and the method returns
            // null.
            reader = new InputStreamReader(inputStream, charsetName);
            int n;
            char[] buffer = new char[1024 * 4];
            while (-1 != (n = reader.read(buffer))) {
                writer.write(buffer, 0, n);
            }
            return writer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public static boolean saveBitmap(Bitmap bitmap, String pathname, Bitmap.CompressFormat format) {
        boolean result = false;
        if (bitmap != null && !bitmap.isRecycled()) {
            try {
                createFile(pathname, false);
                OutputStream stream = new FileOutputStream(pathname);
                // Quality 100 is the maximum, and lossless formats such as PNG ignore it; the
                // method returns whatever compress reports.
                result = bitmap.compress(format, 100, stream);
                stream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static boolean writeBytes(byte[] data, String pathname) {
        boolean result = false;
        try {
            File file = createFile(pathname, false);
            FileOutputStream stream = new FileOutputStream(file);
            // A null data array throws here after the file has already been recreated empty, and
            // the method returns false.
            stream.write(data);
            stream.flush();
            stream.close();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
