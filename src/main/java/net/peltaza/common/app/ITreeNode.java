package net.peltaza.common.app;

import java.util.Map;

/**
 * A tree node links to its parent when its showParentID equals the parent's showID.
 */
public interface ITreeNode {
	/**
	 * 节点图标样式的键
	 */
	String ICONCLS = "iconCls";
	/**
	 * 父ID
	 * 
	 * @return
	 */
	String showParentID();

	/**
	 * ID
	 * 
	 * @return
	 */
	String showID();

	/**
	 * 名称
	 * 
	 * @return
	 */
	String showName();

	/**
	 * 节点对应url
	 * 
	 * @return
	 */
	String showUrl();

	/**
	 * 是否已经加载过，如果true就是没有打开过的，
	 * 
	 * @return
	 */
	boolean showClosed();

	/**
	 * 附加属性，以key-value形式返回，如iconCls
	 * 
	 * @return
	 */
	Map<String, String> showOthers();
}
