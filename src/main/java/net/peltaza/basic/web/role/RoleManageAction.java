/*
 * Lists roles page by page with an optional keyword, sorted by role name by default. The Pager
 * bound from the request keeps paging state between calls, while the filter is rebuilt each time
 * from the keyword. The role service then returns the roles for the current page.
 */
package net.peltaza.basic.web.role;

import java.util.List;

import net.peltaza.basic.model.TBB_Role;
import net.peltaza.basic.ucc.IRoleUCC;
import net.peltaza.common.app.AppContext;
import net.peltaza.common.app.BaseAction;
import net.peltaza.common.app.HLAction;
import net.peltaza.common.app.HLFunction;
import net.peltaza.common.app.HLFunctionParam;
import net.peltaza.common.app.Pager;

import org.apache.struts2.convention.annotation.Action;
import org.apache.struts2.convention.annotation.Namespace;
import org.apache.struts2.convention.annotation.ParentPackage;
import org.apache.struts2.convention.annotation.Result;

/**
 * 角色管理Action<br/>
 */
@ParentPackage("basic")
@Namespace("/role")
@Action(value = "roleManage", results = {
        @Result(name = "success", type = "theme", location = "/resource/basic/role/roleManage.html")
})
@HLAction(name = "系统管理/角色管理")
@HLFunction(type = "系统管理", title = "角色管理")
public class RoleManageAction extends BaseAction {

    private List<TBB_Role> roles;

    // Paging state carried between requests; it is replaced when absent or when bUpdate is "1".
    private Pager pager;

    private String keyword;

    // Marked as a function parameter and bound from the request for the page; the query does not
    // use it.
    @HLFunctionParam(name = "是否显示标题")
    private boolean showTitle;

    @Override
    public String execute() {

        System.err.println(showTitle+" == showTitle");

        if (pager == null || "1".equals(bUpdate)) {
            pager = new Pager();
            // The default sort is set only on a fresh pager, so a sort chosen later on the page is
            // kept on the following requests.
            pager.sortCondition = "roleName asc";
        }

        // the condition is built from the keyword alone, never taken from the request
        pager.condition = "";
        // Clearing first keeps the bind values matched to the two placeholders built below.
        pager.values.clear();
        // Blank or whitespace-only keywords add no filter. A keyword of " ab " becomes %ab% and is
        // searched in both roleID and roleName.
        if (keyword != null && !"".equals(keyword.trim())) {
            // The trimmed keyword is written back to the field, so the page shows it without the
            // spaces.
            keyword = keyword.trim();
            pager.condition = " and ( TBB_Role.roleID like ? or TBB_Role.roleName like ?)";
            pager.values.add("%" + keyword + "%");
            pager.values.add("%" + keyword + "%");
            pager.params.put("keyword", keyword);
        }


        System.err.println(pager.condition+" ==");

        IRoleUCC roleUCC = AppContext.getService("roleUCC", IRoleUCC.class);
        roles = roleUCC.findRoles(pager);
        return success;
    }

    public List<TBB_Role> getRoles() {
        return roles;
    }

    public void setRoles(List<TBB_Role> roles) {
        this.roles = roles;
    }

    public Pager getPager() {
        return pager;
    }

    public void setPager(Pager pager) {
        this.pager = pager;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }
}
