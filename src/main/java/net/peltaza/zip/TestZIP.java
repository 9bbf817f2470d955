/*
 * Builds an in-memory zip through ZIPHandle holding one file under a chosen entry name, then
 * copies the finished archive to disk in 1024-byte chunks.
 */
package net.peltaza.zip;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class TestZIP {

	public static void main(String[] args) throws Exception{
		
		ZIPHandle handle = new ZIPHandle();
		// addEntry copies the whole file and closes its stream.
		handle.addEntry("张三.jpg", new FileInputStream("c:/1.xls"));
		InputStream is = handle.getInputStream();
		byte[] buffer = new byte[1024];
		FileOutputStream fos =new FileOutputStream("c:/1.zip");
		for(;;){
			int n = is.read(buffer);
			if(-1==n)break;
			fos.write(buffer, 0, n);
		}
		fos.flush();
		fos.close();
	}
}
