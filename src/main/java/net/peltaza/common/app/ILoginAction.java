package net.peltaza.common.app;

/**
 * 登陆相关的验证
 */
public interface ILoginAction
{

	/**
	 * 是否需要执行进一步的验证
	 */
	boolean check();

	/**
	 * 保存用户信息
	 */
	void saveUser(UserHandle user);
}
