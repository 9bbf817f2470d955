package net.peltaza.common.app;

/**
 * 记录主键
 */
public interface IPrimary
{
	/**
	 * 获取主键Java属性
	 */
	String showPrimary();
}
