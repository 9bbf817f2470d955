/*
 * Copies a zip archive read as a stream into a new in-memory archive, entry by entry in stream
 * order, letting IZipEntryReplace substitute content for chosen entry names. getResult consumes
 * the input stream, so a second call finds no entries and yields an empty archive.
 */
package net.peltaza.zip;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class WordZipHandle {
	
	private IZipEntryReplace entryReplace = null;
	private ZipInputStream zipInputStream = null;

	
	
	public WordZipHandle(InputStream templateInputStream,IZipEntryReplace entryReplace){
		this.entryReplace = entryReplace;
		zipInputStream = new ZipInputStream(templateInputStream);
	}
	
	public InputStream getResult(){
		com.sun.xml.messaging.saaj.util.ByteOutputStream outputStream = new com.sun.xml.messaging.saaj.util.ByteOutputStream();
		//目标压缩文件
		try {
			ZipOutputStream zos = new ZipOutputStream(outputStream);
			for(;;){
				ZipEntry sourceEntry = zipInputStream.getNextEntry();
				if(sourceEntry==null)
					break;
				ZipEntry targetEntry = new ZipEntry(sourceEntry);
				targetEntry.setMethod(sourceEntry.getMethod());
				System.err.println(sourceEntry.getName() + " ==" + sourceEntry.getSize() + " == " + sourceEntry.getMethod() + " = " + 0);
				InputStream is = null;
				// A replacement stream takes precedence; otherwise the ZipInputStream itself is
				// copied, and its reads stop at the end of the current entry.
				if(entryReplace!=null){
					is = entryReplace.replace(sourceEntry.getName());
				}
				if(is==null){
					is = zipInputStream;
				}
				// Only the name carries over, so each entry is written with the output stream's
				// default deflate method.
				zos.putNextEntry(new ZipEntry(sourceEntry.getName()));
				write(is,zos);
				zos.closeEntry();
			}
			zos.flush();
			zos.close();
		} catch (Exception e) {
			// On failure the buffer is still returned, holding whatever was written so far.
			e.printStackTrace();
		}
		return outputStream.newInputStream();
	}
	
	/**
	 * Closes neither stream: closing the ZipInputStream passed in would cut off reading of the
	 * later entries.
	 */
	public static void write(InputStream is,OutputStream os){
		try{
			byte[] buf = new byte[1024];
			for(;;){
				int n = is.read(buf);
				if(-1==n)break;
				os.write(buf, 0, n);
			}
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
		WordZipHandle zipHandle = new WordZipHandle(new FileInputStream("E:\\舆情报告\\舆情报告.xlsx"),entryReplace);
		InputStream is = zipHandle.getResult();
	}
	
}
