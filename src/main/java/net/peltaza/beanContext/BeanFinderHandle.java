/*
 * Holds one process-wide IBeanFinder, chosen when the class loads, and passes every lookup
 * straight to it. The constructor reads the app.beanFinder key from bean.properties, loads that
 * class by name and keeps the new object if it implements IBeanFinder. A missing key, a load or
 * instantiation error, or a class of another type falls back to DefaultBeanFinder.
 */
package net.peltaza.beanContext;

import java.util.List;
import java.util.Map;

import net.peltaza.common.SSResource;

/***
 * <br>功能说明：该类为Bean生成句柄，提供根据名称和类型获取BEAN等
 */
public class BeanFinderHandle implements IBeanFinder {

	public static BeanFinderHandle getInstance(){
		return instance;
	}
	/**
	 * Static initialization runs before any caller can reach getInstance, so the field is set by
	 * then even though it is declared after the method.
	 */
	private static BeanFinderHandle instance = new BeanFinderHandle();
	private IBeanFinder beanFinder = null;
	private BeanFinderHandle(){
		//读取配置文件，得到Bean 生成工厂类
		String beanFinderClass = SSResource.getEnvConfig("bean.properties", "app.beanFinder");
		// getEnvConfig gives null on error and "" for a missing key, so both are checked.
		if(beanFinderClass != null && !"".equals(beanFinderClass)){
			try {
				//开始加载BeanFinderFactory 并生成全局BeanFinderFactory 对象
				Class finderClass = Class.forName(beanFinderClass);
				Object finder = finderClass.newInstance();
				if(finder != null && finder instanceof IBeanFinder){
					beanFinder = (IBeanFinder)finder;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}       
		if(beanFinder == null){
			//未配置或加载失败时使用默认实现
			beanFinder = new DefaultBeanFinder();
		}
	}
	@Override
	public <T> List<T> findBeans(Class<T> className) {
		return beanFinder.findBeans(className);
	}

	@Override
	public <T> T getService(String beanName, Class<T> className) {
		return beanFinder.getService(beanName, className);
	}

	@Override
	public <T> Map<String, T> findMapBeans(Class<T> className) {
		return beanFinder.findMapBeans(className);
	}

}
