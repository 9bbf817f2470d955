/*
 * Serves a two-step form for adding one string resource. execute only renders the add page.
 * doExecute takes the property bound from the submitted form, saves it through the property
 * service and reloads the shared properties cache so the new text takes effect at once. Both
 * branches of the submit return the same result name, and the text set through setResult tells the
 * caller whether anything was saved.
 */
package net.peltaza.basic.web.property;

import net.peltaza.basic.model.TBB_Property;
import net.peltaza.basic.ucc.IPropertyUCC;
import net.peltaza.common.app.AppContext;
import net.peltaza.common.app.BaseAction;
import net.peltaza.common.app.HLAction;
import net.peltaza.common.app.ITabPage;
import net.peltaza.common.app.PropertiesHandle;

import org.apache.struts2.convention.annotation.Action;
import org.apache.struts2.convention.annotation.Namespace;
import org.apache.struts2.convention.annotation.ParentPackage;
import org.apache.struts2.convention.annotation.Result;

/**
 * 新增属性Action<br/>
 */
@ParentPackage("basic")
@Namespace("/property")
@Action(value = "addProperty", results = {
        @Result(name = "success", type = "theme", location = "/resource/property/addProperty.html")
})
@HLAction(name = "系统管理/字符串资源管理")
public class AddPropertyAction extends BaseAction implements ITabPage {

    // Filled by request binding on submit; it stays null when the form carries no property fields,
    // which doExecute reports as empty content.
    private TBB_Property property;

    @Override
    public String execute() {
        return success;
    }

    public String doExecute() {
        if (property != null) {
            IPropertyUCC propertyUCC = AppContext.getService("propertyUCC", IPropertyUCC.class);
            propertyUCC.saveProperty(property);

            // The reload must follow the save; otherwise cached lookups keep serving the old set
            // of resources.
            PropertiesHandle.getInstance().update();

            setResult(new StringBuffer("成功新增资源文件"));
        } else {
            setResult(new StringBuffer("内容为空"));
        }

        return "closeTabAndRefreshParent";
    }

    public TBB_Property getProperty() {
        return property;
    }

    public void setProperty(TBB_Property property) {
        this.property = property;
    }

}
