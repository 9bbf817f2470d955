/*
 * Edits one string resource in two steps. execute looks up the property by the code from the
 * request and exposes it to the edit page. doExecute saves the property bound from the submitted
 * form and reloads the shared properties cache. The two calls share no state between requests;
 * each fills its own fields from request binding.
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
 * 编辑属性<br/>
 */
@ParentPackage("basic")
@Namespace("/property")
@Action(value = "editProperty", results = {
        @Result(name = "success", type = "theme", location = "/resource/property/editProperty.html")
})
@HLAction(name = "系统管理/字符串资源管理")
public class EditPropertyAction extends BaseAction implements ITabPage {

    private TBB_Property property;

    // Used only by execute as the lookup key. doExecute saves whatever property the form submits,
    // so the code is not consulted there.
    private String code;

    @Override
    public String execute() {
        IPropertyUCC propertyUCC = AppContext.getService("propertyUCC", IPropertyUCC.class);
        // The page reads the found property through getProperty, so the lookup has to happen
        // before success is returned.
        property = propertyUCC.findProperty(code);

        return success;
    }

    public String doExecute() {
        if (property != null) {
            IPropertyUCC propertyUCC = AppContext.getService("propertyUCC", IPropertyUCC.class);
            propertyUCC.saveProperty(property);

            // Reloading after the save keeps cached texts in step with the stored row.
            PropertiesHandle.getInstance().update();
            setResult(new StringBuffer("成功修改资源文件"));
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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

}
