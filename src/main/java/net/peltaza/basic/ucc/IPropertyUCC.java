/*
 * Contract for property records keyed by a code, offering full and paged listing, lookup, saving
 * and deletion.
 */
package net.peltaza.basic.ucc;

import java.util.List;

import net.peltaza.basic.model.TBB_Property;
import net.peltaza.common.app.Pager;

public interface IPropertyUCC {
	public List<TBB_Property> findAllProperties();

	public List<TBB_Property> findPropertys(Pager pager);

	public TBB_Property findProperty(String propertyID);
	public int saveProperty(TBB_Property property);
	public int deletePropertyByID(String propertyID);
}
