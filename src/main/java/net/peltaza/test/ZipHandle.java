/*
 * Lists the entry names inside an .xlsx workbook, which is a ZIP archive, and prints each one to
 * stderr.
 */
package net.peltaza.test;

import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipHandle {
	/**
     * 测试压缩文件
     */
    public static void main(String[] args) throws Exception {
        final ZipFile zipFile = new ZipFile("E:\\舆情报告\\舆情报告.xlsx");
        
        final Enumeration e = zipFile.entries();
        while (e.hasMoreElements()) {
            // The cast is needed because the Enumeration is raw.
            final ZipEntry entry = (ZipEntry) e.nextElement();
            
            System.err.println(entry.getName() + " ==");
        }
	}

}
