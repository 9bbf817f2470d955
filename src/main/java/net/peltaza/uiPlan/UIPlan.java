/*
 * Plain IUIPlan implementation: each page value is set through a bean setter and returned
 * unchanged by both its getter and its matching show method. It declares no style files.
 */
package net.peltaza.uiPlan;

import java.util.Map;

public class UIPlan implements IUIPlan {
	
	/**
	 * Backs both getUiPlanIndex and showUIPlanIndex, so setting it changes what both return. The
	 * other four fields follow the same pattern.
	 */
	private String uiPlanIndex;
	private String uiPlanLogin;
	private String uiPlanName;
	private String uiPlanTitle;
	private String uiPlanNoLogin;
	
	@Override
	public String showUIPlanIndex() {
		return this.uiPlanIndex;
	}

	@Override
	public String showUIPlanLogin() {
		return this.uiPlanLogin;
	}

	@Override
	public String showUIPlanName() {
		return this.uiPlanName;
	}

	@Override
	public String showUIPlanTitle() {
		return this.uiPlanTitle;
	}
	public String getUiPlanIndex() {
		return uiPlanIndex;
	}

	public void setUiPlanIndex(String uiPlanIndex) {
		this.uiPlanIndex = uiPlanIndex;
	}

	public String getUiPlanLogin() {
		return uiPlanLogin;
	}

	public void setUiPlanLogin(String uiPlanLogin) {
		this.uiPlanLogin = uiPlanLogin;
	}

	public String getUiPlanName() {
		return uiPlanName;
	}

	public void setUiPlanName(String uiPlanName) {
		this.uiPlanName = uiPlanName;
	}

	public String getUiPlanTitle() {
		return uiPlanTitle;
	}

	public void setUiPlanTitle(String uiPlanTitle) {
		this.uiPlanTitle = uiPlanTitle;
	}

	public String getUiPlanNoLogin() {
		return uiPlanNoLogin;
	}

	public void setUiPlanNoLogin(String uiPlanNoLogin) {
		this.uiPlanNoLogin = uiPlanNoLogin;
	}

	/**
	 * Always returns null. The interface treats null as meaning that no extra css or js files are
	 * loaded for this plan.
	 */
	@Override
	public Map<String, String> showUIPlanStyles() {
		return null;
	}

	@Override
	public String showUIPlanNoLogin() {
		return this.uiPlanNoLogin;
	}
}
