/*
 * Each test creates its own rows, procedure or file, named with t26, and removes them in a finally
 * block, so a failed assertion leaves nothing behind. The tests cover paging by explicit bounds
 * and by Pager, time-of-day binding for date parameters, a stored-procedure call with a null
 * argument, insert SQL built from a partly filled model, and import of a serialized row file.
 */
package net.peltaza.common.db;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.peltaza.BasicTestCase;
import net.peltaza.basic.model.TBB_BData;
import net.peltaza.basic.model.TBB_Param;
import net.peltaza.common.app.Pager;
import net.peltaza.common.db.mysql.MySqlDBHelper;

/**
 * The baseDAO bean (MysqlBaseDAO) and the MySQL helper against the database.
 */
public class BaseDAOTest extends BasicTestCase {

	private static final String TYPE = "t26_page";

	public void testPagingBindsAndConditionsRunOnMysql() throws Exception {
		IBaseDAO dao = dao();
		try {
			for (String code : new String[] { "a", "b", "c" }) {
				dao.executeUpdate("insert into tbb_param (code, type, name) values (?, ?, ?)",
						new Object[] { code, TYPE, "costs $5 " + code });
			}
			String sql = "select code from tbb_param where type='" + TYPE + "'";
			// The arguments 1, 1 over a, b and c sorted by code return the single row b.
			List<TBB_Param> page = dao.query(sql + " order by code", null, TBB_Param.class, 1, 1);
			assertEquals("b", page.get(0).getCode());
			assertEquals(1, page.size());
			Pager pager = new Pager();
			// Pages of 2 over a, b and c are [a,b] and [c]; pageNo 1 yields only c, so page
			// numbers start at 0.
			pager.pageNo = 1;
			pager.pageSize = 2;
			pager.sortCondition = "code";
			assertEquals(Collections.singletonList("c"), dao.queryForIDs(sql, pager));
			assertEquals("c", dao.queryForIDs(sql, TBB_Param.class, pager).get(0).getCode());

			assertEquals(3, dao.queryForList("select * from tbb_param where type=?", new Object[] { TYPE }, null).size());
			// The condition is appended after a where clause, so it must begin with and.
			assertEquals(3, dao.queryForLongWithCondition("tbb_param", " and type='" + TYPE + "' and name like 'costs $5%'"));
		} finally {
			dao.executeUpdate("delete from tbb_param where type=?", new Object[] { TYPE });
		}
	}

	public void testDateParametersKeepTheTime() {
		Calendar c = Calendar.getInstance();
		// Calendar months start at 0; hour(?) returning 10 shows that the time of day is bound
		// along with the date.
		c.set(2020, 0, 2, 10, 20, 30);
		assertEquals(10, dao().queryForLong("select hour(?)", new Object[] { c.getTime() }));
		assertEquals(10L, ((Number) ((Map) dao().query("select hour(?) h", new Object[] { c.getTime() }).get(0)).get("h")).longValue());
	}

	public void testExecuteCallBindsANull() {
		dao().executeUpdate("drop procedure if exists t26_noop", null);
		dao().executeUpdate("create procedure t26_noop(in v varchar(10)) begin end", null);
		try {
			// A null is bound for the in parameter, and the call is expected to report true.
			assertTrue(dao().executeCall("{call t26_noop(?)}", new Object[] { null }));
		} finally {
			dao().executeUpdate("drop procedure t26_noop", null);
		}
	}

	public void testInsertSqlLeavesOutPropertiesItHasNoValueFor() {
		TBB_BData data = new TBB_BData();
		data.setCode("t26_bdata");
		data.setValue(new byte[] { 1 });
		try {
			// A TBB_BData with only code and value set must insert exactly one row, so properties
			// without a value must be left out of the statement.
			assertEquals(1, dao().executeUpdate(MySqlDBHelper.getInsertSql(data), null));
		} finally {
			dao().executeUpdate("delete from tbb_bdata where code='t26_bdata'", null);
		}
	}

	public void testImportKeepsTheFileWhenARowFails() throws Exception {
		// The stream holds one row map followed by a null; the test expects the row to fail and
		// the file to remain.
		File file = File.createTempFile("t26nosuchtable-", "");
		try {
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
			out.writeObject(Collections.singletonMap("code", "x"));
			out.writeObject(null);
			out.close();
			OracleImport.importData(file, dao());
			assertTrue(file.exists());
		} finally {
			file.delete();
		}
	}
}
