/*
 * Consumer for the export. Each instance takes pages from the controller's queue, runs their
 * selects and writes each row as an ExportBean into its own series of object-stream files. Every
 * file ends with a written null, and the thread exits on an entry with no table name.
 */
package net.peltaza.basic.web.db.dbExport;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.Map;

public class ProcessThread implements Runnable {

	private ExportController controller;

	private ObjectOutputStream outputStream;

	public ProcessThread(ExportController controller) {
		this.controller = controller;
		try {
			// The first file is named by this object's hash code.
			outputStream = new ObjectOutputStream(new FileOutputStream(controller.sourceDir + "/" + hashCode()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 把正在导出的线程个数减少1个。
		controller.latchForProcess.countDown();
	}

	private int current = 1;

	@Override
	public void run() {

		while (true) {

			ExportEntry entry = null;
			try {
				entry = controller.entrys.take();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			// This is FillThread's stop entry; the written null lets a reader detect the end of
			// the stream.
			if (entry.tableName == null) {
				try {
					outputStream.writeObject(null);
					outputStream.flush();
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			}

			try {
				process(entry);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 执行查询并把每条记录写入导出文件
	 */
	private void process(ExportEntry entry) {
		List list = controller.dao.query(entry.select, null);

		// Empty pages, such as the one past a table's last row, write nothing and add no count.
		if (list == null || list.size() == 0)
			return;

		int written = 0;
		for (int index = 0; index < list.size(); index++) {
			Map map = (Map) list.get(index);

			// Rows whose text contains either fixed marker are echoed to stderr with their query;
			// they are still written.
			if (map.toString().toUpperCase().indexOf("D8EB3B4D2E144D11A8DA9C757E145648") != -1
					|| map.toString().toUpperCase().indexOf("蓝色") != -1) {
				System.err.println("==================");
				System.err.println(entry.select);
				System.err.println(map);
			}

			ExportBean bean = new ExportBean();
			bean.tableName = entry.tableName;
			bean.map = map;
			try {
				outputStream.writeObject(bean);
				written++;
			} catch (IOException e) {
				e.printStackTrace();
			}

			// current starts at 1 and grows for every row across pages, written or not. The first
			// file therefore rolls over after 999 rows, and later files after 1000.
			current++;

			if (current % 1000 == 0) {
				try {
					// 每写入1000个对象，就开始另外一个文件。
					outputStream.writeObject(null);
					outputStream.flush();
					outputStream.close();
					// Rollover files append the count, e.g. hashcode-2000 after the second
					// rollover.
					outputStream = new ObjectOutputStream(new FileOutputStream(controller.sourceDir + "/" + hashCode()
							+ "-" + current));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Adds only the rows that were written.
		controller.save(written);
		// 这个线程暂时休眠一下。
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
