/*
 * Contract for organization records: full, paged and per-parent listing, lookup by ID, saving and
 * deletion.
 */
package net.peltaza.basic.ucc;

import java.util.List;

import net.peltaza.basic.model.TBB_Org;
import net.peltaza.common.app.Pager;

public interface IOrgUCC {
	public List<TBB_Org> findAllOrgs();

	public List<TBB_Org> findOrgs(Pager pager);

	public TBB_Org findOrg(String orgID);

	public int saveOrg(TBB_Org org);

	public int deleteOrgByID(String orgID);

	/**
	 * Lists organizations whose parent ID equals the argument.
	 */
	public List<TBB_Org> findChildOrgs(String parentID);
}
