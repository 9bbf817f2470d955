/*
 * Produces the MD5 digest of a string as Base64 text, with the plain Base64 encode and decode
 * steps it uses.
 */
package net.peltaza.common.helper;

import java.security.MessageDigest;

import java.util.Base64;

public class EncodeHandle {
	private static String KEY_MD5 = "md5";
	
	/**
	 * MD5加密
	 * @param inputStr
	 * @return
	 * @throws Exception
	 */
	public static String encryptMD5(String inputStr)  
            throws Exception 
    {  
        MessageDigest md = MessageDigest.getInstance(KEY_MD5);  
        md.update(inputStr.getBytes());  
        // The digest bytes become a String through the platform default charset, and getBytes
        // above also uses it, so the result depends on the platform encoding.
        return new String(md.digest());  
    }  
	
	public static String encryptBASE64(String inputStr)  
            throws Exception {  
        // The MIME encoder inserts a line break after each 76 output characters, and the MIME
        // decoder ignores such breaks.
        return Base64.getMimeEncoder().encodeToString(inputStr.getBytes());  
    }  
	
	 public static byte[] decryptBASE64(String key) throws Exception {  
	        return Base64.getMimeDecoder().decode(key);  
	    }  
	
	/**
	 * If hashing or encoding throws, the input is returned unchanged.
	 */
	public static String encrypt(String inputStr){
		try{
			return encryptBASE64(encryptMD5(inputStr));
		}catch(Exception e){
			e.printStackTrace();
		}
		return inputStr;
	}
	
	public static void main(String[] args) throws Exception{
		System.err.println(encryptBASE64(encryptMD5("123456")));
		System.err.println(encryptBASE64(encryptMD5("123456")));
	}
}
