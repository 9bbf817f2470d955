/*
 * Reads and writes per-user resource ACLs in TBB_UserResource, and resolves a user's effective
 * rights by falling back to the ACLs of the roles linked to that user in tbb_userrole. In
 * checkUserResource and checkRight a direct user row takes precedence over role rows. Saving
 * replaces a user/resource row by deleting it and reinserting it.
 */
package net.peltaza.basic.ucc.sqlServerImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.peltaza.basic.model.TBB_RoleResource;
import net.peltaza.basic.model.TBB_UserResource;
import net.peltaza.basic.ucc.IUserResourceUCC;
import net.peltaza.common.db.IBaseDAO;

public class UserResourceUCC implements IUserResourceUCC
{
	private IBaseDAO baseDAO;

	public IBaseDAO getBaseDAO() {
		return baseDAO;
	}

	public void setBaseDAO(IBaseDAO baseDAO) {
		this.baseDAO = baseDAO;
	}

	public List<TBB_UserResource> findUserResources(String userID)
	{
		StringBuffer sql=new StringBuffer("select * from TBB_UserResource where ur_user=? ");
		return baseDAO.query(sql.toString(), new Object[]{userID}, TBB_UserResource.class, 0, 0);
	}

	public String findUserResources(String userID, String resourceID)
	{
		TBB_UserResource res=this.baseDAO.queryForObject("select * from TBB_UserResource where ur_user=? and ur_resource=?", new Object[]{userID,resourceID}, TBB_UserResource.class);
		if(res!=null) return res.getUr_acl();
		return null;
	}
	
	/**
	 * Falls back to role rows only when the user has no row of their own. For example, a user row
	 * with ACL "r" returns "r" even if a role grants "rw"; the role's "rw" is returned only when
	 * no user row exists.
	 */
	public String checkUserResource(String userID, String resourceID)
	{
		TBB_UserResource res=this.baseDAO.queryForObject("select * from TBB_UserResource where ur_user=? and ur_resource=?", new Object[]{userID,resourceID}, TBB_UserResource.class);
		if(res!=null) return res.getUr_acl();
		TBB_RoleResource roleResource=this.baseDAO.queryForObject("select * from TBB_RoleResource where rr_role in (select roleID from tbb_userrole where userID=?) and rr_resource=?", new Object[]{userID,resourceID}, TBB_RoleResource.class);
		if(roleResource!=null) return roleResource.getRr_acl();
		return null;
	}

	public int saveUserResource(String userID, String resourceID, String acl)
	{
		this.baseDAO.executeUpdate("delete from TBB_UserResource where ur_user=? and ur_resource=?", new Object[]{userID,resourceID});
		// Here acl is not trimmed, so a blank value such as "  " is still inserted, whereas an
		// empty or null acl only deletes.
		if(acl!=null&&!"".equals(acl))
		{
			TBB_UserResource res=new TBB_UserResource();
			res.setUr_acl(acl);
			res.setUr_resource(resourceID);
			res.setUr_user(userID);
			this.baseDAO.insertObject(res);
		}
		return 0;
	}

	public int delUserResource(String userID, String resouceID) {
		synchronized (this) {
			this.baseDAO.executeUpdate(
					"delete from TBB_UserResource where ur_user=? and ur_resource=? ",
					new Object[]{userID, resouceID});
		}
		return 1;
	}
	
	/**
	 * UNION drops duplicates, so a resource granted both directly and through a role appears once;
	 * userID is bound twice, once for each branch.
	 */
	public List<String> findUserResourcesInRole(String userID)
	{
		String sql="select tbb_userresource.ur_resource as res \n" +
				"                      from tbb_userresource \n" +
				"                      where tbb_userresource.ur_user = ? \n" +
				"                     union \n" +
				"                     select tbb_roleresource.rr_resource as res \n" +
				"                      from tbb_roleresource \n" +
				"                      where tbb_roleresource.rr_role in \n" +
				"                            (select roleID from tbb_userrole where userID = ?)";
		// This query overload returns rows as Maps keyed by column alias, hence the cast and the
		// lookup of "res".
		List list=this.baseDAO.query(sql, new Object[]{userID,userID});
		if(list!=null)
		{
			List<String> ress=new ArrayList<String>();
			for(int index=0;index<list.size();index++)
			{
				Map map=(Map)list.get(index);
				ress.add(map.get("res").toString());
			}
			return ress;
		}
		return null;
	}

	/**
	 * Checks only that a row exists and ignores its ACL text; the role is the roleID argument, not
	 * the user's tbb_userrole links. For example, no user row but a tbb_roleresource row for
	 * (roleID, resourceID) gives true.
	 */
	public boolean checkRight(String resourceID, String userID, String roleID)
	{
		long count=baseDAO.queryForLong("select count(1) from tbb_userresource where ur_user=? and ur_resource=?", new Object[]{userID,resourceID});
		if(count>0) return true;
		count=baseDAO.queryForLong("select count(1) from tbb_roleresource where rr_role=? and rr_resource=?", new Object[]{roleID,resourceID});
		if(count>0) return true;
		return false;
	}
	
	
}
