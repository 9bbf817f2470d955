/*
 * Pins DigestHandle's output for two inputs, a Chinese menu path and a plain ASCII name, so any
 * change to the digest fails here.
 */
package net.peltaza.common.helper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DigestHandleTest {

	@Test
	public void digestMatchesTheCodesOwnVectors() {
		assertEquals("_22_20_95395311785_10119_18698118_399832_22_323_81",
				DigestHandle.getInstance().digest("系统管理/组织机构管理"));
		assertEquals("_4851_3042_2972_82_7510215_622010_2053_1231277_87_105",
				DigestHandle.getInstance().digest("admin"));
	}
}
