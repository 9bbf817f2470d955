/*
 * Adds a role in two steps. execute renders the add page, and doExecute passes the requested role
 * ID and the bound role data to the role service, answering over ajax. On success the reply is the
 * new role ID itself; otherwise it is the service's message or a fixed failure text. The caller
 * therefore has to tell the outcomes apart by the content of the reply.
 */
package net.peltaza.basic.web.role;

import net.peltaza.basic.model.TBB_Role;
import net.peltaza.basic.ucc.IRoleUCC;
import net.peltaza.common.app.AppContext;
import net.peltaza.common.app.BaseAction;
import net.peltaza.common.app.ExecuteResult;
import net.peltaza.common.app.HLAction;
import net.peltaza.common.app.ITabPage;

import org.apache.struts2.convention.annotation.Action;
import org.apache.struts2.convention.annotation.Namespace;
import org.apache.struts2.convention.annotation.ParentPackage;
import org.apache.struts2.convention.annotation.Result;

/**
 * 新增角色Action<br/>
 */
@ParentPackage("basic")
@Namespace("/role")
@Action(value = "addRole", results = {
        @Result(name = "success", type = "theme", location = "/resource/basic/role/addRole.html")
})
@HLAction(name = "系统管理/角色管理")
public class AddRoleAction extends BaseAction implements ITabPage {

    private TBB_Role role;

    // Sent separately from the role object. It must be non-null and non-empty before the service
    // is called.
    private String roleID;

    public String doExecute() {
        if (role != null && roleID!=null && !"".equals(roleID)) {
            IRoleUCC roleUCC = AppContext.getService("roleUCC", IRoleUCC.class);
            ExecuteResult result = roleUCC.addRole(roleID, role);
            // A null result counts as failure. A result code of 1 is the only success value; any
            // other code returns the service's message.
            if(result!=null){
                if(1 == result.result){
                    setResult(new StringBuffer(roleID));
                }else{
                    setResult(new StringBuffer(result.message));
                }
            }else{
                setResult(new StringBuffer("新增角色失败"));
            }
        } else {
            setResult(new StringBuffer("参数为空"));
        }

        return ajax;
    }

    @Override
    public String execute() {
        return success;
    }

    public TBB_Role getRole() {
        return role;
    }

    public void setRole(TBB_Role role) {
        this.role = role;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

}
