/*
 * Generates code for every table found in a database. execute only shows the form, while doExecute
 * connects with the submitted settings, asks OracleHandle for the tables matching the prefix and
 * runs a ModelGenerate for each one. Output is placed under the system temporary directory. The
 * result message, returned with refresh, reports success, a missing parameter or a rejected
 * directory.
 */
package net.peltaza.basic.web.model;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import net.peltaza.common.app.BaseAction;
import net.peltaza.common.app.IComponentAction;
import net.peltaza.common.db.BaseDAO;

import org.apache.commons.dbcp.BasicDataSource;
import org.apache.struts2.convention.annotation.Action;
import org.apache.struts2.convention.annotation.Namespace;
import org.apache.struts2.convention.annotation.ParentPackage;
import org.apache.struts2.convention.annotation.Result;
import org.springframework.jdbc.core.JdbcTemplate;

@ParentPackage("basic")
@Namespace("/")
@org.apache.struts2.convention.annotation.Action(value = "/app", results = { @Result(location = "/resource/model/app.html", type = "theme", name = "success") })
/**
 * 应用模型代码生成
 */
public class AppGenerateAction extends BaseAction implements IComponentAction {

	private String packageName;
	private String dbUrl;
	private String dbUser;
	private String dbPassword;
	private String saveDir;
	private String tablePrefix;

	public String execute() {
		return success;
	}

	// packageName, dbUrl, dbUser, dbPassword and saveDir must all be set; tablePrefix is passed on
	// to the table lookup even when null.
	public String doExecute() {
		if (this.packageName != null && this.dbUrl != null
				&& this.dbUser != null && this.dbPassword != null
				&& this.saveDir != null) {
			// 生成的文件只写在临时目录之内
			Path tmpDir = Paths.get(System.getProperty("java.io.tmpdir")).toAbsolutePath().normalize();
			// saveDir is resolved against the temp directory and normalized, so with /tmp a
			// relative "gen" becomes /tmp/gen and is accepted, while "../etc" or an absolute path
			// elsewhere fails the prefix check.
			if (!tmpDir.resolve(this.saveDir).normalize().startsWith(tmpDir)) {
				setResult(new StringBuffer("生成的文件须写在临时目录 " + tmpDir + " 之内"));
				return refresh;
			}
			// The normalized absolute form replaces the submitted value, so every generated path
			// below is built from the checked location.
			this.saveDir = tmpDir.resolve(this.saveDir).normalize().toString();
			//建立数据连接
			BasicDataSource ds = new BasicDataSource();
			ds.setPassword(this.dbPassword);
			ds.setUrl(this.dbUrl);
			ds.setUsername(this.dbUser);
			// The driver class is fixed here; only the URL and credentials come from the request.
			ds.setDriverClassName("oracle.jdbc.driver.OracleDriver");
			JdbcTemplate jt = new JdbcTemplate();
			jt.setDataSource(ds);
			BaseDAO dao = new BaseDAO();
			dao.setJdbcTemplate(jt);

			//查找所有符合条件的表
			List<Module> modules = OracleHandle.findTables(dao,
					this.tablePrefix);
			for (Module module : modules) {
				String tableName = module.getTableName();
				// replace changes every occurrence, not just a leading prefix, e.g. SYS_USER
				// becomes TBS_USER; the renamed table name is what the generator later uses in
				// file names.
				tableName = tableName.replace("SYS_", "TBS_");// 特殊处理 系统表
				module.setTableName(tableName);
				ModelGenerate modelGenerate = new ModelGenerate(module,
						this.packageName);
				// Sources go to saveDir/src/ plus the package as a path, e.g. package a.b gives
				// .../src/a/b/; this full value replaces the default directory that the
				// ModelGenerate constructor builds.
				String sourceDir = this.saveDir + "/src/";
				sourceDir += this.packageName.replace(".", "/") + "/";
				modelGenerate.setSourceDir(sourceDir);
				modelGenerate.setWebDir(this.saveDir + "/web/default/");
				modelGenerate.generate();
			}
			setResult(new StringBuffer("成功生成应用"));
			return refresh;
		}
		setResult(new StringBuffer("缺少参数"));
		return refresh;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getDbUrl() {
		return dbUrl;
	}

	public void setDbUrl(String dbUrl) {
		this.dbUrl = dbUrl;
	}

	public String getDbUser() {
		return dbUser;
	}

	public void setDbUser(String dbUser) {
		this.dbUser = dbUser;
	}

	public String getDbPassword() {
		return dbPassword;
	}

	public void setDbPassword(String dbPassword) {
		this.dbPassword = dbPassword;
	}

	public String getSaveDir() {
		return saveDir;
	}

	public void setSaveDir(String saveDir) {
		this.saveDir = saveDir;
	}

	public String getTablePrefix() {
		return tablePrefix;
	}

	public void setTablePrefix(String tablePrefix) {
		this.tablePrefix = tablePrefix;
	}

	/**
	 * for test only
	 */
	public static void main(String[] args) throws Exception {
		AppGenerateAction modelGenerateAction = new AppGenerateAction();
		modelGenerateAction.setPackageName("com.example.report.chart");
		modelGenerateAction
				.setDbUrl("jdbc:oracle:thin:@203.0.113.10:1521:orcl");
		modelGenerateAction.setDbUser("report_user");
		modelGenerateAction.setDbPassword("YOUR_DB_PASSWORD");
		modelGenerateAction.setTablePrefix("DHB_");
		modelGenerateAction.setSaveDir("d:/model/dhb");
		modelGenerateAction.doExecute();
	}
}
