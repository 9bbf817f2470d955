/*
 * Deletes one log record by ID through the log service looked up from the application context,
 * then tells the page to close its tab and refresh the parent.
 */
package net.peltaza.basic.web.log;

import net.peltaza.basic.ucc.ILogUCC;
import net.peltaza.common.app.AppContext;
import net.peltaza.common.app.BaseAction;
import net.peltaza.common.app.HLAction;
import net.peltaza.common.app.IComponentAction;
import net.peltaza.common.app.ITabPage;

import org.apache.struts2.convention.annotation.Action;
import org.apache.struts2.convention.annotation.Namespace;
import org.apache.struts2.convention.annotation.ParentPackage;

/**
 * <p>
 * 标题：删除日志
 * </p>
 * 
 */
@ParentPackage("basic")
@Namespace("/log")
@org.apache.struts2.convention.annotation.Action("deleteLog")
// 这里是menu 菜单路径
@HLAction(name = "系统管理/日志管理")
public class DeleteLogAction extends BaseAction implements IComponentAction,
		ITabPage {

	/**
	 * Bound from the request parameter. When it is null, no delete is attempted and no result
	 * message is set, but the same close-and-refresh result is still returned.
	 */
	private String logID;

	public String execute() {
		if (this.logID != null) {
			ILogUCC logUCC = AppContext.getService("logUCC",
					ILogUCC.class);
			logUCC.deleteLogByID(this.logID);
			setResult(new StringBuffer("成功删除日志"));
		}
		return "closeTabAndRefreshParent";
	}

	public String getLogID() {
		return logID;
	}

	public void setLogID(String logID) {
		this.logID = logID;
	}

}
