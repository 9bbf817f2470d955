/*
 * Logs the current user out by clearing the user handle, then sends the page to a login URL with a
 * logout message through the refresh result.
 */
package net.peltaza.basic.web;

import net.peltaza.common.app.BaseAction;
import net.peltaza.common.app.IComponentAction;
import net.peltaza.common.app.UserHandle;
import net.peltaza.uiPlan.IUIPlan;
import net.peltaza.uiPlan.UIPlanHandle;

import org.apache.struts2.convention.annotation.Action;
import org.apache.struts2.convention.annotation.Namespace;
import org.apache.struts2.convention.annotation.ParentPackage;

/**
 * 退出登录
 */
@ParentPackage("basic")
@Namespace("/")
@Action(value = "logout")
public class UserLoginoutAction extends BaseAction implements IComponentAction {

	@Override
	public String execute() {
		UserHandle.clear();

		// A next URL that is already set is kept. Otherwise the current UI plan's login page is
		// used, or the fixed default login path when no plan is found.
		if (getNextURl() == null) {
			IUIPlan uiPlan = UIPlanHandle.getInstance().findUIPlan();
			if (uiPlan != null) {
				setNextURl(uiPlan.showUIPlanLogin());
			} else
				setNextURl("defaultUIPlan/login.action");
		}

		setResult(new StringBuffer("您已成功注销"));
		return refresh;
	}
}
