/*
 * Encrypts a string with Triple DES in ECB mode with PKCS5 padding, under a key built from a
 * constant inside the method, and returns the ciphertext as Base64 text from Base64Encoder.
 */
package com.cyvovik.crypto;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public final class DesEncryptor {

	public static String encrypt(String str) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException,InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException,NoSuchPaddingException {
		SecretKey ky = null;
		String strKey = "DESEDE_KEY_PLACEHOLDER_000";
		DESedeKeySpec dks = null;

		// DESedeKeySpec uses the first 24 bytes of the key material and throws InvalidKeyException
		// if fewer are supplied.
		dks = new DESedeKeySpec(strKey.getBytes("UTF-8"));// 得到KEY
		ky = SecretKeyFactory.getInstance("DESede").generateSecret(dks); // SecretKeyFactory,3DES主要在SecretKeyFactory中有所不同
		Cipher cp = Cipher.getInstance("DESede/ECB/PKCS5Padding"); // ECB模式
		cp.init(Cipher.ENCRYPT_MODE, ky);
		// The plaintext is encoded with the platform default charset. PKCS5 padding rounds the
		// output up to whole 8-byte blocks, so a 5-byte input yields 8 bytes of ciphertext and 12
		// Base64 characters.
		byte[] byteMi = cp.doFinal(str.getBytes());

		Base64Encoder base64en = new Base64Encoder();
		return base64en.encode(byteMi).replaceAll("\r", "").replaceAll("\n", "");
	}
}
