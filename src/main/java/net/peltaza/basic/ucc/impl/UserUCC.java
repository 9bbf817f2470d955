/*
 * User records with their organisation name, user-role links, login checks and per-user lookups,
 * all through the injected DAO. Saving inserts or updates a user under a lock on this instance and
 * then, when role IDs are given, replaces all of that user's role links. Login compares a digest
 * of the given password with the stored column.
 */
package net.peltaza.basic.ucc.impl;

import java.util.List;

import net.peltaza.basic.model.TBB_Role;
import net.peltaza.basic.model.TBB_User;
import net.peltaza.basic.model.TBB_UserTheme;
import net.peltaza.basic.ucc.IUserUCC;
import net.peltaza.common.app.Pager;
import net.peltaza.common.db.IBaseDAO;
import net.peltaza.common.helper.DigestHandle;

public class UserUCC implements IUserUCC
{
	/**
	 * The left join keeps users whose orgID has no matching organisation; their orgName comes back
	 * null.
	 */
	private static String select="select tbb_user.*,tbb_org.orgName from tbb_user left join tbb_org on tbb_org.orgID =tbb_user.orgID where 1=1 ";
	private IBaseDAO baseDAO;
	public IBaseDAO getBaseDAO()
	{
		return baseDAO;
	}

	public void setBaseDAO(IBaseDAO baseDAO)
	{
		this.baseDAO = baseDAO;
	}

	@Override
	public int deleteUserByID(String userID)
	{
		// Only the user row is removed; its role links and resource rows are left in place.
		baseDAO.executeUpdate("delete from TBB_user where userID=?", new Object[]{userID});

		return 0;
	}

	@Override
	public TBB_User findUser(final String userID)
	{
		List<TBB_User> users = baseDAO.query(select+" and tbb_user.userID=?", new Object[]{userID},TBB_User.class,0,0);
		
		// Zero rows or more than one row both give null.
		if(users!=null && users.size()==1)
		{
			return users.get(0);
		}
		else
		{
			return null;
		}
	}

	@Override
	public List<TBB_User> findUsers( Pager pager)
	{
		pager.recordCount=baseDAO.queryForLongWithCondition("TBB_USER", pager.condition, pager.values.toArray());
		
		// The record count uses TBB_USER alone, while the page query adds the organisation join.
		return baseDAO.query(select,TBB_User.class, pager);
	}

	@Override
	public int saveUser(TBB_User user, List<String> roleIDs)
	{
		synchronized(this)
		{
			long count= baseDAO.queryForLong( "select count(1) from TBB_USER where userID=?",
							new Object[]{user.getUserID()});

			if(count==0)
			{
				baseDAO.insertObject(user);
			}
			else
			{
				baseDAO.updateObject(user," and userID="+quoteLiteral(user.getUserID()));
			}

			// A null list leaves the existing links untouched. An empty list deletes them all and
			// adds none.
			if(roleIDs!=null)
			{
				String delete="delete from TBB_userrole where userID=?";

				baseDAO.executeUpdate(delete,new Object[]{user.getUserID()});

				for(String roleID:roleIDs)
				{
					baseDAO.executeUpdate( "insert into TBB_userrole (userID,roleID) values(?,?)",
									new Object[]{user.getUserID(), roleID});
				}
			}
		}

		return 1;
	}

	private static String quoteLiteral(String value)
	{
		// Single quotes are doubled before the ID goes inline into the update suffix, so a'b
		// becomes 'a''b'.
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}

	@Override
	public boolean check(String userID, String password)
	{
		// The stored PASSWORD column is compared against this digest, never against the plain
		// password.
		String pass = DigestHandle.getInstance().digest(password);
		String sql="select count(*) from TBB_user where userID=? and (PASSWORD=? )";
		
		long count= baseDAO.queryForLong(sql,new Object[]{userID, pass});
		
		// Exactly one matching row is required; none or several both fail.
		return (count == 1);
	}

	@Override
	public List<TBB_Role> findRolesWithUserID(String userID)
	{
		String sql = "select * from TBB_userrole where userID=?";
		
		// The rows come from the link table, not from TBB_role, and are mapped into TBB_Role
		// objects.
		return baseDAO.query(sql, new Object[]{userID}, TBB_Role.class,0,0);
	}

	@Override
	public TBB_UserTheme findUserThemeWithUserID(String userID)
	{
		String sql = "select * from TBB_usertheme where userID=?";
		
		List<TBB_UserTheme> themes=baseDAO.query(sql, new Object[]{userID}, TBB_UserTheme.class,0,0);
		
		if(themes!=null && themes.size()==1)
		{
			return themes.get(0);
		}
		else
		{
			return null;
		}
	}

	@Override
	public String findWelcome(String userID)
	{
		String sql="select * from tbb_role where welcome is not null and roleID in (select roleID from tbb_userrole where tbb_userrole.userID=?)";


		List<TBB_Role> roles=baseDAO.query(sql, new Object[]{userID}, TBB_Role.class,0,0);

		// The query has no ORDER BY, so when several of the user's roles have a welcome value, the
		// database decides which one comes first.
		if(roles!=null && roles.size()>0)
		{
			return roles.get(0).getWelcome();
		}
		else
		{
			return null;
		}
	}
}
