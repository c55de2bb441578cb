// Stand-in for the host application's ClipBox.
package com.belteza.api.rendering.clipbox;

import gov.nasa.worldwind.geom.Vec4;

public class ClipBox {

	private final Vec4 min, max;
	private boolean enabled;

	public ClipBox(Vec4 min, Vec4 max) {
		this.min = min;
		this.max = max;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Six planes (min x, max x, min y, max y, min z, max z), each a point on it then its inward
	 * unit normal.
	 */
	public double[] setupParameters() {
		double[] params = new double[36];
		for (int plane = 0; plane < 6; plane++) {
			Vec4 point = plane % 2 == 0 ? min : max;
			params[plane * 6] = point.x;
			params[plane * 6 + 1] = point.y;
			params[plane * 6 + 2] = point.z;
			params[plane * 6 + 3 + plane / 2] = plane % 2 == 0 ? 1 : -1;
		}
		return params;
	}

}
