/*
 * Saves a text value and a byte value twice each under the same code through DataHandle and
 * expects the second save to replace the first. A text code containing an apostrophe must also
 * work, and an unknown code must return null. The finally block deletes both codes.
 */
package net.peltaza.common.app;

import net.peltaza.BasicTestCase;

import org.junit.Test;

public class DataHandleTest extends BasicTestCase {

	@Test
	public void testSecondSaveReplacesTheFirst() throws Exception {
		DataHandle data = DataHandle.getInstance();
		try {
			data.saveData("t16_d'1", "甲");
			data.saveData("t16_d'1", "乙");
			assertEquals("乙", data.findData("t16_d'1"));
			data.saveData("t16_b", new byte[] { 1, 2 });
			data.saveData("t16_b", new byte[] { 3 });
			assertEquals(3, data.findBData("t16_b")[0]);
			assertEquals(1, data.findBData("t16_b").length);
			assertNull(data.findData("t16_none"));
		} finally {
			dao().executeUpdate("delete from tbb_data where code=?", new Object[] { "t16_d'1" });
			dao().executeUpdate("delete from tbb_bdata where code=?", new Object[] { "t16_b" });
		}
	}
}
