/*
 * Deletes a role by its ID and replies over ajax with a success text, the service's message or a
 * failure text.
 */
package net.peltaza.basic.web.role;

import net.peltaza.basic.ucc.IRoleUCC;
import net.peltaza.common.app.AppContext;
import net.peltaza.common.app.BaseAction;
import net.peltaza.common.app.ExecuteResult;
import net.peltaza.common.app.HLAction;
import net.peltaza.common.app.ITabPage;

import org.apache.struts2.convention.annotation.Action;
import org.apache.struts2.convention.annotation.Namespace;
import org.apache.struts2.convention.annotation.ParentPackage;

/**
 * 删除角色Action<br/>
 */
@ParentPackage("basic")
@Namespace("/role")
@Action("deleteRole")
@HLAction(name = "系统管理/角色管理")
public class DeleteRoleAction extends BaseAction implements ITabPage {

    private String roleID;

    @Override
    public String execute() {
        // The admin role is refused before the service is reached. The comparison is exact and
        // case-sensitive, so only the ID admin is protected here.
        if ("admin".equals(roleID)) {
            setResult(new StringBuffer("超级管理员角色不能被删除"));
            return ajax;
        }
        // With no roleID nothing is deleted and this method sets no result text.
        if (roleID != null) {
            IRoleUCC roleUCC = AppContext.getService("roleUCC", IRoleUCC.class);
            ExecuteResult result = roleUCC.deleteRoleByID(roleID);
            if(result!=null){
                // A result code of 1 marks success; a null result falls through to the generic
                // failure text.
                if(1==result.result){
                    setResult(new StringBuffer("成功删除"));
                }else{
                    setResult(new StringBuffer(result.message));
                }
            }else{
                setResult(new StringBuffer("删除失败"));
            }
        }

        return ajax;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

}
