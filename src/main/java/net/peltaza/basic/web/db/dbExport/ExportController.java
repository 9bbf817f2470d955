/*
 * Runs a multithreaded export of table data into sourceDir. run starts one FillThread, which
 * queues paged select statements, and maxThreadNum ProcessThreads, which take those statements
 * from the shared queue and write the rows to files. The producer ends the work by queueing one
 * empty entry per consumer, and consumers add their row counts through save.
 */
package net.peltaza.basic.web.db.dbExport;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;

import net.peltaza.common.db.BaseDAO;
import net.peltaza.common.db.IBaseDAO;

import org.apache.commons.dbcp.BasicDataSource;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 导出控制器。
 * 
 * <br>1.需要提供各种需要的相关参数。<br>2.需要自动控制导出进度<br>3.需要自动完成各个线程之间的沟通。
 */
public class ExportController implements Runnable {

	private CountDownLatch latchForFinish = new CountDownLatch(1);

	/**
	 * 处理线程的计数器，每创建一个处理线程减一
	 */
	public CountDownLatch latchForProcess;

	/**
	 * 最大线程数量
	 */
	public int maxThreadNum = 3;

	/**
	 * 数据库操作对象
	 */
	public IBaseDAO dao;

	/**
	 * 导出目录
	 */
	public String sourceDir;

	/**
	 * 队列
	 */
	public LinkedBlockingQueue<ExportEntry> entrys = new LinkedBlockingQueue<ExportEntry>(1000);

	public ExportController(IBaseDAO dao, String sourceDir) {
		super();
		this.dao = dao;
		this.sourceDir = sourceDir;
	}

	@Override
	public void run() {
		
		// Must be created before the ProcessThreads, because their constructors count it down;
		// await therefore returns once all of them are constructed, not when they finish.
		latchForProcess = new CountDownLatch(maxThreadNum);

		// 首先启动
		Thread thread = new Thread(new FillThread(this));
		// put blocks while the 1000-slot queue is full, so the filler runs at most that many pages
		// ahead of the consumers.
		thread.start();

		// 启动后续处理进程。
		for (int index = 0; index < maxThreadNum; index++) {
			Thread th = new Thread(new ProcessThread(this));
			th.start();
		}
		
		try {
			latchForProcess.await();
		} catch (Exception e) {
			e.printStackTrace();
		}
		latchForFinish.countDown();
	}

	/**
	 * 当前进度
	 */
	private long current = 0;

	/**
	 * Called concurrently by every ProcessThread, so the total is updated under the controller's
	 * lock.
	 */
	public void save(long count) {
		synchronized (this) {
			current += count;
		}
	}

	/**
	 * Builds a DBCP data source and a BaseDAO backed by JdbcTemplate by hand, then runs the export
	 * on its own thread.
	 */
	public static void main(String args[]) throws Exception{
		
		JdbcTemplate jTemplate = new JdbcTemplate();
		BasicDataSource dataSource = new BasicDataSource();

		dataSource.setPassword("YOUR_PASSWORD");
		dataSource.setUsername("project");
		dataSource.setDriverClassName("oracle.jdbc.driver.OracleDriver");
		dataSource.setUrl("jdbc:oracle:thin:@10.128.100.9:1521:orcl");

		jTemplate.setDataSource(dataSource);

		BaseDAO dao = new BaseDAO();
		dao.setJdbcTemplate(jTemplate);

		//导出到此目录下
		ExportController controller = new ExportController(dao,"E:\\db-back\\project");
		Thread thread = new Thread(controller);
		thread.start();
	}

}
