/*
 * Transaction callback that does no work and always returns null.
 */
package net.peltaza.common.db;

import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;

public class HLTransactionCallback implements TransactionCallback
{

	@Override
	public Object doInTransaction(TransactionStatus status)
	{
		return null;
	}
}
