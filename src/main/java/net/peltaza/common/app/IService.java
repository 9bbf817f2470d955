package net.peltaza.common.app;

import java.util.Map;

/**
 * 用于在维护界面展示相关的注释信息
 */
public interface IService
{

	/**
	 * 获取各个字段的注释
	 */
	Map<String, String> showNotes();

}
