/*
 * Lists the classes directly inside one package. It asks the context class loader for every
 * resource at the package path, walks each folder or jar returned, and loads each .class found.
 * Results from all roots merge into one insertion-ordered set.
 */
package net.peltaza.common.helper;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Finds the classes of a package on the classpath, in folders and in jars.
 */
public class PackageHelper {

	public static Set<Class<?>> getClasses(String packageName) {
		Set<Class<?>> classes = new LinkedHashSet<Class<?>>();
		String path = packageName.replace('.', '/');
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		try {
			Enumeration<URL> urls = loader.getResources(path);
			while (urls.hasMoreElements()) {
				URL url = urls.nextElement();
				if ("file".equals(url.getProtocol())) {
					// The URL path is percent-decoded so that folders with spaces or non-ASCII
					// names resolve; listFiles gives null for an unreadable path, and that root is
					// then skipped.
					File[] files = new File(URLDecoder.decode(url.getFile(), "UTF-8")).listFiles();
					for (File file : files == null ? new File[0] : files) {
						String name = file.getName();
						if (file.isFile() && name.endsWith(".class")) {
							classes.add(loader.loadClass(packageName + "." + name.substring(0, name.length() - 6)));
						}
					}
				} else if ("jar".equals(url.getProtocol())) {
					JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
					Enumeration<JarEntry> entries = jar.entries();
					while (entries.hasMoreElements()) {
						String name = entries.nextElement().getName();
						if (name.startsWith(path + "/") && name.endsWith(".class")
								&& name.indexOf('/', path.length() + 1) < 0) {
							classes.add(loader.loadClass(name.substring(0, name.length() - 6).replace('/', '.')));
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return classes;
	}
}
