/*
 * Uninstalls the module named by moduleid by calling uninstall on its IModule service. On a
 * non-negative result it deletes the module record through moduleUCC and reports success. The
 * action always returns "closeTabAndRefreshParent".
 */
package net.peltaza.basic.web.module;

import net.peltaza.basic.ucc.IModuleUCC;
import net.peltaza.common.app.AppContext;
import net.peltaza.common.app.BaseAction;
import net.peltaza.common.app.ITabPage;
import net.peltaza.module.IModule;

import org.apache.struts2.convention.annotation.Action;
import org.apache.struts2.convention.annotation.Namespace;
import org.apache.struts2.convention.annotation.ParentPackage;

@ParentPackage("basic")
@Namespace("/module")
@Action("uninstallModule")
public class UninstallModuleAction extends BaseAction implements ITabPage {
	private String moduleid;
	
	public String execute()
	{
		// moduleid+"" turns null into the service name "null". If no service is found, nothing is
		// removed and no message is set.
		IModule cmsModule=AppContext.getService(moduleid+"",IModule.class);
		if(cmsModule!=null)
		{
			int result=0;
			try{
			     result=cmsModule.uninstall();
			}catch(Exception e)
			{
				e.printStackTrace();
			}
			// A negative return keeps the record and sets no message.
			if(result>=0)
			{
				IModuleUCC moduleUCC=
						AppContext.getService("moduleUCC",IModuleUCC.class);
				moduleUCC.deleteModuleByID(moduleid);
				setResult(new StringBuffer("成功删除"));
			}
		}
		return "closeTabAndRefreshParent";
	}

	public String getModuleid() {
		return moduleid;
	}

	public void setModuleid(String moduleid) {
		this.moduleid = moduleid;
	}
	
}
