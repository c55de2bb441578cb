// Stand-in for the host application's BeltezaRenderLayer, one pass of its frame.
package com.belteza.api.rendering;

import com.jogamp.opengl.GL2;

import gov.nasa.worldwind.geom.Vec4;

public abstract class BeltezaRenderLayer {

	final int order;

	/**
	 * The two flags are the host's layer options, unused here.
	 */
	public BeltezaRenderLayer(int order, boolean pickable, boolean enabled) {
		this.order = order;
	}

	public abstract void render(GL2 gl, Vec4 eyePoint, boolean picking);

}
