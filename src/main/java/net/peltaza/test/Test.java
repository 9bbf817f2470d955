/*
 * Prints the DigestHandle digest of a fixed sample string to stderr.
 */
package net.peltaza.test;

import net.peltaza.common.helper.DigestHandle;

public class Test {

	public static void main(String[] args) {
		System.err.println(DigestHandle.getInstance().digest("123456AD"));
	}

}
