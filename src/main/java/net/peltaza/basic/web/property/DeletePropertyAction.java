/*
 * Deletes one string resource by its code in a single request, then reloads the shared properties
 * cache. It replies with a message and the result name that closes the current tab and refreshes
 * its parent.
 */
package net.peltaza.basic.web.property;

import net.peltaza.basic.ucc.IPropertyUCC;
import net.peltaza.common.app.AppContext;
import net.peltaza.common.app.BaseAction;
import net.peltaza.common.app.HLAction;
import net.peltaza.common.app.ITabPage;
import net.peltaza.common.app.PropertiesHandle;

import org.apache.struts2.convention.annotation.Action;
import org.apache.struts2.convention.annotation.Namespace;
import org.apache.struts2.convention.annotation.ParentPackage;

/**
 * 删除属性<br/>
 */
@ParentPackage("basic")
@Namespace("/property")
@Action("deleteProperty")
@HLAction(name = "系统管理/字符串资源管理")
public class DeletePropertyAction extends BaseAction implements ITabPage {

    /**
     * Key of the resource to delete, bound from the request. A null code skips the service call
     * and reports a missing parameter, while an empty string is passed through unchanged.
     */
    private String code;

    @Override
    public String execute() {
        if (code != null) {
            IPropertyUCC propertyUCC = AppContext.getService("propertyUCC", IPropertyUCC.class);
            propertyUCC.deletePropertyByID(code);

            // Runs only after the delete, so the cache no longer holds the removed code.
            PropertiesHandle.getInstance().update();
            setResult(new StringBuffer("成功删除资源文件"));
        } else {
            setResult(new StringBuffer("缺少参数"));
        }

        return "closeTabAndRefreshParent";
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

}
