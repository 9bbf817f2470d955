/*
 * Encodes a string as % plus each character's unpadded lowercase hex code, e.g. A中 gives %41%4e2d,
 * and decode reverses it.
 */
package net.peltaza.common.util;

/**
 * 此类用来处理汉字的编码规范，主要用在字符串传送中。
 * */
public class EncodeUtil {

	/** 分割字符 */
	private static String sperator = "%";

	/**
	 * 这个方法用来将字符串编码,每个字符转换成十六进制。
	 * */
	public static String encode(String string){
		StringBuffer buffer = new StringBuffer();
		if(string!=null){
			for(int i=0;i<string.length();i++){
				/** 以sperator进行分割 */
				buffer.append(sperator+Integer.toHexString(string.charAt(i)));
			}
		}
		return buffer.toString();
	}

	/**
	 * 用在解码
	 * */
	public static String decode(String string){
		StringBuffer buffer = new StringBuffer();
		if(string!=null){
			// Splitting on % leaves an empty first piece, which is skipped; null input gives an
			// empty string.
			String[] strs = string.split(sperator);
			for(int i=0;i<strs.length;i++){
				/** 跳过空的分段 */
				if(strs[i]!=null && !"".equals(strs[i])){
					buffer.append((char)Integer.parseInt(strs[i], 16));
				}
			}
		}
		return buffer.toString();
	}
}
