/*
 * One shared instance builds string IDs by appending a counter, raised by one per call under a
 * lock, to the current millisecond time.
 */
package net.peltaza.common.helper;

public class IDHelper {
	public static IDHelper getInstance() {
		return instance;
	}

	private static IDHelper instance = new IDHelper();

	private long current = 1L;

	public String generateID() {
		synchronized (this) {
			long time = System.currentTimeMillis();

			return time + "" + (current++);
		}
	}
}
