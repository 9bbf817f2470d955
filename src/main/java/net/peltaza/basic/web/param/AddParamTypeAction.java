/*
 * Serves the add-parameter-type tab in the same two steps as adding a parameter. execute picks
 * "success" to render addParamType.html, and doExecute saves the posted TBB_Param through
 * paramUCC. A type is stored with the same entity and the same save call used for ordinary
 * parameters.
 */
package net.peltaza.basic.web.param;

import net.peltaza.basic.model.TBB_Param;
import net.peltaza.basic.ucc.IParamUCC;
import net.peltaza.common.app.AppContext;
import net.peltaza.common.app.BaseAction;
import net.peltaza.common.app.HLAction;
import net.peltaza.common.app.ITabPage;

import org.apache.struts2.convention.annotation.Action;
import org.apache.struts2.convention.annotation.Namespace;
import org.apache.struts2.convention.annotation.ParentPackage;

@ParentPackage("basic")
@Namespace("/param")
@Action(value = "/addParamType",
	results = {
	@org.apache.struts2.convention.annotation.Result(name = "success", type = "theme", location = "/resource/param/addParamType.html"),
})
@HLAction(name = "系统管理/参数管理")
public class AddParamTypeAction extends BaseAction implements ITabPage
{
    private TBB_Param  param;

    @Override
    public String execute()
    {
        return success;
    }
    
    public String doExecute()
    {
    	// A null param means no form fields arrived, so the empty-content message is set and
    	// nothing is saved.
    	if (param != null)
    	{
    		IParamUCC paramUCC = AppContext.getService(
                    "paramUCC", IParamUCC.class);
    		paramUCC.saveParam(param);
    		// ParamHandle is not reloaded here, so its maps show this row only after the next
    		// init.
    		setResult(new StringBuffer("成功新增系统参数类型"));
    	}
    	else
    	{
    		setResult(new StringBuffer("内容为空"));
    	}
    	return "closeTabAndRefreshParent";
    }

    /*--------------- Getter&Setter ---------------*/

    public TBB_Param getParam()
    {
        return param;
    }

    public void setParam(TBB_Param param)
    {
        this.param = param;
    }

    

}
