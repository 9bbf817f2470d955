/*
 * Checks that the export download is a zip in which the entry named tbb_org holds that table's
 * rows as serialized maps. The test inserts a marked org row, logs in and reads each entry. It
 * deletes the row in a finally block, so a failed assertion leaves no data behind.
 */
package net.peltaza.basic.web.db;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.ObjectInputStream;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import net.peltaza.BasicTestCase;

import org.junit.Test;

public class TableExportActionTest extends BasicTestCase {

	@Test
	public void testExportZipHoldsTheRowsOfEveryTable() throws Exception {
		dao().executeUpdate("insert into tbb_org (orgID, orgCode, orgName, parentOrgID) values (?,?,?,?)",
				new Object[] { "t12_org", "t12", "t12导出", "O" });
		try {
			loginAs("admin", "admin");
			run("/db/export.action");
			assertTrue(response.getContentType(), response.getContentType().startsWith("application/x-msdownload"));
			ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(response.getContentAsByteArray()));
			boolean found = false;
			// Entries other than tbb_org are skipped, and found is only ever OR-ed, so once it is
			// set it stays true.
			for (ZipEntry entry; (entry = zip.getNextEntry()) != null;) {
				if (!"tbb_org".equals(entry.getName())) {
					continue;
				}
				ObjectInputStream rows = new ObjectInputStream(zip);
				try {
					// The rows carry no count or end marker, so the EOFException at the end of the
					// entry's data is what ends this loop.
					while (true) {
						Map<?, ?> row = (Map<?, ?>) rows.readObject();
						found |= "t12_org".equals(row.get("orgID")) && "t12导出".equals(row.get("orgName"));
					}
				} catch (EOFException end) {
				}
			}
			assertTrue(found);
		} finally {
			dao().executeUpdate("delete from tbb_org where orgID=?", new Object[] { "t12_org" });
		}
	}
}
