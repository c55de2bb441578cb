// Stand-in for the host application's Camera.
package com.belteza.api.rendering;

import gov.nasa.worldwind.geom.Vec4;

public class Camera {

	public Vec4 eye, center;

	public Camera(Vec4 eye, Vec4 center) {
		this.eye = eye;
		this.center = center;
	}

}
