package net.peltaza.uiPlan;

import java.util.Map;

/**
 * 界面方案
 */
public interface IUIPlan {
	
	/**
	 * 界面方案名称
	 */
	public String showUIPlanName();
	
	/**
	 * 界面方案标题
	 */
	public String showUIPlanTitle();
	
	/**
	 * 界面方案中使用的样式文件 
	 * 可指定系统在使用该界面是加载的css或者js文件，不指定则为null
	 * 指定后，则系统会加载指定的所有css和js文件
	 */
	public Map<String,String> showUIPlanStyles();

	/**
	 * 登陆页
	 */
	public String showUIPlanLogin();
	/**
	 * 未登陆页
	 */
	public String showUIPlanNoLogin();
	/**
	 * 首页
	 */
	public String showUIPlanIndex();
}
