/*
 * Checked exception holding just a message for failed expression evaluation.
 */
package net.peltaza.express;

public class ExpressException extends Exception{

	public ExpressException(String err){
		super(err);
	}
}
