/*
 * Lists string resources page by page with an optional search word. The Pager bound from the
 * request carries the paging state across requests. Each call resets its filter and rebuilds it
 * from the current word, then the property service fills the list for the page.
 */
package net.peltaza.basic.web.property;

import java.util.List;

import net.peltaza.basic.model.TBB_Property;
import net.peltaza.basic.ucc.IPropertyUCC;
import net.peltaza.common.app.AppContext;
import net.peltaza.common.app.BaseAction;
import net.peltaza.common.app.HLAction;
import net.peltaza.common.app.HLFunction;
import net.peltaza.common.app.Pager;

import org.apache.struts2.convention.annotation.Action;
import org.apache.struts2.convention.annotation.Namespace;
import org.apache.struts2.convention.annotation.ParentPackage;
import org.apache.struts2.convention.annotation.Result;

/**
 * 显示全部属性<br/>
 */
@ParentPackage("basic")
@Namespace("/property")
@Action(value = "showPropertys", results = {
        @Result(name = "success", type = "theme", location = "/resource/property/showPropertys.html")
})
@HLAction(name = "系统管理/字符串资源管理")
@HLFunction(type = "系统管理", title = "字符串资源管理")
public class ShowPropertysAction extends BaseAction {

    private List<TBB_Property> propertys;
    private Pager pager;
    // Search word matched as a substring of the code, cn and wei columns; null means no filter.
    private String condition;

    @Override
    public String execute() {
        // A pager bound from the request is reused so paging state survives; bUpdate equal to "1"
        // discards it and starts from a fresh Pager.
        if (pager == null||"1".equals(bUpdate)) {
            pager = new Pager();
        }

        // the condition is built from the search words alone, never taken from the request
        pager.condition = "";
        // Clearing the bind values keeps them matched to the placeholders. Without it, a repeated
        // search would leave stale values ahead of the new ones.
        pager.values.clear();
        if (condition != null) {
            pager.condition = " and ( code like ? or cn like ? or wei like ?  )";
            // Adds one value per placeholder, in the order code, cn, wei; the word ab becomes %ab%
            // for each. An empty word gives %% and so filters nothing out but null columns.
            for (int i = 0; i < 3; i++) {
                pager.values.add("%" + condition + "%");
            }
            pager.params.put("condition", condition);
        }


        IPropertyUCC propertyUCC = AppContext.getService("propertyUCC", IPropertyUCC.class);
        propertys = propertyUCC.findPropertys(pager);
        return success;
    }

    public List<TBB_Property> getPropertys() {
        return propertys;
    }

    public void setPropertys(List<TBB_Property> propertys) {
        this.propertys = propertys;
    }

    public Pager getPager() {
        return pager;
    }

    public void setPager(Pager pager) {
        this.pager = pager;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

}
