/*
 * Worker side of the import: it takes paths from the controller's queue, reads each file as
 * serialized ExportBean objects and inserts each one as a row. When it takes the empty end marker,
 * it counts down latchForProcess and exits. Failures are printed and the loop continues.
 */
package net.peltaza.basic.web.db.dbImport;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.peltaza.basic.web.db.dbExport.ExportBean;

public class ProcessThread implements Runnable {

	private ImportController controller;

	public ProcessThread(ImportController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		while (true) {
			String filePath = null;
			try {
				filePath = controller.entrys.take();
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			if ("".equals(filePath)) {
				controller.latchForProcess.countDown();
				break;
			}
			System.err.println("==" + filePath);
			try {
				process(new File(filePath));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	private void process(File file) throws Exception {
		ObjectInputStream objectInputStream = new ObjectInputStream(
				new FileInputStream(file));
		// There is no explicit end check: readObject throws at the end of the stream, the
		// exception is printed, object stays null and the stream is closed.
		while (true) {
			Object object = null;
			try {
				object = objectInputStream.readObject();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (object == null) {
				objectInputStream.close();
				Thread.sleep(10);
				break;
			}
			ExportBean bean = (ExportBean) object;
			try {
				// 执行插入操作
				saveData(bean.map, bean.tableName);
				// The row is counted only after executeUpdate returns without an exception.
				controller.save(1);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * Builds a parameterised insert from the row map. Keys become columns, except a column named
	 * rn in any letter case, and values are bound in the same key order. For example, {ID=1,
	 * NAME=a, RN=3} for table T gives "insert into T ( ID,NAME) values ( ?,?)" with [1, a].
	 */
	private void saveData(Map map, String tableName) {
		List<String> fields = new ArrayList<String>();
		List<Object> values = new ArrayList<Object>();
		Iterator iterator = map.keySet().iterator();
		while (iterator.hasNext()) {
			String field = iterator.next().toString();
			if ("rn".equals(field.toLowerCase()))
				continue;
			fields.add(field);
			values.add(map.get(field));
		}
		StringBuffer sql = new StringBuffer();
		sql.append("insert into " + tableName + " ( ");
		for (String prop : fields) {
			sql.append(prop + ",");
		}
		// Drops the trailing comma after the last column.
		sql.deleteCharAt(sql.length() - 1);
		sql.append(") values ( ");
		for (int i = 0; i < fields.size(); i++) {
			sql.append("?,");
		}
		sql.deleteCharAt(sql.length() - 1);
		sql.append(")");
		Object[] objects = new Object[values.size()];
		values.toArray(objects);

		ImportEntry importEntry = new ImportEntry();
		importEntry.insert = sql.toString();
		importEntry.objects = objects;
		controller.dao.executeUpdate(sql.toString(), objects);
	}

}
