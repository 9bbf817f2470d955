/*
 * Contract for the access strings linking roles to resources, read for one pair, per role or for a
 * list of resources, and saved or removed per pair.
 */
package net.peltaza.basic.ucc;

import java.util.List;

import net.peltaza.basic.model.TBB_RoleResource;

public interface IRoleResourceUCC {
	/**
	 * Returns the stored access string for one role and resource pair.
	 */
	public String findRoleResources(String roleID, String resourceID);

	/**
	 * 根据角色ID，返回该角色的所有资源
	 * @param roleID
	 * @return
	 */
	public List<TBB_RoleResource> findRoleResources(String roleID);

	int saveRoleResource(String roleID, String resourceID, String acl);

	List<TBB_RoleResource> findRoleResources(String roleID,
			List<String> resourceIDs);

	int delRoleResource(String roleID, String resourceID);
}
