/*
 * Follows a log entry from a committed action through listing, search, paging and deletion. An
 * ILogCommit set on the action supplies content unique to this run (a prefix plus nanoTime), so
 * counts by content find only this run's row. The finally block removes that row and any rows of
 * the second user.
 */
package net.peltaza.basic.web.log;

import com.opensymphony.xwork2.ActionProxy;

import java.util.Map;

import net.peltaza.BasicTestCase;
import net.peltaza.common.app.BaseAction;
import net.peltaza.common.app.ILogCommit;

import org.junit.Test;

public class LogActionTest extends BasicTestCase {

	/**
	 * column is pasted into the SQL, so callers pass only fixed column names; the value stays a
	 * bind parameter.
	 */
	private long count(String column, String value) {
		return dao().queryForLong("select count(1) from tbb_log where " + column + "=?", new Object[] { value });
	}

	@Test
	public void testCommittedActionIsLoggedListedSearchedAndDeleted() throws Exception {
		final String content = "t11_log_" + System.nanoTime();
		try {
			ActionProxy proxy = getActionProxy("/log/showLogs.action");
			loginAs("admin", "admin"); // after getActionProxy, which gives the request a new session
			((BaseAction) proxy.getAction()).setLogCommit(new ILogCommit() {
				public String showContent() {
					return content;
				}
			});
			// Executing the proxy directly runs the action with the injected commit, which must
			// write exactly one row.
			proxy.execute();
			assertEquals(1, count("content", content));
			String logID = (String) ((Map) dao().query("select logID from tbb_log where content=?",
					new Object[] { content }).get(0)).get("logID");

			String page = run("/log/showLogs.action", "keyword", content);
			assertTrue(page, page.contains("<td>系统管理员</td><td>") && page.contains("<td>" + content + "</td>"));
			assertTrue(page, page.contains("deleteLog.action?logID=" + logID));
			page = run("/log/showLogs.action", "keyword", content + "_none");
			assertFalse(page, page.contains("<td>" + content + "</td>"));
			// A page-zero request with a keyword that matches nothing must still filter, so paging
			// applies the keyword too.
			page = run("/log/showLogs.action", "pager.pageNo", "0", "keyword", content + "_none");
			assertFalse("a paging link keeps the search", page.contains("<td>" + content + "</td>"));

			assertTrue(run("/log/deleteLog.action", "logID", logID).contains("成功删除日志"));
			assertEquals(0, count("content", content));

			// A row whose ID holds a single quote is inserted directly, and delete must still
			// remove it.
			dao().executeUpdate("insert into tbb_log (logID, userID, content) values (?, 'admin', ?)",
					new Object[] { "t11_O'Brien", content });
			assertTrue(run("/log/deleteLog.action", "logID", "t11_O'Brien").contains("成功删除日志"));
			assertEquals(0, count("logID", "t11_O'Brien"));

			// Viewing the logs as t11_nolog must leave no log row for that user.
			loginAs("t11_nolog", "admin");
			run("/log/showLogs.action");
			assertEquals(0, count("userID", "t11_nolog"));
		} finally {
			dao().executeUpdate("delete from tbb_log where content=? or userID='t11_nolog'", new Object[] { content });
		}
	}
}
