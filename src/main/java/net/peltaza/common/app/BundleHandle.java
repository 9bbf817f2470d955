/*
 * Eagerly creates one shared instance that loads four resource bundles and wraps each as a
 * FreeMarker ResourceBundleModel keyed by language code: resource as cn, resource_wei as wei,
 * resource_ha as ha, resource_ke as ke. Each load is tried separately, so a missing bundle prints
 * a message to standard error and only that key is absent from getBundles.
 */
package net.peltaza.common.app;

import freemarker.ext.beans.BeansWrapper;
import freemarker.ext.beans.ResourceBundleModel;

import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

public class BundleHandle
{
	public static BundleHandle getInstance()
	{
		return instance;
	}

	private static BundleHandle instance = new BundleHandle();

	private BundleHandle()
	{
		try
		{
			ResourceBundle resourceBundle = ResourceBundle
					.getBundle("resource");
			ResourceBundleModel bundle = new ResourceBundleModel(
					resourceBundle, new BeansWrapper());
			bundles.put("cn", bundle);
		}
		catch (Exception e)
		{
			System.err.println("中文资源文件不存在");
		}
		try
		{
			ResourceBundle resourceBundle = ResourceBundle
					.getBundle("resource_wei");
			ResourceBundleModel bundle = new ResourceBundleModel(
					resourceBundle, new BeansWrapper());
			bundles.put("wei", bundle);
		}
		catch (Exception e)
		{
			System.err.println("维文资源文件不存在");
		}
		try
		{
			ResourceBundle resourceBundle = ResourceBundle
					.getBundle("resource_ha");
			ResourceBundleModel bundle = new ResourceBundleModel(
					resourceBundle, new BeansWrapper());
			bundles.put("ha", bundle);
		}
		catch (Exception e)
		{
			System.err.println("哈文资源文件不存在");
		}
		
		try
		{
			ResourceBundle resourceBundle = ResourceBundle
					.getBundle("resource_ke");
			ResourceBundleModel bundle = new ResourceBundleModel(
					resourceBundle, new BeansWrapper());
			bundles.put("ke", bundle);
		}
		catch (Exception e)
		{
			System.err.println("柯文资源文件不存在");
		}
		
		
	}

	/**
	 * Instance field initializers run before the constructor body, so this map exists when the
	 * constructor fills it despite being declared below it.
	 */
	private Map<String, ResourceBundleModel> bundles = new HashMap<String, ResourceBundleModel>();

	public Map<String, ResourceBundleModel> getBundles()
	{
		return bundles;
	}

	public void setBundles(Map<String, ResourceBundleModel> bundles)
	{
		this.bundles = bundles;
	}
}
