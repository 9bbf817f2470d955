/*
 * Eager singleton that loads property labels from the propertyUCC service obtained through
 * AppContext. It first loads them in its private constructor. Each update rebuilds four maps from
 * code to label, stored under "cn", "wei", "ha" and "ke". A missing wei, ha or ke label falls back
 * to cn. getProperties returns whatever set was stored last.
 */
package net.peltaza.common.app;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.peltaza.basic.model.TBB_Property;
import net.peltaza.basic.ucc.IPropertyUCC;

public class PropertiesHandle {

	public static PropertiesHandle getInstance() {
		return instance;
	}

	/**
	 * 采用的单例模式
	 */
	private static PropertiesHandle instance = new PropertiesHandle();

	/**
	 * 属性表
	 */
	private Map<String, Map<String, String>> properties;

	private PropertiesHandle() {
		// This runs during class initialization. If the service is not available then, properties
		// stays null until update is called again.
		update();
	}

	public void update() {
		synchronized (this) {
			try {
				IPropertyUCC propertyUCC = AppContext.getService("propertyUCC", IPropertyUCC.class);

				if (propertyUCC == null) {
					// With no service, the previously loaded maps are kept.
					return;
				}

				List<TBB_Property> list = propertyUCC.findAllProperties();

				Map<String, String> cns = new HashMap<String, String>();
				Map<String, String> weis = new HashMap<String, String>();
				Map<String, String> has = new HashMap<String, String>();
				Map<String, String> kes = new HashMap<String, String>();

				for (TBB_Property pro : list) {
					String cn = pro.getCn();
					String wei = pro.getWei();
					if (wei == null) {
						wei = cn;
					}
					String ha = pro.getHa();
					if (ha == null) {
						ha = cn;
					}
					String ke = pro.getKe();
					if (ke == null) {
						ke = cn;
					}
					// When two records share a code, the later record's labels overwrite the
					// earlier ones.
					cns.put(pro.getCode(), cn);
					weis.put(pro.getCode(), wei);
					has.put(pro.getCode(), ha);
					kes.put(pro.getCode(), ke);
				}

				// This replaces the field before the new maps are filled. getProperties does not
				// take the lock, so a reader during an update can see a partly filled map.
				properties = new HashMap<String, Map<String, String>>();
				properties.put("cn", cns);
				properties.put("wei", weis);
				properties.put("ha", has);
				properties.put("ke", kes);

				setProperties(properties);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public Map<String, Map<String, String>> getProperties() {
		return properties;
	}

	public void setProperties(Map<String, Map<String, String>> properties) {
		this.properties = properties;
	}

}
