/*
 * Struts action that exports the database on demand. If a backup configuration exists, it runs the
 * configured export command to write a timestamped .dmp file into the configured directory, then
 * streams that file back as a download through the success1 result. Without a configuration it
 * shows the configuration page, and an I/O failure is reported as a message with the refresh
 * result.
 */
package net.peltaza.basic.web.dbei;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.peltaza.basic.model.TBB_DBEIConfig;
import net.peltaza.basic.ucc.IDBEIConfigUCC;
import net.peltaza.common.app.AppContext;
import net.peltaza.common.app.BaseAction;

import org.apache.struts2.convention.annotation.Action;
import org.apache.struts2.convention.annotation.Namespace;
import org.apache.struts2.convention.annotation.ParentPackage;
import org.apache.struts2.convention.annotation.Result;

/**
 * 数据库导出
 * 
 */
@ParentPackage("basic")
@Namespace("/dbei")
@org.apache.struts2.convention.annotation.Action(value = "dbBack", results = {
		@Result(name = "success", type = "theme", location = "/resource/basic/dbei/showConfig.html"),
		@Result(name = "success1", type = "stream", params = { "contentDisposition", "attachment;fileName=${filename}", "contentType", "${contentType}" }) })
public class DBBackAction extends BaseAction {
	// The stream result reads this through getFilename to fill the attachment file name.
	private String filename;

	private InputStream inputStream;

	private String contentType = "application/octet-stream";

	@Override
	public String execute() {
		// The name has minute resolution, so two exports started within the same minute get the
		// same file name.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm");
		String dumpName = sdf.format(new Date()) + ".dmp";
		filename = dumpName;

		IDBEIConfigUCC dbeiconfigUCC = AppContext.getService("dbeiConfigUCC",
				IDBEIConfigUCC.class);
		TBB_DBEIConfig dbeiconfig = dbeiconfigUCC.findDbeiconfig();
		if (null != dbeiconfig) {
			try {
				// the error stream is merged into the output read below, so a chatty command cannot block on it
				Process process = new ProcessBuilder((dbeiconfig.getExp_command() + " file="
								+ dbeiconfig.getCf_file() + "/" + dumpName).trim().split("\\s+"))
						.redirectErrorStream(true).start();
				System.err.println(dbeiconfig.getExp_command() + " 000");
				InputStream is = process.getInputStream();
				// Reading until -1 logs the command's combined output and holds the request until
				// the process closes its output, so the file is opened only after that point.
				while (true) {
					byte[] buf = new byte[1024];
					int len = is.read(buf);
					if (-1 == len)
						break;
					System.err.println(new String(buf, 0, len));
				}
				is.close();
				process.getOutputStream().close();
				// The file is opened from the same directory and name that were passed to the
				// command as file=, and the stream result reads it through getInputStream.
				inputStream = new FileInputStream(dbeiconfig.getCf_file() + "/"
						+ dumpName);
				return "success1";
			} catch (IOException e) {
				e.printStackTrace();
				this.setResult(new StringBuffer("数据备份:"
						+ e.getLocalizedMessage()));
				return refresh;
			}
		} else {
			// 尚未设置备份配置:显示设置页
			return success;
		}
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	};

	public InputStream getInputStream() {
		return inputStream;
	}

	public void setInputStream(InputStream inputStream) {
		this.inputStream = inputStream;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
}
