// Stand-in for the host application's DataObjectRB, the labels of every object's sheet.
package com.belteza.api.data;

import java.util.ListResourceBundle;

public class DataObjectRB extends ListResourceBundle {

	protected Object[][] getContents() {
		return new Object[][] { { "enabled", "Enabled" }, { "easing", "Easing" } };
	}

}
