package net.peltaza.beanContext;

import java.util.List;
import java.util.Map;

/***
 * <br>功能说明：该接口为Bean工厂接口，根据名称或类型获得配置Bean 实例。 
 */
public interface IBeanFinder {
	
	/***
	 * <br>功能说明：根据bean 的名字和该bean的类型来返回相应的serviceClass 实现
	 * @param beanName
	 * @param className
	 * @return
	 */
	public <T> T getService(String beanName, Class<T> className);
	
	/***
	 * <br>功能说明：返回指定类型的所有BEAN列表
	 * @param className 要查找的Bean的Class类型
	 * @return
	 */
	public <T> List<T> findBeans(Class<T> className);
	
	/***
	 * <br>功能说明：返回指定类型的所有BEAN Map
	 * @param className 要查找的Bean的Class类型
	 * @return
	 */
	public <T> Map<String, T> findMapBeans(Class<T> className);
}
