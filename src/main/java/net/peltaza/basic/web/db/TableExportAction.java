/*
 * Serves every table that OracleHandle finds as one zip download. execute serializes each table's
 * rows into a zip entry named after the table. It then exposes the finished archive as
 * inputStream, which the stream result reads along with fileName and contentType named in the
 * annotation.
 */
package net.peltaza.basic.web.db;

import com.sun.xml.messaging.saaj.util.ByteOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.zip.ZipOutputStream;

import net.peltaza.basic.web.model.OracleHandle;
import net.peltaza.common.UtilContext;
import net.peltaza.common.app.BaseAction;
import net.peltaza.common.db.IBaseDAO;

import org.apache.struts2.convention.annotation.Action;
import org.apache.struts2.convention.annotation.Namespace;
import org.apache.struts2.convention.annotation.ParentPackage;
import org.apache.struts2.convention.annotation.Result;
import org.apache.tools.zip.ZipEntry;

/**
 * 数据库导出Action
 */
@ParentPackage("basic")
@Namespace("/db")
@Action(value = "export", results = { @Result(name = "zip", type = "stream", params = {
		"contentDisposition", "attachment;fileName=${fileName}",
		"contentType", "${contentType}" }) })
public class TableExportAction extends BaseAction {

	public static void main(String args[]) throws Exception {
		new TableExportAction().execute();
	}
	
	
	@Override
	public String execute() {

		try {
			this.contentType = "application/x-msdownload;charset=utf-8";
			this.fileName = "数据导出.zip";
			// Re-decodes the UTF-8 bytes as ISO8859-1 so the Chinese file name keeps its UTF-8
			// bytes in a header written as Latin-1.
			this.fileName = new String(fileName.getBytes("utf-8"), "ISO8859-1");

			ByteOutputStream os = new ByteOutputStream();
			ZipOutputStream out = new ZipOutputStream(os);

			IBaseDAO dao = (IBaseDAO) UtilContext.getApplicationContext()
					.getBean("baseDAO");
			List<String> tables = OracleHandle.findTableNames(dao);

			for (String tableName : tables) {

				System.err.println("====" + tableName);
				List datas = null;
				try {
					// A table whose query throws leaves datas null and is skipped, so the zip has
					// no entry for it.
					datas = dao.query("select * from "+tableName, null);
				} catch (Exception e) {
					System.err.println("查询错误");
				}
				
				if( datas == null)
					continue;
				

				ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
				// Each table gets its own ObjectOutputStream, so every entry is a complete
				// serialization stream with its own header and no end marker; a reader opens one
				// ObjectInputStream per entry and reads until the data ends.
				ObjectOutputStream objectOutputStream = new ObjectOutputStream(outputStream);

				for (Object data : datas) 
					objectOutputStream.writeObject(data);
				
				objectOutputStream.flush();
				objectOutputStream.close();

				out.putNextEntry(new ZipEntry(tableName));
				out.write(outputStream.toByteArray());

				out.closeEntry();
			}

			out.finish();
			out.flush();
			out.close();

			// The whole archive is held in memory and handed over only after the zip is finished
			// and closed.
			inputStream = os.newInputStream();
			return "zip";
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Reached only after an exception; inputStream keeps whatever value it had before.
		return "zip";
	}

	private InputStream inputStream;

	public InputStream getInputStream() {
		return inputStream;
	}

	public void setInputStream(InputStream inputStream) {
		this.inputStream = inputStream;
	}

	private String fileName;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	private String contentType;

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
}
