/*
 * Evaluates expressions with OExpressComputer, first with no user and then with a UserHandle whose
 * fields and properties serve as variables.
 */
package net.peltaza.express;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.Date;

import net.peltaza.common.app.UserHandle;

import org.junit.Test;

public class OExpressComputerTest {

	@Test
	public void computesFunctionsWithoutVariables() throws Exception {
		OExpressComputer c = new OExpressComputer();
		// INT rounds down, so -2.5 gives -3 rather than -2, and the result is an integer while
		// SUM, MIN and MAX give doubles.
		assertEquals(-3, c.compute("INT(-2.5)"));
		assertEquals(6.0, c.compute("SUM({1,2,3})"));
		assertEquals(0.0, c.compute("MAX({-3.0,0.0,-1.0})"));
		assertEquals(-3.0, c.compute("MIN({-1.0,-3.0})"));
		assertEquals(0.0, c.compute("MIN({0,2})"));
		assertEquals(0.0, c.compute("MAX({-3,0,-1})"));
		Calendar day = Calendar.getInstance();
		day.setTime((Date) c.compute("DATE(2024,1,15)"));
		assertEquals(15, day.get(Calendar.DAY_OF_MONTH));
		assertEquals(1, day.get(Calendar.MONTH));
	}

	@Test
	public void readsTheUsersVariables() throws Exception {
		UserHandle user = new UserHandle();
		user.setUserID("t16_u");
		user.setOrgID("O");
		user.getProperties().put("age", 40);
		// userID and #orgID both resolve to user fields, and age comes from the properties map:
		// 40*2 gives 80.
		assertEquals("t16_u/O/80", new OExpressComputer(user).compute("userID+'/'+#orgID+'/'+age*2"));
	}
}
