package net.peltaza.defaultUIPlan;

import net.peltaza.uiPlan.UIPlan;

/**
 * The default interface plan: login at login.action, main window nav.action, no no-login page.
 */
public class DefaultUIPlan extends UIPlan {
	public DefaultUIPlan() {
		setUiPlanName("defaultUIPlan");
		setUiPlanTitle("基础模块");
		setUiPlanLogin("login.action");
		setUiPlanIndex("nav.action");
	}
}
