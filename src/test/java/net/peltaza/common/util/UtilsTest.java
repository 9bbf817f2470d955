package net.peltaza.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import net.peltaza.common.helper.IDHelper;

import org.junit.Test;

public class UtilsTest {

	@Test
	public void numbersGetThousandsSeparators() {
		assertEquals("1,234,567", NumberHelper.getNum(1234567));
		assertEquals("123,456", NumberHelper.getNum(123456));
		assertEquals("999", NumberHelper.getNum(999));
		assertEquals("-123,456", NumberHelper.getNum(-123456));
	}

	@Test
	public void encodeRoundTripsAndIdsDiffer() {
		assertEquals("%41%4e2d", EncodeUtil.encode("A中"));
		assertEquals("A中%", EncodeUtil.decode(EncodeUtil.encode("A中%")));
		assertNotEquals(IDHelper.getInstance().generateID(), IDHelper.getInstance().generateID());
	}
}
