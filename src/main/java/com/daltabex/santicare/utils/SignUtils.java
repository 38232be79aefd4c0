/*
 * Signs order text with an RSA private key given as Base64 PKCS8, returning a Base64 signature.
 */
package com.daltabex.santicare.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class SignUtils {

	/**
	 * 用商户私钥（PKCS8 格式，Base64 编码）对订单信息做 SHA1withRSA 签名，返回 Base64 编码的签名；
	 * 私钥无效时返回 null
	 */
	public static String sign(String content, String privateKey) {
		try {
			PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(
					Base64.decode(privateKey, Base64.DEFAULT));
			PrivateKey priKey = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initSign(priKey);
			// The UTF-8 bytes are signed, so the verifier must hash the text in the same encoding.
			signature.update(content.getBytes("UTF-8"));
			// NO_WRAP keeps the signature on one line with no line breaks.
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			// Bad Base64, a wrong key format or a failed signing step all land here and lead to
			// null.
			e.printStackTrace();
		}
		return null;
	}
}
