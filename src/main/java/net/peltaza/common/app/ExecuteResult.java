/*
 * Pairs an integer result code with a message in public fields.
 */
package net.peltaza.common.app;

public class ExecuteResult
{
	public int result;
	public String message;

	public ExecuteResult(int result, String message)
	{
		this.result = result;
		this.message = message;
	}
}
