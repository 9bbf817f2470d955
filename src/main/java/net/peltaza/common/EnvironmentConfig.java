/*
 * Shared singleton that answers getPropertyValue calls from a per-file map of loaded Properties.
 */
package net.peltaza.common;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Reads properties files from the classpath root (UTF-8), caching each file after its first read.
 */
public class EnvironmentConfig {
	private static EnvironmentConfig instance = new EnvironmentConfig();
	private Map<String, Properties> files = new HashMap<String, Properties>();

	public static EnvironmentConfig getInstance() {
		return instance;
	}

	public synchronized String getPropertyValue(String file, String key) throws Exception {
		Properties properties = files.get(file);
		if (properties == null) {
			properties = new Properties();
			InputStream is = EnvironmentConfig.class.getClassLoader().getResourceAsStream(file);
			// A missing file leaves the Properties empty, so every key of that file reads as null.
			if (is != null) {
				try {
					properties.load(new InputStreamReader(is, "UTF-8"));
				} finally {
					is.close();
				}
			}
			// Stored even when empty, so a missing file is never looked up again; a failed load
			// stores nothing.
			files.put(file, properties);
		}
		return properties.getProperty(key);
	}
}
