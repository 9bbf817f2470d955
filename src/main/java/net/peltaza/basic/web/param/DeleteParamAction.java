/*
 * Deletes one parameter identified by the code and type request values, then rebuilds the
 * ParamHandle cache so lookups drop it. execute is the only step, and it returns
 * "closeTabAndRefreshParent" in both branches with a message set.
 */
package net.peltaza.basic.web.param;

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
@Action("/deleteParam")
@HLAction(name = "系统管理/参数管理")
public class DeleteParamAction extends BaseAction implements ITabPage
{
    private String  code;
    private String  type;

    @Override
    public String execute()
    {
        // Both parts of the key are required; if either is null nothing is deleted and the
        // missing-argument message is set. An empty string still passes this check.
        if (code != null && type != null)
        {
            IParamUCC paramUCC = AppContext.getService(
                    "paramUCC", IParamUCC.class);
            paramUCC.deleteParamByID(code, type);
            // Must follow the delete, because rebuilding earlier would reload the row being
            // removed.
            ParamHandle.getInstance().init();
            setResult(new StringBuffer("成功删除系统参数"));
        }
        else {
            setResult(new StringBuffer("缺少参数"));
        }
        return "closeTabAndRefreshParent";
    }

    /*--------------- Getter&Setter ---------------*/
    public String getCode()
    {
        return code;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    

}
