/*
 * Fills placeholders in a .docx template. generateWord copies the template zip entry by entry into
 * a new in-memory zip. Only word/document.xml is rewritten, by replacing each key of the values
 * map with its escaped text, and the new file's bytes are returned.
 */
package net.peltaza.common.helper;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import net.peltaza.common.util.PageHelp;

public class WordHandle {
	private InputStream template;
	private Map<String, Object> values;

	public WordHandle(InputStream template, Map<String, Object> values) {
		this.template = template;
		this.values = values;
	}

	/**
	 * Returns null and prints the stack trace if reading or writing fails.
	 */
	public byte[] generateWord() {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ZipInputStream zipIs = new ZipInputStream(template);
			ZipOutputStream zos = new ZipOutputStream(out);
			while (true) {
				ZipEntry zipEntry;
				if ((zipEntry = zipIs.getNextEntry()) != null) {
					// Each output entry is created from the name alone, so sizes and checksums are
					// recomputed for the rewritten content.
					zos.putNextEntry(new ZipEntry(zipEntry.getName()));
					if (zipEntry.getName().equals("word/document.xml")) {

						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						byte[] buffer = new byte[1024];
						int len;
						// Reads the whole document part first, since replaceAll needs the complete
						// text to match placeholders.
						while (-1 != (len = zipIs.read(buffer))) {
							baos.write(buffer, 0, len);
						}
						String s = new String(baos.toByteArray(), "utf-8");
						if (values != null) {
							// Keys are applied in map iteration order, so a later key can also
							// match inside text inserted for an earlier one.
							for (String key : values.keySet()) {
								if (values.get(key) == null) {
									continue;
								}
								// Keys act as regular expressions, so characters like $, \ or . in
								// them are special; values are put in as plain text, with the XML's
								// special characters escaped. Null values are skipped.
								s = s.replaceAll(key, Matcher.quoteReplacement(PageHelp.escapeAttr(values.get(key).toString())));
							}
						}
						System.err.println(s);
						buffer = s.getBytes("utf-8");
						zos.write(buffer, 0, buffer.length);
					} else {
						byte[] buffer = new byte[1024];
						int len;
						while (-1 != (len = zipIs.read(buffer))) {
							zos.write(buffer, 0, len);
						}
					}
					zos.flush();
					zos.closeEntry();
				} else {
					// getNextEntry returns null after the last entry, ending the copy.
					break;
				}
			}
			zos.flush();
			// Closing writes the zip's central directory; the bytes are complete only after this.
			zos.close();
			return out.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static void main(String[] args) throws Exception {
		Map<String, Object> values = new HashMap<String, Object>();
		values.put("name", "张三");
		values.put("tel", "我是中国人");
		byte[] data = new WordHandle(new FileInputStream("c:/1.docx"), values).generateWord();
		FileOutputStream os = new FileOutputStream("c:/2.docx");
		os.write(data);
		os.flush();
		os.close();
	}
}
