/*
 * Contract for reading and saving the TBB_DBEIConfig configuration record.
 */
package net.peltaza.basic.ucc;

import net.peltaza.basic.model.TBB_DBEIConfig;

public interface IDBEIConfigUCC {
	public TBB_DBEIConfig findDbeiconfig();
	public int saveDbeiconfig(TBB_DBEIConfig dbeiconfig);
}
