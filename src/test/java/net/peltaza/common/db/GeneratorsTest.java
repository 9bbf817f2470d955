/*
 * Checks the text produced by the generators against fixed models: Oracle DDL from OracleHandle,
 * SqlGeneraterForTable and DBImport, JSP list pages from PageHelper, and page SQL from DBHelper.
 * It also checks that date conversion in DBHelper.fillData and MySqlDBHelper.getInsertSql stays
 * correct while eight threads use them at once. No database is used, and Amount is a minimal model
 * for the static-field and zero-value checks.
 */
package net.peltaza.common.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

import net.peltaza.basic.model.TBB_Module;

import net.peltaza.basic.model.TBB_Org;
import net.peltaza.basic.model.TBB_Param;
import net.peltaza.basic.model.TBB_RoleResource;
import net.peltaza.common.app.PageHelper;
import net.peltaza.common.app.Pager;
import net.peltaza.common.db.mysql.MySqlDBHelper;
import net.peltaza.common.helper.SqlGeneraterForTable;

import org.junit.Test;

public class GeneratorsTest {

	@Test
	public void ddlFollowsTheModelClass() {
		List<String> sqls = OracleHandle.generateCreateSql(TBB_Param.class);
		// The three generators order the columns differently, and each assertion pins its own
		// order.
		assertEquals("create table TBB_Param ( \n\tcode varchar2(200),\n\tname varchar2(200),\n\ttype varchar2(200),\n"
				+ "\tremark varchar2(500),\n\tother varchar2(0),\n\torderNO number\n)", sqls.get(0));
		// The primary key lists the model's key fields in the order code,type.
		assertEquals("alter table TBB_Param add constraint PK_TBB_Param primary key (code,type)", sqls.get(1));
		assertTrue(sqls.toString(), sqls.contains("comment on column TBB_Param.remark is '参数类型说明'") && sqls.size() == 8);
		String sql = new SqlGeneraterForTable().generateSql(new TBB_Param());
		assertTrue(sql, sql.startsWith("create table  TBB_Param ( \n\t\ttype  VARCHAR2(200) ,\n\t\tcode  VARCHAR2(200) ,"));
		assertTrue(sql, sql.contains("orderNO  NUMBER,") && sql.endsWith("primary key ( code,type ) ;"));
		sql = new SqlGeneraterForTable().generateSql(new TBB_Org());
		assertTrue(sql, sql.endsWith("primary key ( orgID ) ;"));
		sql = new SqlGeneraterForTable().generateSql(new TBB_RoleResource());
		// TBB_RoleResource yields no primary key clause and no alter table, so the text ends right
		// after the column list.
		assertTrue(sql, sql.endsWith("\n) ;\n") && !sql.contains("alter table"));
		String all = new DBImport().generateImportTables("net.peltaza.basic.model").toString();
		// DBImport scans the whole model package, so one string holds both TBB_Param's columns and
		// TBB_User's key and comment.
		assertTrue(all, all.contains("create table TBB_Param\n(\n\tcode (200),\n\ttype (200),\n\tname (200),")
				&& all.contains("primary key (userID);\ncomment on column TBB_User.userID is '用户ID';"));
		sql = new SqlGeneraterForTable().generateSql(new net.peltaza.basic.model.TBB_Property());
		assertTrue(sql, sql.endsWith("primary key ( code ) ;"));
	}

	@Test
	public void pageHasAColumnForEachProperty() throws Exception {
		File file = File.createTempFile("t16_", ".jsp");
		// Writes the JSP to a temporary file and reads it back as UTF-8; the file is deleted
		// before the assertions, so it is removed even when one of them fails.
		PageHelper.generatePage(new TBB_Param(), "param", file.getPath());
		String page = new String(Files.readAllBytes(file.toPath()), "utf-8");
		file.delete();
		assertTrue(page, page.contains("href=param!changeSort.action?sortField=remark>remark"));
		assertTrue(page, page.contains("<td title=\"<s:property value=\"remark\" />\"><s:property\n\t\t\tvalue=\"remark\" /></td>"));
		// Splitting on the cell marker gives one more piece than there are cells, so 7 pieces
		// means six cells, one per TBB_Param property.
		assertEquals(7, page.split("<td title=").length);
		// This form takes field names and their labels instead of a model, and the first field
		// becomes the key passed to beforeDelete.
		PageHelper.generatePage(new String[] { "staffID", "count" }, new String[] { "员工", "数量" }, "sale", file.getPath());
		page = new String(Files.readAllBytes(file.toPath()), "utf-8");
		file.delete();
		assertTrue(page, page.contains("beforeDelete('<s:property value=\"staffID\"/>')"));
	}

	@Test
	public void staticFieldsAndZeroDoublesAndDollarSigns() {
		String ddl = OracleHandle.generateCreateSql(Amount.class).get(0);
		// The static serialVersionUID field must not become a column.
		assertFalse(ddl, ddl.contains("serialVersionUID"));
		// An Amount whose only field holds the 0.0 default counts as empty for both helpers.
		assertTrue(DBHelper.isEmpty(new Amount()) && MySqlDBHelper.isEmpty(new Amount()));
		// The query is wrapped as a subquery aliased A, and the $ in its text must come through as
		// written.
		String sql = DBHelper.generatePageSql("select * from v$session", new Pager());
		assertTrue(sql, sql.contains("(select * from v$session) A"));
	}

	@Test
	public void datesReadAndWrittenByManyThreads() throws Exception {
		final AtomicInteger wrongReads = new AtomicInteger(), wrongTexts = new AtomicInteger();
		ExecutorService pool = Executors.newFixedThreadPool(8);
		List<Future<?>> futures = new ArrayList<Future<?>>();
		for (int t = 1; t <= 8; t++) {
			// Each thread builds a distinct timestamp, with t as the day and 1t as the hour, so a
			// value leaking from one thread into another's output is detected.
			final Timestamp time = Timestamp.valueOf("2020-01-0" + t + " 1" + t + ":20:30");
			futures.add(pool.submit(new Runnable() {
				public void run() {
					List<Map<String, Object>> rows = Collections.singletonList(Collections.<String, Object> singletonMap("installdate", time));
					TBB_Module module = new TBB_Module();
					module.setInstalldate(time);
					for (int i = 0; i < 500; i++) {
						// Reading the row back must give the same time in milliseconds.
						if (DBHelper.fillData(rows, TBB_Module.class).get(0).getInstalldate().getTime() != time.getTime()) {
							wrongReads.incrementAndGet();
						}
						// The insert text must carry the first 19 characters, the date and the
						// time to the second, inside to_date.
						if (!MySqlDBHelper.getInsertSql(module).contains("to_date('" + time.toString().substring(0, 19) + "'")) {
							wrongTexts.incrementAndGet();
						}
					}
				}
			}));
		}
		for (Future<?> future : futures) {
			// get rethrows any exception a task threw, so a crash fails the test instead of only
			// changing a count.
			future.get();
		}
		pool.shutdown();
		assertEquals(0, wrongReads.get());
		assertEquals(0, wrongTexts.get());
	}

	/**
	 * A minimal IDBTable with one static field and one double field; both key methods return null.
	 */
	public static class Amount implements IDBTable {
		private static final long serialVersionUID = 1L;
		private double amount;

		public double getAmount() {
			return amount;
		}

		public void setAmount(double amount) {
			this.amount = amount;
		}

		public String[] showPrimaryKeys() {
			return null;
		}

		public String[] showForeignFields() {
			return null;
		}
	}
}
