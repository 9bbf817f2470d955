package net.peltaza.module;

import javax.servlet.http.HttpServletResponse;

/**
 * 用户类
 *
 */
public interface IUserComm{

	/**
	 * 登陆
	 * @return
	 */
	public String login(String userId,String userPwd,HttpServletResponse response);
	
	/**
	 * 登出
	 * @return
	 */
	public String loginout(String userId,HttpServletResponse response);
	
	/**
	 * 注册用户
	 */
	public String register(String userId,String userPwd,String info,HttpServletResponse response);
	
	/**
	 * 编辑用户
	 * @param userId
	 * @return
	 */
	public String userEdit(String userId,String info,HttpServletResponse response);
	
	/**
	 * 删除用户
	 */
	public String userDelete(String userId,HttpServletResponse response);
}
