/*
 * Computes hex digests: MD5 checksums of stored photo and video files, read back through
 * HideFileManager streams, and SHA-1 of strings. fileChecksum picks the reader by media type, and
 * toHex renders every digest as two lowercase hex digits per byte. A missing algorithm, or a
 * failure to open or read a file, yields null rather than an exception.
 */
package com.dradavan.lynx.util;

import com.dradavan.lynx.sync.model.PhotoFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtil {
    public static String fileChecksum(PhotoFile item) {
        File file = new File(item.getFilePath());
        // Videos are read through HideFileManager.openConcatStream on the given path; other files
        // are decrypted from HideFileManager.getOrgFile(file).
        return item.isVideo() ? md5OfStream(file) : md5OfFile(file);
    }

    private static String md5OfFile(File file) {
        MessageDigest instance;
        try {
            instance = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
        InputStream decryptStream;
        try {
            decryptStream = HideFileManager.decryptStream(new FileInputStream(HideFileManager.getOrgFile(file)));
        } catch (FileNotFoundException e) {
            return null;
        }
        String toHex = null;
        byte[] buffer = new byte[8192];
        try {
            int read;
            while ((read = decryptStream.read(buffer)) > 0) {
                instance.update(buffer, 0, read);
            }
            // digest() runs only after the whole stream is read; if a read throws, toHex stays
            // null and the finally block still closes the stream.
            toHex = toHex(instance.digest());
        } catch (IOException e) {
            // a read failure yields no checksum
        } finally {
            try {
                decryptStream.close();
            } catch (IOException e) {
            }
        }
        return toHex;
    }

    public static String sha1(String text) {
        return digestString("SHA-1", text);
    }

    private static String digestString(String algorithm, String text) {
        // getBytes() uses the platform default charset, so the same text can hash differently
        // where that charset differs.
        return digestBytes(algorithm, text.getBytes());
    }

    private static String digestBytes(String algorithm, byte[] bytes) {
        MessageDigest instance;
        try {
            instance = MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
        return digestWith(instance, bytes);
    }

    private static String digestWith(MessageDigest messageDigest, byte[] bytes) {
        messageDigest.update(bytes);
        return toHex(messageDigest.digest());
    }

    public static String toHex(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder();
        for (byte b : bytes) {
            // Each byte yields its high then its low nibble, e.g. 0xA3 gives "a3"; masking with 15
            // drops the sign bits that shifting a negative byte brings in.
            stringBuilder.append(Integer.toHexString((b >> 4) & 15));
            stringBuilder.append(Integer.toHexString(((byte) (b >> 0)) & 15));
        }
        return stringBuilder.toString();
    }

    private static String md5OfStream(File file) {
        MessageDigest instance;
        InputStream inputStream = null;
        try {
            instance = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            inputStream = HideFileManager.openConcatStream(file);
            while (true) {
                int read = inputStream.read(buffer);
                if (read <= 0) {
                    break;
                } else if (read > 0) {
                    instance.update(buffer, 0, read);
                }
            }
            String toHex = toHex(instance.digest());
            HideFileManager.closeQuietly(inputStream);
            return toHex;
        } catch (NoSuchAlgorithmException e) {
            return null;
        } catch (Exception e2) {
            HideFileManager.closeQuietly(inputStream);
            return null;
        } catch (Throwable th) {
            HideFileManager.closeQuietly(inputStream);
            throw th;
        }
    }
}
