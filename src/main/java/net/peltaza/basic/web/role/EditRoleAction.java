/*
 * Edits a role in two steps. execute loads the role by the ID from the request for the edit page.
 * doExecute saves the submitted role together with the chosen class names and menu IDs through the
 * role service, replying over ajax. The save takes its key from the role object's own ID, not from
 * the separate roleID field used for loading.
 */
package net.peltaza.basic.web.role;

import java.util.List;

import net.peltaza.basic.model.TBB_Role;
import net.peltaza.basic.ucc.IRoleUCC;
import net.peltaza.common.app.AppContext;
import net.peltaza.common.app.BaseAction;
import net.peltaza.common.app.HLAction;
import net.peltaza.common.app.ITabPage;

import org.apache.struts2.convention.annotation.Action;
import org.apache.struts2.convention.annotation.Namespace;
import org.apache.struts2.convention.annotation.ParentPackage;
import org.apache.struts2.convention.annotation.Result;

/**
 * 修改角色Action<br/>
 */
@ParentPackage("basic")
@Namespace("/role")
@Action(value = "editRole", results = {
        @Result(name = "success", type = "theme", location = "/resource/basic/role/editRole.html")
})
@HLAction(name = "系统管理/角色管理")
public class EditRoleAction extends BaseAction implements ITabPage {

    private TBB_Role   role;

    // Used only by execute as the lookup key; doExecute ignores it.
    private String roleID;

    // Menu IDs picked on the form, passed unchanged to saveRole; null when none are submitted.
    private List<String> menuIDs;

    // Class names picked on the form, handed to saveRole along with the menu IDs.
    private List<String> classNames;

    // Starts empty and is exposed with menus through a getter and setter. No method in this class
    // writes to either one.
    private StringBuffer classes = new StringBuffer();

    private StringBuffer menus = new StringBuffer();

    public String doExecute() {
        // The guard checks the ID inside the role, so a form that omits role.roleID is refused as
        // empty.
        if (role != null && role.getRoleID()!=null && !"".equals(role.getRoleID())) {
            IRoleUCC roleUCC = AppContext.getService("roleUCC", IRoleUCC.class);
            roleUCC.saveRole(role,classNames,menuIDs);

            // The success text is set unconditionally once saveRole returns, because no outcome is
            // read back from it.
            setResult(new StringBuffer("成功保存角色信息"));
        } else {
            setResult(new StringBuffer("参数为空"));
        }

        return ajax;
    }

    @Override
    public String execute() {
        IRoleUCC roleUCC = AppContext.getService("roleUCC", IRoleUCC.class);
        role = roleUCC.findRole(roleID);

        return success;
    }

    public TBB_Role getRole() {
        return role;
    }

    public void setRole(TBB_Role role) {
        this.role = role;
    }

    public List<String> getClassNames() {
        return classNames;
    }

    public void setClassNames(List<String> classNames) {
        this.classNames = classNames;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public StringBuffer getClasses() {
        return classes;
    }

    public void setClasses(StringBuffer classes) {
        this.classes = classes;
    }

    public List<String> getMenuIDs() {
        return menuIDs;
    }

    public void setMenuIDs(List<String> menuIDs) {
        this.menuIDs = menuIDs;
    }


    public StringBuffer getMenus() {
        return menus;
    }

    public void setMenus(StringBuffer menus) {
        this.menus = menus;
    }

}
