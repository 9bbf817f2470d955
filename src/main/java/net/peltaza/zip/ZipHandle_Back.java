/*
 * Rewrites the archive at one fixed path into a second fixed-path archive, entry by entry through
 * ZipFile, letting IZipEntryReplace supply content for named entries and copying the rest
 * unchanged. getResult writes the file and always returns null; read and write are standalone
 * stream helpers.
 */
package net.peltaza.zip;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class ZipHandle_Back {

	private IZipEntryReplace entryReplace = null;

	public ZipHandle_Back(IZipEntryReplace entryReplace){  
		this.entryReplace = entryReplace;
		
	}
	
	public InputStream getResult(){
		//目标压缩文件
		try {
			ZipOutputStream zos = new ZipOutputStream(new FileOutputStream("E:\\舆情报告\\舆情报告1.xlsx"));
			ZipFile zipFile = new ZipFile("E:\\舆情报告\\舆情报告.xlsx");
			Enumeration e = zipFile.entries();
			for(;e.hasMoreElements();){
				ZipEntry sourceEntry = (ZipEntry)e.nextElement();
				ZipEntry targetEntry = new ZipEntry(sourceEntry);
				targetEntry.setMethod(sourceEntry.getMethod());
				System.err.println(sourceEntry.getName() + " ==" + sourceEntry.getSize() + " == " + sourceEntry.getMethod() + " = " + 0);
				InputStream is = null;
				if(entryReplace!=null){
					is = entryReplace.replace(sourceEntry.getName());
				}
				// ZipFile opens each entry as its own stream, so write may close it without
				// affecting later entries.
				if(is==null){
					is = zipFile.getInputStream(sourceEntry);
				}
				// Only the name is copied, so each entry is written with the output stream's
				// default method.
				zos.putNextEntry(new ZipEntry(sourceEntry.getName()));
				write(is,zos);
				zos.closeEntry();
			}
			zos.flush();
			zos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Collects the whole stream into a byte array and closes the input; returns null if reading
	 * fails.
	 */
	public static byte[] read(InputStream is){
		try{
			com.sun.xml.messaging.saaj.util.ByteOutputStream os = new com.sun.xml.messaging.saaj.util.ByteOutputStream();
			byte[] buf = new byte[1024];
			for(;;){
				int n = is.read(buf);
				if(-1==n)break;
				os.write(buf, 0, n);
			}
			is.close();
			os.flush();
			os.close();
			return os.toByteArray();
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Closes the input but leaves the output open, since further zip entries are written to it.
	 */
	public static void write(InputStream is,OutputStream os){
		try{
			byte[] buf = new byte[1024];
			for(;;){
				int n = is.read(buf);
				if(-1==n)break;
				os.write(buf, 0, n);
			}
			is.close();
			os.flush();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
	public static void main(String[] args) throws Exception{
		IZipEntryReplace entryReplace = new IZipEntryReplace(){  

			@Override
			public InputStream replace(String entryName) {
				if("xl/media/image1.jpeg".equals(entryName))
					try {
						return new FileInputStream("E:\\舆情报告\\indexd-logo.jpg");
					} catch (Exception e) {
						e.printStackTrace();
					}
				return null;
			}
		};
		ZipHandle_Back zipHandle = new ZipHandle_Back(entryReplace);
		InputStream is = zipHandle.getResult();
	}
	
}
