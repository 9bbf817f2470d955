package net.peltaza.beanContext;

import java.util.List;
import java.util.Map;

import net.peltaza.common.app.AppContext;

/**
 * Fallback used when app.beanFinder is unset or fails to load; every call goes straight to
 * AppContext's static lookups.
 */
public class DefaultBeanFinder implements IBeanFinder {

	/***
	 * <br>功能说明：返回指定类型的所有BEAN列表
	 * @param className 要查找的Bean的Class类型
	 * @return
	 */
	@Override
	public <T> List<T> findBeans(Class<T> className) {
		return AppContext.findBeans(className);
	}

	/***
	 * <br>功能说明：根据bean 的名字和该bean的类型来返回相应的serviceClass 实现
	 * @param beanName
	 * @param className
	 * @return
	 */
	@Override
	public <T> T getService(String beanName, Class<T> className) {
		return AppContext.getService(beanName, className);
	}

	/***
	 * <br>功能说明：返回指定类型的所有BEAN Map
	 * @param className 要查找的Bean的Class类型
	 * @return
	 */
	@Override
	public <T> Map<String, T> findMapBeans(Class<T> className) {
		return AppContext.findMapBeans(className);
	}

}
