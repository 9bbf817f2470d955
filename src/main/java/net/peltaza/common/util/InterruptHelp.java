/*
 * Holds a stop flag for a digest run; synchronized accessors make a change visible across threads.
 */
package net.peltaza.common.util;

/**
 * 处理摘要文件操作提供的辅助类。
 * */
public class InterruptHelp {

	//摘要过程中的中断标志。
	private boolean interrupt = false;

	public synchronized boolean isInterrupt() {
		return interrupt;
	}

	public synchronized void setInterrupt(boolean interrupt) {
		this.interrupt = interrupt;
	}
}
