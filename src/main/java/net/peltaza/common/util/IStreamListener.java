/*
 * Callback told the byte count of each read and the running total.
 */
package net.peltaza.common.util;

/**
 * 流监听接口。流被读取后，会通知监听对象.
 * */
public interface IStreamListener {

	public void bytesTransferred(int bytesTransferred, long totalTransferred);
}
