package net.peltaza.common.app;

/**
 * Looks up a bean by name and expected type through AppContext.getService.
 */
public class UCCHelper {

	/**
	 * 返回一个实例
	 * 
	 * @param beanName
	 * @param beanType
	 * @return
	 */
	public static <T> T getService(String beanName, Class<T> beanType) {
		return AppContext.getService(beanName, beanType);
	}
}
