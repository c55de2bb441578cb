// Stand-in for the host application's LocationHelper.
package com.belteza.api.ui.helpers;

import gov.nasa.worldwind.geom.Vec4;

public class LocationHelper {

	public static Vec4 center = Vec4.ZERO;

	public static Vec4 getCenterPositionAsVector() {
		return center;
	}

}
