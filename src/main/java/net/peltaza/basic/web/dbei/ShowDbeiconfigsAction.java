/*
 * Struts action for viewing and editing the backup configuration: execute loads it for the
 * showConfig page, and doExecute saves the edited values and points the next address back to that
 * page.
 */
package net.peltaza.basic.web.dbei;

import net.peltaza.basic.model.TBB_DBEIConfig;
import net.peltaza.basic.ucc.IDBEIConfigUCC;
import net.peltaza.common.app.AppContext;
import net.peltaza.common.app.BaseAction;
import net.peltaza.common.app.HLFunction;

import org.apache.struts2.convention.annotation.Action;
import org.apache.struts2.convention.annotation.Namespace;
import org.apache.struts2.convention.annotation.ParentPackage;
import org.apache.struts2.convention.annotation.Result;

/**
 * 数据库备份设置查看，修改
 * 
 */

@ParentPackage("basic")
@Namespace("/dbei")
@Action(value = "showConfig", results = { @Result(name = "success", type = "theme", location = "/resource/basic/dbei/showConfig.html") })
@HLFunction(title = "数据库备份设置", type = "系统管理")
public class ShowDbeiconfigsAction extends BaseAction {
	private TBB_DBEIConfig dbeiconfig;

	@Override
	public String execute() {
		IDBEIConfigUCC dbeiconfigUCC = AppContext.getService("dbeiConfigUCC",
				IDBEIConfigUCC.class);
		this.dbeiconfig = dbeiconfigUCC.findDbeiconfig();
		// With no stored configuration an empty bean is supplied, so the page always has an object
		// to render.
		if (null == dbeiconfig) {
			dbeiconfig = new TBB_DBEIConfig();
		}
		return success;
	}

	public String doExecute() {
		// dbeiconfig arrives through setDbeiconfig; if it is still null, nothing is saved and only
		// the empty-content message is set.
		if (null != dbeiconfig) {
			IDBEIConfigUCC dbeiconfigUCC = AppContext.getService(
					"dbeiConfigUCC", IDBEIConfigUCC.class);
			dbeiconfigUCC.saveDbeiconfig(dbeiconfig);
			this.setResult(new StringBuffer("成功修改配置"));
		} else {
			this.setResult(new StringBuffer("内容为空"));
		}
		// The next address is set after either branch, so both the success and the empty-content
		// message lead back to the same showConfig path.
		this.setNextURl("dbei/showConfig.action");
		return refresh;
	}

	// 参数设置
	public TBB_DBEIConfig getDbeiconfig() {
		return dbeiconfig;
	}

	public void setDbeiconfig(TBB_DBEIConfig dbeiconfig) {
		this.dbeiconfig = dbeiconfig;
	}
}
