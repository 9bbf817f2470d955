package net.peltaza.common.util;

import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;

/**
 * Both methods return a digest of everything read from the stream; help carries the interrupt
 * flag, and the second variant also reports progress.
 */
public interface ISecurity {

	/** 这个方法用来迭代摘要,调用此方法可以计算一个大文件的摘要
	 * 输入: i 输入流
	 * 输入: algorithm 算法
	 * 输入：help 中断辅助信息
	 * */
	public String  DigestInputStream(InputStream i, String algorithm,InterruptHelp help)
	throws NoSuchAlgorithmException,IOException;

	/** 这个方法用来迭代摘要,调用此方法可以计算一个大文件的摘要,调用此方法可以提示已经摘要文件的大小
	 * 输入: i 输入流
	 * 输入: algorithm 算法
	 * 输入：help 中断辅助信息
	 * 输入：listener 摘要字节数监听对象
	 * */
	public String  DigestInputStream(InputStream i, String algorithm, InterruptHelp help,IStreamListener listener)
	throws NoSuchAlgorithmException,IOException;
}
