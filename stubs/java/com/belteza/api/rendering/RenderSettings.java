// Stand-in for the host application's RenderSettings: its render layers and frame state.
package com.belteza.api.rendering;

import com.jogamp.opengl.GL2;
import com.belteza.api.data.DataObject;
import com.belteza.api.rendering.clipbox.ClipBox;

import gov.nasa.worldwind.geom.Matrix;
import gov.nasa.worldwind.geom.Vec4;

import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RenderSettings {

	public static Camera lightCamera = new Camera(new Vec4(0, 0, 1), Vec4.ZERO);
	public static ClipBox activeClipbox = null;
	public static Matrix modelView = Matrix.IDENTITY;
	public static Matrix projection = Matrix.IDENTITY;
	private static final List<BeltezaRenderLayer> layers = new CopyOnWriteArrayList<>();

	public static void addRenderLayer(BeltezaRenderLayer layer) {
		layers.add(layer);
		layers.sort(Comparator.comparingInt(l -> l.order));
	}

	/**
	 * One frame of the host: each layer in order, not picking.
	 */
	public static void render(GL2 gl, Vec4 eyePoint) {
		for (BeltezaRenderLayer layer : layers) {
			layer.render(gl, eyePoint, false);
		}
	}

	/**
	 * Column-major, as OpenGL takes it.
	 */
	public static double[] getModelViewMatrix(boolean picking) {
		return modelView.toArray(new double[16], 0, false);
	}

	public static double[] getProjectionMatrix() {
		return projection.toArray(new double[16], 0, false);
	}

	public static boolean isVisible(DataObject object) {
		return true;
	}

}
