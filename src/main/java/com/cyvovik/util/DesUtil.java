/*
 * Encrypts and decrypts strings with DES under one key built once in the static initializer from
 * keyText. encrypt writes the cipher output as lowercase hex, two digits per byte. decrypt parses
 * hex in either case back into bytes before decrypting, so it accepts what encrypt produces. Both
 * calls use Cipher.getInstance("DES"), with the provider's default mode and padding, and the
 * platform default charset for string and byte conversion.
 */
package com.cyvovik.util;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public final class DesUtil
{
    private static String keyText = "DES_KEY_PLACEHOLDER";
    private static Key desKey = null;

    /**
     * The key is the first 8 bytes of keyText's bytes, the DES key length; a shorter text leaves
     * the remaining positions at 0. If this block throws, desKey stays null and later cipher.init
     * calls fail.
     */
    static 
    {
        try
        {
            byte bytesKey[] = keyText.getBytes();
            byte key[] = new byte[8];
            int len = bytesKey.length;
            if(len > key.length)
                len = key.length;
            for(int i = 0; i < len; i++)
                key[i] = bytesKey[i];

            desKey = new SecretKeySpec(key, "DES");
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public DesUtil()
    {
    }

    public static String decrypt(String str) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
    {
        Cipher cipher;
        byte decrypttostr[];
        cipher = Cipher.getInstance("DES");
        // 2 is Cipher.DECRYPT_MODE.
        cipher.init(2, desKey);
        byte encrypt[];
        if(str != null && !str.equals(""))
            encrypt = convertHexString(str);
        else
            encrypt = null;
        decrypttostr = cipher.doFinal(encrypt);
        // The decrypted bytes are turned into text with the platform default charset.
        return String.valueOf(new String(decrypttostr));
    }

    public static String encrypt(String str)
        throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
    {
        Cipher cipher;
        byte desencyt[];
        StringBuilder sb;
        cipher = Cipher.getInstance("DES");
        // 1 is Cipher.ENCRYPT_MODE.
        cipher.init(1, desKey);
        desencyt = cipher.doFinal(str.getBytes());
        sb = new StringBuilder("");
        if(desencyt == null || desencyt.length <= 0) 
            return null;
        else
        {
            for(int n = 0; n < desencyt.length; n++)
            {
                // & 255 reads the byte as unsigned, and single digits get a leading '0', e.g. 0x0A
                // gives "0a" and (byte)-1 gives "ff".
                String stmp = Integer.toHexString(desencyt[n] & 255);
                if(stmp.length() < 2)
                    sb.append(0);
                sb.append(stmp);
            }
            return sb.toString();
        }
    }

    /**
     * Reads pairs of hex digits after upper-casing, so "0a" and "0A" both give 0x0A; a trailing
     * odd character is ignored.
     */
    private static byte[] convertHexString(String ss)
    {
        String digital = "0123456789ABCDEF";
        String hexStr = ss.toUpperCase();
        byte bytes[] = new byte[hexStr.length() / 2];
        byte temp;
        for(int i = 0; i < bytes.length; i++)
        {
            int pos = i * 2;
            temp = (byte)(digital.indexOf(hexStr.charAt(pos)) << 4);
            bytes[i] = (byte)(temp | (byte)digital.indexOf(hexStr.charAt(pos + 1)));
        }

        return bytes;
    }
}
