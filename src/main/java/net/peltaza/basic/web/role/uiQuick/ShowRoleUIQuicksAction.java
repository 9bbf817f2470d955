/*
 * Serves the quick-menu page for a role and saves the choices posted from it. execute returns
 * success, which renders the themed showRoleUIQuicks page. doExecute first needs the default UI.
 * With a role id, it clears all of that role's quick entries for the UI and then saves one for
 * each id in selectids, so the posted list replaces the old set. It ends by pointing the next URL
 * back at the page for the same role and returning refresh.
 */
package net.peltaza.basic.web.role.uiQuick;

import java.util.List;

import net.peltaza.common.app.AppContext;
import net.peltaza.common.app.BaseAction;
import net.peltaza.ui.model.TBU_UI;
import net.peltaza.ui.ucc.IUIQuickUCC;
import net.peltaza.ui.ucc.IUIUCC;

import org.apache.struts2.convention.annotation.Action;
import org.apache.struts2.convention.annotation.Namespace;
import org.apache.struts2.convention.annotation.ParentPackage;
import org.apache.struts2.convention.annotation.Result;

/**
 * 显示可用的组件，便于角色快捷菜单认证角色
 * 
 */
@ParentPackage("basic")
@Namespace("/role/uiQuick")
@Action(value = "showRoleUIQuicks", results = { @Result(name = "success", type = "theme", location = "/resource/basic/role/showRoleUIQuicks.html") })
public class ShowRoleUIQuicksAction extends BaseAction {
	private String currentRoleID;
	private List<String> selectids;
	private List<String> noselectids;

	@Override
	public String execute() {
		return success;
	}

	public String doExecute() {
		IUIUCC uiUCC = AppContext.getService("uiUCC", IUIUCC.class);
		TBU_UI ui = uiUCC.findDefaultUI();
		// A missing default UI stops the save here, before any message or next URL is set.
		if (ui == null) {
			return ajax;
		}
		if (currentRoleID != null) {
			IUIQuickUCC uiQuickUCC = AppContext.getService("uiQuickUCC",
					IUIQuickUCC.class);
			// Because the old entries are cleared before saving, a null or empty selectids leaves
			// the role with no quick entries for this UI.
			uiQuickUCC.clearQuicks(ui.getUi_guid(), currentRoleID);
			if (selectids != null) {
				for (String resourceID : selectids) {
					// Each selected id becomes one quick entry tied to both the UI and the role.
					uiQuickUCC.saveQuick(ui.getUi_guid(), currentRoleID,
							resourceID);
				}
			}
			this.setResult(new StringBuffer("成功保存角色功能资源"));
		} else {
			// Without a role id nothing is cleared or saved, and only this message is set.
			this.setResult(new StringBuffer("未选择资源"));
		}
		// The next URL is set in both branches, so the page reloads for the same role.
		this.setNextURl(new StringBuilder(
				"role/uiQuick/showRoleUIQuicks.action?currentRoleID=").append(
				currentRoleID).toString());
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
