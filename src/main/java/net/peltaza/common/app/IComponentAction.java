/*
 * Holds one constant, result, which interface rules make static and final.
 */
package net.peltaza.common.app;

public interface IComponentAction
{
	public static String result = "result";

}
