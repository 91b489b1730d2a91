/*
 * Signs content with an RSA private key given as Base64 PKCS#8 text. It decodes the key, builds a
 * PrivateKey, signs the UTF-8 bytes of content and returns the signature as Base64. Any exception
 * along the way is printed and null is returned.
 */
package com.lordalor.chatbar.logic.pay.alipay;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 对交易请求进行签名
 * 
 */
public final class RsaSigner {
	/**
	 * 用RSA私钥对内容签名，并返回Base64编码的签名，失败时返回null
	 */
	public static String sign(String content, String privateKey) {
		// 字符集
		String charset = "UTF-8";
		try {
			// 将Base64私钥解码为PKCS8密钥规范
			PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(
					Base64.decode(privateKey));
			// 创建RSA密钥工厂
			KeyFactory keyf = KeyFactory.getInstance("RSA");
			// 获取一个Key对象
			PrivateKey priKey = keyf.generatePrivate(priPKCS8);

			// 创建一个签名
			Signature signature = Signature.getInstance("");

			// 定义签名为私钥的签名
			signature.initSign(priKey);
			// 传入待签名内容
			signature.update(content.getBytes(charset));

			byte[] signed = signature.sign();
			// 将签名结果Base64编码
			return Base64.encode(signed);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
}
