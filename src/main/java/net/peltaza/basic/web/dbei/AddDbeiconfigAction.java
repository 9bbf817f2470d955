/*
 * Struts action for adding a backup configuration: execute only shows the entry page, and
 * doExecute saves the submitted dbeiconfig through the service looked up as dbeiConfigUCC.
 */
package net.peltaza.basic.web.dbei;

import net.peltaza.basic.model.TBB_DBEIConfig;
import net.peltaza.basic.ucc.IDBEIConfigUCC;
import net.peltaza.common.app.AppContext;
import net.peltaza.common.app.BaseAction;
import net.peltaza.common.app.ITabPage;

import org.apache.struts2.convention.annotation.Action;
import org.apache.struts2.convention.annotation.Namespace;
import org.apache.struts2.convention.annotation.ParentPackage;
import org.apache.struts2.convention.annotation.Result;

/**
 * 新增数据库备份设置
 * 
 */
@ParentPackage("basic")
@Namespace("/dbeiconfig")
@org.apache.struts2.convention.annotation.Action(value = "addDbeiconfig", results = { @Result(name = "success", type = "theme", location = "/dbeiconfig/addDbeiconfig.html") })
public class AddDbeiconfigAction extends BaseAction implements ITabPage {
	private TBB_DBEIConfig dbeiconfig;

	@Override
	public String execute() {
		return success;
	}

	public String doExecute() {
		// dbeiconfig is filled through setDbeiconfig; when it is still null, nothing is saved and
		// only the empty-content message is set.
		if (null != dbeiconfig) {
			IDBEIConfigUCC dbeiconfigUCC = AppContext.getService(
					"dbeiConfigUCC", IDBEIConfigUCC.class);
			dbeiconfigUCC.saveDbeiconfig(dbeiconfig);
			this.setResult(new StringBuffer("成功新增"));
		} else {
			this.setResult(new StringBuffer("内容为空"));
		}
		// Both branches return this same result name and differ only in the message they set.
		return "closeTabAndRefreshParent";
	}

	public TBB_DBEIConfig getDbeiconfig() {
		return dbeiconfig;
	}

	public void setDbeiconfig(TBB_DBEIConfig dbeiconfig) {
		this.dbeiconfig = dbeiconfig;
	}

}
