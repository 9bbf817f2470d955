/*
 * Builds a zip archive in memory: addEntry appends named entries, and getInputStream finishes the
 * archive and exposes its bytes. toUtf8String separately encodes a download file name to suit the
 * browser of the current Struts request.
 */
package net.peltaza.zip;

import com.opensymphony.xwork2.ActionContext;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.servlet.http.HttpServletRequest;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipOutputStream;

/*
 * 压缩文件处理类
 */
public class ZIPHandle {
	private ZipOutputStream zos = null;  
	private ByteArrayOutputStream outputStream = null;
	public ZIPHandle(){
		outputStream = new ByteArrayOutputStream();
		zos = new ZipOutputStream(outputStream);
	}
	public void addEntry(String name,InputStream is)throws Exception{
		zos.putNextEntry(new ZipEntry(name));
		byte[] buf = new byte[1024];
		int n;
		while((n = is.read(buf))!=-1){
			zos.write(buf, 0, n);
		}
		// The caller's stream is closed here after its full copy.
		is.close();
	}
	
	public static String toUtf8String(String s){   
	    try{
	    	String out = "";
	    	ActionContext ctx = ActionContext.getContext();
			HttpServletRequest request = (HttpServletRequest) ctx.get("com.opensymphony.xwork2.dispatcher.HttpServletRequest");
			// A non-MSIE agent gets an RFC 2047 Base64 word, so "ab" becomes =?UTF-8?B?YWI=?=;
			// MSIE or a missing header gets URL encoding, where a space becomes +.
			String userAgent = request.getHeader("USER-AGENT");
			
			//处理中文文件名  
			if(userAgent != null && userAgent.indexOf("MSIE") == -1) {  
			    //非IE浏览器的处理：  
				out = "=?UTF-8?B?"+(new String(org.apache.commons.codec.binary.Base64.encodeBase64(s.getBytes("UTF-8"))))+"?=";    
			} else {  
			    //IE浏览器的处理：  
				out = java.net.URLEncoder.encode(s,"utf-8"); 
			}  
			return out;
	    }catch(Exception e){
	    	e.printStackTrace();
	    }
	    // Any failure while reading the request or encoding returns the name unchanged.
	    return s;
	 } 
	
	public InputStream getInputStream(){
		try{
			// finish writes the archive's closing records but leaves the byte buffer open for
			// reading.
			zos.finish();
		}catch(Exception e){
			e.printStackTrace();
		}
		return new ByteArrayInputStream(outputStream.toByteArray());
	}
}
