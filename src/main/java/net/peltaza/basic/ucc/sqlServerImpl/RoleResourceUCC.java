/*
 * Reads and writes role-to-resource ACL rows in TBB_RoleResource through the injected IBaseDAO,
 * which must be set before any method runs. Lookups select by role, optionally narrowed to a list
 * of resources or to one resource. Saving replaces the row for a role/resource pair by deleting it
 * and then inserting a new one.
 */
package net.peltaza.basic.ucc.sqlServerImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.peltaza.basic.model.TBB_RoleResource;
import net.peltaza.basic.ucc.IRoleResourceUCC;
import net.peltaza.common.db.IBaseDAO;

public class RoleResourceUCC implements IRoleResourceUCC
{
	private IBaseDAO baseDAO;

	public IBaseDAO getBaseDAO() {
		return baseDAO;
	}

	public void setBaseDAO(IBaseDAO baseDAO) {
		this.baseDAO = baseDAO;
	}


	public List<TBB_RoleResource> findRoleResources(String roleID, List<String> resourceIDs)
	{
		List<Object> params=new ArrayList<Object>();
		params.add(roleID);
		// The literal '1' keeps the IN list non-empty, so null or empty resourceIDs still give
		// valid SQL, matching only resource '1'; with ["a","b"] the text becomes "in ('1',?,?)"
		// and params are [roleID, "a", "b"].
		StringBuffer sql=new StringBuffer("select * from TBB_RoleResource where rr_role=? and rr_resource in ('1'");
		if(resourceIDs!=null)
		{
			Iterator<String> it=resourceIDs.iterator();
			while(it.hasNext())
			{
				sql.append(",?");
				params.add(it.next());
			}
		}
		sql.append(")");
		return baseDAO.query(sql.toString(), params.toArray(), TBB_RoleResource.class, 0, 0);
	}
	
	public List<TBB_RoleResource> findRoleResources(String roleID)
	{
		String sql="select * from TBB_RoleResource where rr_role=?";
		return baseDAO.query(sql, new Object[]{roleID}, TBB_RoleResource.class, 0, 0);
		
	}

	/**
	 * Returns the ACL text of the matching row, or null when the DAO returns no row.
	 */
	public String findRoleResources(String roleID, String resourceID) {
		TBB_RoleResource res=this.baseDAO.queryForObject("select * from TBB_RoleResource where rr_role=? and rr_resource=?", new Object[]{roleID,resourceID}, TBB_RoleResource.class);
		if(res!=null) return res.getRr_acl();
		return null;
	}

	/**
	 * The delete runs unconditionally, so a null, empty or blank acl such as "  " removes the
	 * permission without adding one; the return is 0 either way.
	 */
	public int saveRoleResource(String roleID, String resourceID, String acl)
	{
		this.baseDAO.executeUpdate("delete from TBB_RoleResource where rr_role=? and rr_resource=?", new Object[]{roleID,resourceID});
		if(acl!=null&&!"".equals(acl.trim()))
		{
			TBB_RoleResource res=new TBB_RoleResource();
			res.setRr_acl(acl);
			res.setRr_resource(resourceID);
			res.setRr_role(roleID);
			this.baseDAO.insertObject(res);
		}
		return 0;
	}

	public int delRoleResource(String roleID, String resourceID) {
		// The lock only serializes calls made on this same instance.
		synchronized (this) {
			this.baseDAO.executeUpdate("delete from TBB_RoleResource where rr_role=? and rr_resource=?", new Object[]{roleID,resourceID});
		}
		return 1;
	}

}
