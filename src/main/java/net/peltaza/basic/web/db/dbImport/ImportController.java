/*
 * Runs the import with several threads: one FillThread feeds file paths into the shared bounded
 * queue entrys, and maxThreadNum ProcessThreads take those paths, insert the stored rows through
 * dao and report progress through save. Each worker counts down latchForProcess when it takes its
 * end marker, and run waits on that latch before releasing latchForFinish. maxThreadNum and
 * sourceDir must be set before run, because the latch size and the file listing come from them.
 */
package net.peltaza.basic.web.db.dbImport;

import com.sun.management.OperatingSystemMXBean;

import java.io.InputStream;
import java.lang.management.ManagementFactory;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;

import net.peltaza.common.db.BaseDAO;
import net.peltaza.common.db.IBaseDAO;

import org.apache.commons.dbcp.BasicDataSource;
import org.springframework.jdbc.core.JdbcTemplate;

public class ImportController implements Runnable {
	/**
	 * With a capacity of 1000, put blocks the filler once 1000 paths are waiting, which limits how
	 * far it runs ahead of the workers.
	 */
	public LinkedBlockingQueue<String> entrys = new LinkedBlockingQueue<String>(
			1000);
	public int maxThreadNum = 5;

	public IBaseDAO dao;
	public CountDownLatch latchForProcess;
	private CountDownLatch latchForFinish = new CountDownLatch(1);

	public String sourceDir;

	public ImportController(IBaseDAO dao, String sourceDir) {
		this.dao = dao;
		this.sourceDir = sourceDir;
	}

	@Override
	public void run() {
		// The latch is created before any thread starts, so a worker that finishes early never
		// counts down a null latch.
		latchForProcess = new CountDownLatch(maxThreadNum);

		Thread thread = new Thread(new FillThread(this));
		thread.start();

		for (int i = 0; i < maxThreadNum; i++) {
			Thread t = new Thread(new ProcessThread(this));
			t.start();
		}

		try {
			latchForProcess.await();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		latchForFinish.countDown();

	}

	/**
	 * Shared row counter, read and written only under the lock on this controller.
	 */
	private long current = 0;

	public void save(long count) {
		synchronized (this) {
			current += count;
			// Each worker adds 1 per inserted row, so the total reaches every multiple of 1000.
			// For example, at 1000 and again at 2000 it prints progress and physical memory before
			// and after a requested collection.
			if (current != 0 && current % 1000 == 0) {
				System.err.println("=完成 " + current);
				System.err.println("=====================回收前");
				OperatingSystemMXBean osmb = (OperatingSystemMXBean) ManagementFactory
						.getOperatingSystemMXBean();
				System.out.println("系统物理内存总计："
						+ osmb.getTotalPhysicalMemorySize() / 1024 / 1024 + "MB");
				System.out.println("系统物理可用内存总计："
						+ osmb.getFreePhysicalMemorySize() / 1024 / 1024 + "MB");
				System.gc();
				System.err.println("============回收后");
				osmb = (OperatingSystemMXBean) ManagementFactory
						.getOperatingSystemMXBean();
				System.out.println("系统物理内存总计："
						+ osmb.getTotalPhysicalMemorySize() / 1024 / 1024 + "MB");
				System.out.println("系统物理可用内存总计："
						+ osmb.getFreePhysicalMemorySize() / 1024 / 1024 + "MB");
			}
		}
	}

	public static void main(String args[]) throws Exception {
		JdbcTemplate jTemplate = new JdbcTemplate();
		BasicDataSource dataSource = new BasicDataSource();
		dataSource.setPassword("YOUR_PASSWORD");
		dataSource.setUsername("app_user");
		dataSource.setDriverClassName("oracle.jdbc.driver.OracleDriver");
		dataSource.setUrl("jdbc:oracle:thin:@203.0.113.10:1521:orcl");
		jTemplate.setDataSource(dataSource);
		BaseDAO dao = new BaseDAO();
		dao.setJdbcTemplate(jTemplate);
		ImportController importController = new ImportController(dao,
				"E:\\db-back\\project");
		Thread thread = new Thread(importController);
		thread.start();

	}

	public static void initProperties(InputStream is, IBaseDAO dao)
			throws Exception {

	}
}
