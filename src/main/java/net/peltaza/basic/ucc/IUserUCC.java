/*
 * Contract for user accounts: paged listing, lookup, saving together with a list of role IDs,
 * deletion, password checking, and reading a user's roles, theme and welcome text.
 */
package net.peltaza.basic.ucc;

import java.util.List;

import net.peltaza.basic.model.TBB_Role;
import net.peltaza.basic.model.TBB_User;
import net.peltaza.basic.model.TBB_UserTheme;
import net.peltaza.common.app.Pager;

public interface IUserUCC {
	public List<TBB_User> findUsers(Pager pager);
	public TBB_User findUser(String userID);
	/**
	 * The role ID list travels with the user record on save.
	 */
	public int saveUser(TBB_User user,List<String> roleIds);
	public int deleteUserByID(String userID);
	/**
	 * 根据用户ID确定登录密码是否正确
	 * @param userID
	 * @param loginPwd
	 * @return
	 */
	public boolean check(String userID, String loginPwd);

	/**
	 * 查询指定用户的角色
	 * @param userID
	 * @return
	 */
	List<TBB_Role> findRolesWithUserID(String userID);

	/**
	 * 根据用户ID查询用户对应的主题
	 * @param userID
	 * @return
	 */
	TBB_UserTheme findUserThemeWithUserID(String userID);

	String findWelcome(String userID);
}
