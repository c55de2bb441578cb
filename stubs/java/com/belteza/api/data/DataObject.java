// Stand-in for the host application's DataObject, the base of every object it shows.
package com.belteza.api.data;

import com.jogamp.opengl.GL2;
import com.l2fprod.common.beans.BaseBeanInfo;
import com.l2fprod.common.propertysheet.PropertySheetPanel;
import com.belteza.api.data.management.DBNode;
import com.belteza.api.data.management.DBResource;

import gov.nasa.worldwind.geom.Matrix;
import gov.nasa.worldwind.geom.Quaternion;
import gov.nasa.worldwind.geom.Vec4;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

import org.osgi.framework.BundleContext;

public abstract class DataObject {

	protected List<Object> resources = new ArrayList<>();
	protected PropertySheetPanel sheet = new PropertySheetPanel();
	protected double easing;
	protected String name;
	protected double diameter;
	protected boolean clipSafe;
	private Vec4 location = Vec4.ZERO;
	private Quaternion rotation = Quaternion.IDENTITY;
	private boolean enabled = true;
	private String epsg;
	private static final String[] KEYS = { "X", "Y", "Z", "RotationX", "RotationY", "RotationZ", "RotationW" };

	/**
	 * The four flags are the host's edit options, unused here.
	 */
	public DataObject(BundleContext context, ImageIcon icon, boolean movable, boolean rotatable,
			boolean scalable, boolean removable) {
	}

	public void setLocationAsVec4(Vec4 location) {
		this.location = location;
	}

	public Vec4 getLocationAsVec4() {
		return location;
	}

	public void setRotationQuaternion(Quaternion rotation) {
		this.rotation = rotation;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public double getEasing() {
		return easing;
	}

	public void setEasing(double easing) {
		this.easing = easing;
	}

	public String getName() {
		return name;
	}

	public double getDiameter() {
		return diameter;
	}

	public PropertySheetPanel getSheet() {
		return sheet;
	}

	public void setCorrectForEarth(boolean correct) {
	}

	public void enableHistoryTracking(boolean track) {
	}

	public String getEpsg() {
		return epsg;
	}

	public void setEpsg(String epsg) {
		this.epsg = epsg;
	}

	public Vec4 getOriginAsVec4() {
		return Vec4.ZERO;
	}

	public Matrix getMatrix() {
		return Matrix.fromTranslation(location).multiply(Matrix.fromQuaternion(rotation))
				.multiply(Matrix.fromTranslation(getOriginAsVec4().getNegative3()));
	}

	public void preRender(GL2 gl) {
		gl.glMatrixMode(GL2.GL_MODELVIEW);
		gl.glPushMatrix();
		gl.glEnable(GL2.GL_LIGHTING);
		gl.glEnable(GL2.GL_COLOR_MATERIAL);
		gl.glEnable(GL2.GL_NORMALIZE);
	}

	public void postRender(GL2 gl) {
	}

	public void close() {
	}

	public abstract void animate(DBNode from, DBNode to, double percentage);

	public void populateBeanInfo(BaseBeanInfo info) {
		info.addProperty("enabled");
		info.addProperty("easing");
	}

	public DBNode toDBNode() {
		DBNode node = new DBNode();
		node.setProperty("Name", name);
		double[] values = { location.x, location.y, location.z, rotation.getX(), rotation.getY(), rotation.getZ(),
				rotation.getW() };
		for (int i = 0; i < values.length; i++) {
			node.setProperty(KEYS[i], Double.toString(values[i]));
		}
		node.setProperty("Enabled", Boolean.toString(enabled));
		if (!resources.isEmpty()) {
			node.setProperty("Resource", ((DBResource) resources.get(0)).getFile().toURI().toString());
		}
		return node;
	}

	public void fromDBNode(DBNode node) {
		name = node.getProperty("Name");
		double[] values = new double[KEYS.length];
		for (int i = 0; i < values.length; i++) {
			values[i] = Double.parseDouble(node.getProperty(KEYS[i]));
		}
		setLocationAsVec4(new Vec4(values[0], values[1], values[2]));
		setRotationQuaternion(new Quaternion(values[3], values[4], values[5], values[6]));
		setEnabled(Boolean.parseBoolean(node.getProperty("Enabled")));
		if (!node.getProperty("Resource").isEmpty()) {
			resources.add(new DBResource(URI.create(node.getProperty("Resource"))));
		}
	}

}
