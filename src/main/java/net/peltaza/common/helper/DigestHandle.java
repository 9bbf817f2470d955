package net.peltaza.common.helper;

import java.security.MessageDigest;

/**
 * One-way digest of passwords and right names: SHA-1 of the GBK bytes, each byte written as its
 * signed decimal value, '-' replaced by '_'.
 */
public class DigestHandle {
	private static DigestHandle instance = new DigestHandle();

	public static DigestHandle getInstance() {
		return instance;
	}

	public String digest(String text) {
		try {
			byte[] bytes = MessageDigest.getInstance("SHA-1").digest(text.getBytes("GBK"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				sb.append(b);
			}
			return sb.toString().replace('-', '_');
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
