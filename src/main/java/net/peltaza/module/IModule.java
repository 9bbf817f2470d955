package net.peltaza.module;

import freemarker.template.TemplateModel;

import java.io.Serializable;
import java.util.Map;

public interface IModule extends Serializable {

	/**
	 * 显示模块名称
	 * @return
	 */
	public String showModuleName();
	
	/**
	 * 显示模块ID
	 * @return
	 */
	public String showModuleID();
	
	/**
	 * 显示模块版本
	 * @return
	 */
	public String showVersion();
	
	/**
	 * 安装模块
	 */
	public int install() throws Exception;
	
	/**
	 * 卸载模块
	 */
	public int uninstall() throws Exception;
	
	/**
	 * 更新模块
	 */
	public int update(String version) throws Exception;
	
	/**
	 * 显示标签
	 * @return
	 */
	public Map<String,TemplateModel> showTags();
	
	/** 自动引入的方法
	 * 
	 */
	public Map<String,String> showAutoImports();
	
	/**
	 * 显示方法
	 * @return
	 */
	public Map<String,Object> showMethods();
	
	/**
	 * 是否安装启动
	 * @return
	 */
	public boolean isAutoInstall();
	
}
