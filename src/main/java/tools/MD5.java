/*
 * Returns the MD5 of the bytes as 32 lowercase hex digits, masking each byte to 0-255; it returns
 * null if the digest fails.
 */
package tools;

import java.security.MessageDigest;

public class MD5 {

	/** 小写十六进制的 MD5 摘要 */
	public static String getMessageDigest(byte[] buffer) {
		try {
			byte[] md = MessageDigest.getInstance("MD5").digest(buffer);
			StringBuilder sb = new StringBuilder();
			for (byte b : md) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}

}
