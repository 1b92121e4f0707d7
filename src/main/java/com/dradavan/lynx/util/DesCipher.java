/*
 * Encrypts and decrypts with DES, using two Cipher objects that the constructor builds once from
 * the same key, and converts between bytes and lowercase hex text. String calls use the platform
 * default charset in both directions: text bytes are encrypted to hex, and hex is decrypted back
 * to text. Failures inside doFinal are printed and produce a null result instead of an exception.
 */
package com.dradavan.lynx.util;

import java.security.Key;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.SecretKeySpec;

public class DesCipher {

    /** 用来加密的 Cipher */
    private Cipher encryptCipher = null;

    /** 用来解密的 Cipher */
    private Cipher decryptCipher = null;

    /**
     * Used as the key by the no-argument constructor; makeKey keeps at most its first 8 bytes.
     */
    private static String defaultKey = "DES_KEY_PLACEHOLDER";

    /**
     * 将 byte数组 转换为表示16进制值的字符串， 如：byte[]{8,18} 转换为：0812
     *
     * @param byteArray
     *            需要转换为16进制的byte数组
     * @return 16进制表示的字符串
     */
    public static String toHex( byte[] byteArray )
    {
        int max = byteArray.length;
        StringBuffer md5StrBuff = new StringBuffer(max*2);
        for (int i = 0; i < max; i++) {
            // A negative byte is lifted to its unsigned value, so -1 becomes 255 and is written as
            // ff; values below 16 get a leading 0, so each byte always takes two characters.
            int val = byteArray[i];
            while(val < 0) val += 256;
            if ( val < 16 ) md5StrBuff.append("0");
            md5StrBuff.append(Integer.toString(val, 16));
        }
        return md5StrBuff.toString();
    }

    /**
     * @param hexString
     *            16进制表示的字符串
     * @return byte数组
     */
    public static byte[] fromHex( String hexString )
    {
        byte[] cs = hexString.getBytes();
        int max = cs.length;
        // Two characters per byte, so the length must be even, or the last new String reads past
        // the end and throws. ff parses to 255 and casts back to -1, and a non-hex pair makes
        // parseInt throw NumberFormatException.
        byte[] buff = new byte[max/2];

        for (int i = 0; i < max; i += 2) {
            String converStr = new String(cs, i, 2);
            buff[i/2] = (byte) Integer.parseInt(converStr, 16);
        }
        return buff;
    }

    /**
     * 由指定的密钥字节生成 DES 密钥，只取前8个字节，不足补0
     *
     * @param key8Bytes
     */
    private Key makeKey(byte[] key8Bytes)
    {
        // For example, a 5-byte password fills buf[0] to buf[4] and leaves buf[5] to buf[7] zero,
        // while a 12-byte password loses its last 4 bytes.
        byte[] buf = new byte[8];
        for (int i = 0; i < key8Bytes.length && i< buf.length ; i++) {
            buf[i] = key8Bytes[i];
        }
        Key secretKey = new SecretKeySpec(buf, "DES");
        return secretKey;
    }

    public DesCipher( )
    {
        this(defaultKey);
    }

    /**
     * 用指定的密钥构造 DesCipher 对象
     *
     * @param password
     */
    public DesCipher( String password )
    {
        // Both ciphers share one key, so decrypt reverses encrypt on the same instance; any setup
        // exception is printed and the constructor still returns normally.
        try {
            Key key = makeKey(password.getBytes());
            encryptCipher =  Cipher.getInstance("DES");
            encryptCipher.init(Cipher.ENCRYPT_MODE, key);
            decryptCipher =  Cipher.getInstance("DES");
            decryptCipher.init(Cipher.DECRYPT_MODE, key);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 将字符串进行 DES 加密
     *
     * @param text
     *            需要加密的字符串
     * @return String 加密后的字符串（16进制形式）
     */
    public String encrypt( String text )
    {
        return toHex(encrypt(text.getBytes()));
    }

    /**
     * 将 byte数组 进行 DES 加密
     *
     * @param buff
     *            需要加密的 byte数组
     * @return byte[] 表示加密后的 byte数组
     */
    public byte[] encrypt( byte[] buff )
    {
        // Stays null when doFinal throws one of the two caught exceptions.
        byte[] retByte = null;
        try {
            retByte = encryptCipher.doFinal(buff);
        } catch (IllegalBlockSizeException e1) {
            e1.printStackTrace();
        } catch (BadPaddingException e2) {
            e2.printStackTrace();
        }
        return retByte;
    }

    /**
     * 将 DES 加密后的字符串进行解密
     *
     * @param text
     *            加密后的字符串（16进制形式）
     * @return String 解密后的字符串
     */
    public String decrypt( String text )
    {
        // Turns the decrypted bytes back into text with the platform default charset, the same one
        // text.getBytes uses in encrypt(String).
        return new String(decrypt(fromHex(text)));
    }

    /**
     * 将 byte数组 进行 DES 解密
     *
     * @param buff
     *            需要解密的 byte数组
     * @return byte[] 表示解密后的 byte数组
     */
    public byte[] decrypt( byte[] buff )
    {
        byte[] retByte = null;
        try {
            retByte = decryptCipher.doFinal(buff);
        } catch (IllegalBlockSizeException e1) {
            e1.printStackTrace();
        } catch (BadPaddingException e2) {
            e2.printStackTrace();
        }
        return retByte;
    }
}
