package net.peltaza.common;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CommonTool {

	/** Writes content to file in the given charset, creating its folders and replacing the file. */
	public static void writeFile(File file, String content, String charset) {
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		try {
			OutputStream os = new FileOutputStream(file);
			try {
				os.write(content.getBytes(charset));
			} finally {
				os.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
