/*
 * Installs the module named by moduleid by calling install on the IModule service registered under
 * that name. On a return of 1 it records the module through moduleUCC. Every path returns
 * "closeTabAndRefreshParent", with the outcome passed as result text.
 */
package net.peltaza.basic.web.module;

import java.util.Date;

import net.peltaza.basic.model.TBB_Module;
import net.peltaza.basic.ucc.IModuleUCC;
import net.peltaza.common.app.AppContext;
import net.peltaza.common.app.BaseAction;
import net.peltaza.common.app.ITabPage;
import net.peltaza.module.IModule;

import org.apache.struts2.convention.annotation.Action;
import org.apache.struts2.convention.annotation.Namespace;
import org.apache.struts2.convention.annotation.ParentPackage;
import org.apache.struts2.convention.annotation.Result;

@ParentPackage("basic")
@Namespace("/module")
@Action(value="installModule",
results = @Result(
name="success", type="theme",
location="/cms/module/installModule.html"))
public class InstallModuleAction extends BaseAction implements ITabPage{
	private String moduleid;
	private TBB_Module module;
	
	public String execute()
	{
		// Concatenating with "" turns a null moduleid into the service name "null".
		IModule iModule=
				AppContext.getService(moduleid+"",IModule.class);
		if(iModule==null)
		{
			setResult(new StringBuffer("未发现模块"));
			return "closeTabAndRefreshParent";
		}
		
		// The starting 1 is always replaced, either by install's return value or by 0 in the
		// catch.
		int result=1;
		try{
			result=iModule.install();
		}catch(Exception e)
		{
			result=0;
			setResult(new StringBuffer("安装失败:"+e.getMessage()));
		}
		
		
		// Only an exact 1 saves a record, with install and update dates both set to the current
		// time. Any other value saves nothing and sets no message here.
		if(result==1)
		{
			TBB_Module module=new TBB_Module();
			module.setInstalldate(new Date());
			module.setUpdatedate(new Date());
			
			IModuleUCC moduleUCC=
					AppContext.getService("moduleUCC",IModuleUCC.class);
			moduleUCC.saveModule(moduleid, module);
			setResult(new StringBuffer("成功安装模块"));
		}
		
		return "closeTabAndRefreshParent";
	}

	public TBB_Module getModule() {
		return module;
	}

	public void setModule(TBB_Module module) {
		this.module = module;
	}

	public String getModuleid() {
		return moduleid;
	}

	public void setModuleid(String moduleid) {
		this.moduleid = moduleid;
	}
	
	
}
