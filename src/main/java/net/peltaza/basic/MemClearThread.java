/*
 * Runs forever on whatever thread executes it, requesting garbage collection every 120000 ms
 * (1000*60*2, two minutes).
 */
package net.peltaza.basic;

public class MemClearThread implements Runnable {

	public MemClearThread() {
	}

	@Override
	public void run() {
		process();
	}

	private void process() {
		while (true) {
			System.gc();
			try {
				Thread.sleep(1000 * 60 * 2);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
