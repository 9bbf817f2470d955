package net.peltaza.common.app;

/**
 * 记录日志
 */
public interface ILogCommit
{
	/**
	 * 记录日志的内容
	 */
	String showContent();
}
