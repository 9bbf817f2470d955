/*
 * Keeps the Spring ApplicationContext in a static field so code outside Spring can fetch beans by
 * name or by type. Spring fills it by calling setApplicationContext when this class is declared as
 * a bean; before that, getService returns null.
 */
package net.peltaza.common.app;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * 为web应用提供一个spring的ApplicationContext
 * 
 */
public class AppContext implements ApplicationContextAware
{

	/**
	 * 定义一个静态变量
	 */
	private static ApplicationContext context;

	/**
	 * 本方法不能在程序中调用,用于系统将ApplicationContext填入
	 */
	public void setApplicationContext(ApplicationContext applicationContext)
			throws BeansException
	{
		// The field is static, so every caller of the static lookups shares the last context set
		// here.
		context = applicationContext;
	}

	@SuppressWarnings("unchecked")
	public static <T> T getService(String beanName, Class<T> beanType)
	{
		if (context == null)
		{
			return null;
		}
		T t = null;
		try
		{
			// The cast is unchecked and beanType is not consulted, so a wrong bean type only
			// fails where the caller uses it. Lookup errors are printed and null is returned.
			t = (T) context.getBean(beanName);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return t;
	}

	public static <T> List<T> findBeans(Class<T> beanType)
	{
		// getBeansOfType maps bean names to instances; only the instances are copied into the
		// list.
		Map<String, T> map = context.getBeansOfType(beanType);
		List<T> list = new ArrayList<T>();
		if (map != null)
		{
			for (Object beanName : map.keySet())
			{
				list.add(map.get(beanName));
			}
			return list;
		}
		else
		{
			return list;
		}
	}

	public static <T> Map<String, T> findMapBeans(Class<T> beanType)
	{
		Map<String, T> map = context.getBeansOfType(beanType);
		Map<String, T> infos = new HashMap<String, T>();
		if (map != null)
		{
			for (Object beanName : map.keySet())
			{
				// Bean names are copied as strings into a new HashMap, separate from the one
				// Spring returned.
				infos.put(beanName.toString(), map.get(beanName));
			}
			return infos;
		}
		else
		{
			return infos;
		}
	}

}
