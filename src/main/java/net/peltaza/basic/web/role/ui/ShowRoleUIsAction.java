/*
 * Serves the page for assigning resources to a role and saves the choices posted from it. execute
 * only returns success, which renders the themed showRoleUIs page. doExecute grants each id in
 * selectids to currentRoleID with flag "1" and removes each id in noselectids. It then sets a
 * message and a next URL pointing back to the page for the same role, and returns refresh.
 */
package net.peltaza.basic.web.role.ui;

import java.util.List;

import net.peltaza.basic.ucc.IRoleResourceUCC;
import net.peltaza.common.app.AppContext;
import net.peltaza.common.app.BaseAction;

import org.apache.struts2.convention.annotation.Action;
import org.apache.struts2.convention.annotation.Namespace;
import org.apache.struts2.convention.annotation.ParentPackage;
import org.apache.struts2.convention.annotation.Result;

/**
 * 显示可用的组件，便于认证角色
 * 
 */
@ParentPackage("basic")
@Namespace("/role/ui")
@Action(value = "showRoleUIs", results = { @Result(name = "success", type = "theme", location = "/resource/basic/role/showRoleUIs.html") })
public class ShowRoleUIsAction extends BaseAction {
	private String currentRoleID;
	// Resource ids to grant to the role, bound from request parameters through the setter.
	private List<String> selectids;
	// Resource ids to take away from the role.
	private List<String> noselectids;

	@Override
	public String execute() {
		return success;
	}

	public String doExecute() {
		// Without a role id nothing is saved or deleted, and only the second message is set.
		if (currentRoleID != null) {
			IRoleResourceUCC roleResourceUCC = AppContext.getService(
					"roleResourceUCC", IRoleResourceUCC.class);
			if (selectids != null) {
				for (String resourceID : selectids) {
					roleResourceUCC.saveRoleResource(currentRoleID, resourceID,
							"1");
				}
			}
			// Deletes run after saves, so an id sent in both lists ends up removed.
			if (noselectids != null) {
				for (String id : noselectids) {
					roleResourceUCC.delRoleResource(currentRoleID, id);
				}
			}
			this.setResult(new StringBuffer("成功保存角色功能资源"));
		} else {
			this.setResult(new StringBuffer("未选择资源"));
		}
		// The next URL is set in both branches, so the page always reloads with the same role id.
		this.setNextURl(new StringBuilder("role/ui/showRoleUIs.action?currentRoleID=")
				.append(currentRoleID).toString());
		return refresh;
	}

	@Override
	public String getCurrentRoleID() {
		return currentRoleID;
	}

	@Override
	public void setCurrentRoleID(String currentRoleID) {
		this.currentRoleID = currentRoleID;
	}

	public List<String> getSelectids() {
		return selectids;
	}

	public void setSelectids(List<String> selectids) {
		this.selectids = selectids;
	}

	public List<String> getNoselectids() {
		return noselectids;
	}

	public void setNoselectids(List<String> noselectids) {
		this.noselectids = noselectids;
	}
}
