/*
 * Checks number grouping, EncodeUtil's encode and decode, the ID generator, and that
 * DateHelper.fullFormat gives correct parse and format results when two threads use it at the same
 * time.
 */
package net.peltaza.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.peltaza.common.DateHelper;
import net.peltaza.common.helper.IDHelper;

import org.junit.Test;

public class UtilsTest {

	@Test
	public void numbersGetThousandsSeparators() {
		assertEquals("1,234,567", NumberHelper.getNum(1234567));
		assertEquals("123,456", NumberHelper.getNum(123456));
		assertEquals("999", NumberHelper.getNum(999));
		// Groups of three count from the right and the minus sign stays in front, as -123456 gives
		// "-123,456".
		assertEquals("-123,456", NumberHelper.getNum(-123456));
	}

	@Test
	public void encodeRoundTripsAndIdsDiffer() {
		assertEquals("%41%4e2d", EncodeUtil.encode("A中"));
		assertEquals("A中%", EncodeUtil.decode(EncodeUtil.encode("A中%")));
		assertNotEquals(IDHelper.getInstance().generateID(), IDHelper.getInstance().generateID());
	}

	@Test
	public void fullFormatServesTwoThreadsAtOnce() throws Exception {
		final List<String> wrong = Collections.synchronizedList(new ArrayList<String>());
		Runnable run = new Runnable() {
			public void run() {
				for (int i = 0; i < 5000; i++) {
					// Years 2000 to 2099 and days 1 to 28, all valid in January; for i = 130 the
					// text is "2030-01-19 10:00:00".
					String text = String.format("20%02d-01-%02d 10:00:00", i % 100, i % 28 + 1);
					try {
						if (!text.equals(DateHelper.fullFormat.get().format(DateHelper.fullFormat.get().parse(text)))) {
							wrong.add(text);
						}
					} catch (Exception e) {
						wrong.add(text + " " + e);
					}
				}
			}
		};
		Thread other = new Thread(run);
		other.start();
		// The current thread runs the same loop while the other is running, so both hit fullFormat
		// together.
		run.run();
		other.join();
		assertTrue(wrong.toString(), wrong.isEmpty());
	}
}
