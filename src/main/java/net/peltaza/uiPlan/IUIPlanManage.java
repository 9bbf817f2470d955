package net.peltaza.uiPlan;

/**
 * 界面方案管理
 * 所有界面方案的管理接口
 */
public interface IUIPlanManage {

	/**
	 * 查找符合条件的界面方案
	 */
	public IUIPlan findUIPlan();
}
