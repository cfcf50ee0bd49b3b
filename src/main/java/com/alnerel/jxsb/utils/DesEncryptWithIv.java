/*
 * Encrypts the UTF-8 bytes of the text with DES in CBC mode with PKCS5 padding, using the UTF-8
 * bytes of the given key and IV. Returns single-line Base64.
 */
package com.alnerel.jxsb.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES/CBC/PKCS5Padding 加密，结果为Base64
 */
public class DesEncryptWithIv {

	private String key;
	private String iv;

	public DesEncryptWithIv(String key, String iv) {
		this.key = key;
		this.iv = iv;
	}

	public String encode(String text) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		// The IV must be 8 bytes, the DES block size, or init throws.
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "DES"), new IvParameterSpec(iv.getBytes("UTF-8")));
		return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
	}
}
