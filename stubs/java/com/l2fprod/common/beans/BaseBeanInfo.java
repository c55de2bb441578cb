// Stand-in for the property-sheet library's BaseBeanInfo.
package com.l2fprod.common.beans;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

public class BaseBeanInfo extends SimpleBeanInfo {

	private final Class<?> type;
	private final ResourceBundle bundle;
	private final List<PropertyDescriptor> properties = new ArrayList<>();

	/**
	 * Labels come from the bundle named after the type with RB added.
	 */
	public BaseBeanInfo(Class<?> type) {
		this.type = type;
		bundle = ResourceBundle.getBundle(type.getName() + "RB", Locale.getDefault(), type.getClassLoader());
	}

	public void addProperty(String name) {
		try {
			PropertyDescriptor property = new PropertyDescriptor(name, type);
			property.setDisplayName(bundle.getString(name));
			properties.add(property);
		} catch (IntrospectionException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public PropertyDescriptor[] getPropertyDescriptors() {
		return properties.toArray(new PropertyDescriptor[0]);
	}

}
