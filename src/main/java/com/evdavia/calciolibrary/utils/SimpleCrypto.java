/*
 * Encrypts and decrypts strings with AES under a key derived from a seed string, carrying the
 * ciphertext as uppercase hex. encrypt and decrypt both rebuild the key through getRawKey from the
 * seed's bytes and then run a Cipher in the matching mode. The hex helpers convert between byte
 * arrays and strings of two characters per byte.
 */
package com.evdavia.calciolibrary.utils;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class SimpleCrypto {

    private static final String HEX = "0123456789ABCDEF";

    private static void appendHex(StringBuffer sb, byte b) {
        // Splits a byte into its high and low nibbles; the mask drops the sign bits the shift
        // brings in, so -1 (0xFF) becomes "FF".
        sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
    }

    public static String decrypt(String seed, String encrypted)
            throws Exception {
        byte[] rawKey = getRawKey(seed.getBytes());
        byte[] enc = toByte(encrypted);
        byte[] result = decrypt(rawKey, enc);
        return new String(result);
    }

    public static String encrypt(String seed, String cleartext) throws Exception {
        byte[] rawKey = getRawKey(seed.getBytes());
        byte[] result = encrypt(rawKey, cleartext.getBytes());
        return toHex(result);
    }

    public static String fromHex(String hex) {
        return new String(toByte(hex));
    }

    /**
     * Seeds a SHA1PRNG instance with the seed bytes and has KeyGenerator draw a 128-bit AES key
     * from it; decrypt can only succeed if this yields the same key bytes it yielded during
     * encrypt.
     */
    private static byte[] getRawKey(byte[] seed)
            throws Exception
    {
        KeyGenerator kgen = KeyGenerator.getInstance("AES");
        SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
        sr.setSeed(seed);
        kgen.init(128, sr);
        SecretKey skey = kgen.generateKey();
        return skey.getEncoded();
    }

    public static byte[] toByte(String hexString)
    {
        // Reads two hex digits per byte, so an odd trailing digit is ignored: "4A7" gives the
        // single byte 0x4A, and "FF" parses to 255, which byteValue turns into -1.
        int len = hexString.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++)
            result[i] = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2), 16)
                    .byteValue();
        return result;
    }

    public static String toHex(String txt) {
        return toHex(txt.getBytes());
    }
    public static String toHex(byte[] buf) {
        if (buf == null)
            return "";
        StringBuffer result = new StringBuffer(2 * buf.length);
        for (int i = 0; i < buf.length; i++) {
            appendHex(result, buf[i]);
        }
        return result.toString();
    }

    private static byte[] encrypt(byte[] raw, byte[] clear) throws Exception
    {
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        byte[] encrypted = cipher.doFinal(clear);
        return encrypted;
    }

    private static byte[] decrypt(byte[] raw, byte[] encrypted) throws Exception
    {
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        byte[] decrypted = cipher.doFinal(encrypted);
        return decrypted;
    }
}
