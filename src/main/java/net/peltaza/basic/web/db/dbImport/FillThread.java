/*
 * Producer for the import: queues the absolute path of each file in the controller's source
 * directory whose name does not end in "sql", then queues one empty end marker per worker.
 */
package net.peltaza.basic.web.db.dbImport;

import java.io.File;

public class FillThread implements Runnable {

	private ImportController controller;

	public FillThread(ImportController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		try {
			process();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// These markers are queued even after a failed listing, so each worker still receives one
		// and can exit.
		for (int i = 0; i < controller.maxThreadNum; i++) {
			try {
				controller.entrys.put("");
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	private void process() throws Exception {
		File[] files = new File(controller.sourceDir).listFiles();
		for (File file : files) {
			if (file.getName().endsWith("sql"))
				continue;
			controller.entrys.put(file.getAbsolutePath());
		}
	}
}
