/*
 * Producer for the export. It reads every table's structure, writes each table's SQL to init.sql
 * in the export directory, and then queues one ExportEntry per page of rows. Afterwards, even if
 * process failed, it queues one stop entry per consumer.
 */
package net.peltaza.basic.web.db.dbExport;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import net.peltaza.basic.web.model.Module;
import net.peltaza.basic.web.model.OracleHandle;

public class FillThread implements Runnable {

	private ExportController controller;

	public FillThread(ExportController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		
		try {
			process();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 插入结束的标示
		for (int index = 0; index < controller.maxThreadNum; index++) {
			try {
				// The stop entries have no table name and match the number of ProcessThreads; each
				// thread stops after taking one.
				controller.entrys.put(new ExportEntry());
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	private void process() throws Exception {

		List<Module> modules = new ArrayList<Module>();

		List<String> tables = OracleHandle.findTableNames(controller.dao);

		// 生成表结构的语句。
		for (String table : tables) {
			Module module = OracleHandle.findTable(table, controller.dao, "");
			modules.add(module);
		}

		// Each table's SQL is written followed by a newline, in the order OracleHandle returned
		// the names.
		FileOutputStream sqlOutputStream = new FileOutputStream(controller.sourceDir + "/init.sql");

		for (Module module : modules) {
			String sql = module.getSql().toString();

			sqlOutputStream.write((sql + "\n").getBytes());
		}
		sqlOutputStream.flush();
		sqlOutputStream.close();

		// 生成所有的表的内容

		for (Module module : modules) {
			exportData(module);
		}
	}

	/**
	 * 按页拆分表数据的查询语句并放入队列
	 */
	private void exportData(Module module) throws Exception {
		String tableName = module.getTableName();

		// 生成语句
		int pageSize = 10000;

		long start = 1;
		// The loop runs while start < end + pageSize. With 25000 rows it queues pages starting at
		// 1, 10001, 20001 and 30001, and the last returns nothing; an empty table still gets one
		// page.
		long end = controller.dao.queryForLong("select count(1) from "+tableName, null);
		while (start - pageSize < end) {
			// ROWNUM numbers the inner rows, so each page covers positions start through start +
			// pageSize - 1.
			String sql = "select * " +
					" from (select A.*, ROWNUM RN FROM (select * from "+tableName+") A WHERE ROWNUM < "
					+ (start + pageSize) + ") WHERE RN >= " + start;
			start += pageSize;

			ExportEntry entry = new ExportEntry();
			entry.select = sql;
			entry.tableName = tableName;
			controller.entrys.put(entry);
		}
	}

	
}
