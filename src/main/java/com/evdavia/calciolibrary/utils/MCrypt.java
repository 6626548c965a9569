/*
 * Encrypts strings and decrypts byte arrays with AES in CBC mode using a key and IV held as
 * fields, and converts bytes to and from hex. A single Cipher is shared through getInstance and
 * starts in decrypt mode. encrypt switches it to encrypt mode and sets a flag so the next decrypt
 * re-initializes it. Both operations lock on the cipher so that the mode switch and doFinal happen
 * together.
 */
package com.evdavia.calciolibrary.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class MCrypt {

	private String iv = "a77ce193eb7baf13";
    private String SecretKey = "YOUR_SECRET_KEY!";
	/**
	 * True when the cipher may not be in decrypt mode: after an encrypt or after a failed decrypt.
	 */
	boolean mustInitCipher = false;
	private IvParameterSpec ivspec;
	private SecretKeySpec keyspec;
	private Cipher cipher;
	
	static MCrypt instance = null;
    
	public MCrypt()
	{
		ivspec = new IvParameterSpec(iv.getBytes());
		
		keyspec = new SecretKeySpec(SecretKey.getBytes(), "AES");
		
		try {
			cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, keyspec, ivspec);
		} catch (Exception e) {
			// A failed setup leaves cipher null, and getInstance then builds a new instance on its
			// next call.
			cipher = null;
			e.printStackTrace();
		}		
	}

    public static MCrypt getInstance()
    {
        // Rebuilding when the cipher is null keeps a failed setup from sticking to the shared
        // instance.
        if (instance == null || instance.cipher == null)
            instance = new MCrypt();

        return instance;
    }
	
	public byte[] encrypt(String text) throws Exception
	{
		if (text == null || text.length() == 0)
			throw new Exception("Empty string");

		byte[] encrypted = null;		
		
		synchronized (cipher) {
		try {
			// the cipher leaves decrypt mode here, so the next decrypt must re-init it
			mustInitCipher = true;
			cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);

			encrypted = cipher.doFinal(padString(text).getBytes());
		} catch (Exception e)
		{
			throw new Exception("[encrypt] " + e.getMessage());
		}
		}
		
		return encrypted;		
	}
	
	public byte[] decrypt(byte[] code) throws Exception
	{
		if (code == null || code.length == 0)
			throw new Exception("Empty string");

		byte[] decrypted = null;

        synchronized (cipher) {
            try {

                if (mustInitCipher) {
                    mustInitCipher = false;
                    cipher.init(Cipher.DECRYPT_MODE, keyspec, ivspec);
                }

                decrypted = cipher.doFinal(code);
            } catch (Exception e) {
                // After a failure the cipher state is unknown, so the next decrypt re-initializes
                // it before use.
                mustInitCipher = true;
                throw e;
            }
        }
		
		return decrypted;		
	}	
	
	/**
	 * Appends spaces up to the next multiple of 16 characters, and a length that is already a
	 * multiple gets a full 16: 20 characters become 32, and 16 also become 32.
	 */
	private static String padString(String source)
	{
		char paddingChar = ' ';
		int size = 16;
		int x = source.length() % size;
		int padLength = size - x;

		for (int i = 0; i < padLength; i++)
		{
			source += paddingChar;
		}

		return source;
	}
	
	/**
	 * Two lowercase hex digits per byte, zero-padded, e.g. 0x0A gives "0a"; an empty array gives
	 * "".
	 */
	public static String bytesToHex(byte[] data)
	{
        if (data == null)
            return null;

		String returnValue = "";

		for (int i = 0; i < data.length; i++)
		{
			int tmp = data[i] & 0xFF;
			
			if (tmp < 16)
				returnValue += "0" + Integer.toHexString(data[i] & 0xFF);
		    else 
		    	returnValue += Integer.toHexString(data[i] & 0xFF);

		}
		return returnValue;
	}
	
	/**
	 * Reads pairs of hex digits, so a trailing odd digit is ignored and fewer than two characters
	 * give null; "0aff" gives bytes 10 and -1. A non-hex pair throws NumberFormatException.
	 */
	public static byte[] hexToBytes(String data)
	{
        if (data == null)
            return null;

        if (data.length() < 2)
            return null;

		int len = data.length() / 2;
		byte[] result = new byte[len];

		for (int i = 0; i < len; i++)
			result[i] = Integer.valueOf(data.substring(2 * i, 2 * i + 2), 16).byteValue();
		return result;
	}
}
