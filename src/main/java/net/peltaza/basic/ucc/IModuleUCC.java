/*
 * Contract for module records: paged or full listing, lookup by module ID, saving under a given
 * ID, removal, and pruning against a key set.
 */
package net.peltaza.basic.ucc;

import java.util.List;
import java.util.Set;

import net.peltaza.basic.model.TBB_Module;
import net.peltaza.common.app.Pager;

public interface IModuleUCC {
	public List<TBB_Module> findModules(Pager pager);

	public TBB_Module findModule(String moduleid);
	public int saveModule(String moduleid, TBB_Module module);
	public int deleteModuleByID(String moduleid);

	/**
	 * Keeps only the modules whose IDs appear in the given key set.
	 */
	public int clearModules(Set<Object> keys);

	public List<TBB_Module> findAllModules();
}
