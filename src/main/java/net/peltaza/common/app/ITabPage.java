/*
 * String constants naming tab actions; only closeTabAndRefreshParent is documented, as refreshing
 * the tab's parentID node after the tab closes.
 */
package net.peltaza.common.app;

public interface ITabPage {
	public static final String closeTabAndRefreshPre = "closeTabAndRefreshPre";
	/**
	 * refresh中的值，在tab页面关闭后，随之刷新它的parentID节点
	 */
	public static final String closeTabAndRefreshParent = "closeTabAndRefreshParent";
	public static final String refreshParent = "refreshParent";
	public static final String tabRefreshSelf = "tabRefreshSelf";
	public static final String tabError = "tabError";
}
