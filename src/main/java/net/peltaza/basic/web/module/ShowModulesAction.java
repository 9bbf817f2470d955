/*
 * Lists modules for the module-management page. It prepares a Pager with no filter condition and
 * asks moduleUCC for the matching TBB_Module rows, which the theme template reads through
 * getModules and getPager.
 */
package net.peltaza.basic.web.module;

import java.util.List;

import net.peltaza.basic.model.TBB_Module;
import net.peltaza.basic.ucc.IModuleUCC;
import net.peltaza.common.app.AppContext;
import net.peltaza.common.app.BaseAction;
import net.peltaza.common.app.HLAction;
import net.peltaza.common.app.HLFunction;
import net.peltaza.common.app.Pager;

import org.apache.struts2.convention.annotation.Action;
import org.apache.struts2.convention.annotation.Namespace;
import org.apache.struts2.convention.annotation.ParentPackage;
import org.apache.struts2.convention.annotation.Result;

@ParentPackage("basic")
@Namespace("/module")
@Action(value="showModules",
results=@Result(name="success",type="theme",
location="/resource/basic/module/showModules.html"))
@HLAction(name="系统管理/模块管理")
@HLFunction(type="系统管理",title="模块管理")
public class ShowModulesAction extends BaseAction {
	
	private List<TBB_Module> modules;
	private Pager pager;
	
	public String execute()
	{
		// A pager already set on the action keeps its paging state. A new one is made only when
		// none is set or bUpdate equals "1".
		if(pager==null || "1".equals(bUpdate))
		pager=new Pager();
		// no condition is taken from the request
		pager.condition="";
		// Clearing values keeps bind parameters left in a reused pager out of this query.
		pager.values.clear();
		
		IModuleUCC moduleUCC=
				AppContext.getService("moduleUCC",IModuleUCC.class);
		modules=moduleUCC.findModules(pager);
		
		return success;
	}

	public List<TBB_Module> getModules() {
		return modules;
	}
	public void setModules(List<TBB_Module> modules) {
		this.modules = modules;
	}
	public Pager getPager() {
		return pager;
	}
	public void setPager(Pager pager) {
		this.pager = pager;
	}
	
	
}
