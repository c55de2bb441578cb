/*
 * Wraps one native IFC model as a scene data object. The constructor records the file as a
 * resource and calls configureFromResource, which loads the model once through the native bridge,
 * keeps the returned handle, and derives position and diameter from its bounding box; fromDBNode
 * takes the same path but keeps the saved position. render hands the object's matrix, camera
 * matrices, light direction and any clip box to the native renderer, close releases the handle,
 * and animate interpolates position, rotation and enabled state between two saved nodes.
 */
package com.belteza.ifc;

import com.jogamp.opengl.GL2;
import com.l2fprod.common.beans.BaseBeanInfo;
import com.l2fprod.common.demo.BeanBinder;
import com.belteza.api.BeltezaUtils;
import com.belteza.api.data.DataObject;
import com.belteza.api.data.management.DBNode;
import com.belteza.api.data.management.DBResource;
import com.belteza.api.rendering.RenderSettings;
import com.belteza.api.rendering.clipbox.ClipBox;
import com.belteza.api.ui.helpers.LayoutHelper;

import gov.nasa.worldwind.geom.Quaternion;
import gov.nasa.worldwind.geom.Vec4;

import java.io.File;

import javax.swing.ImageIcon;

import org.osgi.framework.BundleContext;

public class IFCObject extends DataObject {

	/**
	 * Native model handle; -1 means nothing is loaded, and every native call here is guarded by
	 * that check.
	 */
	private int UID = -1;
	/**
	 * Bounds centre cached by getOriginAsVec4; stays null until first computed with a loaded
	 * model.
	 */
	private Vec4 origin = null;
	/**
	 * Makes configureFromResource load at most once, so fromDBNode after a constructor load does
	 * not load the file again.
	 */
	boolean initialisedModel = false;

	public IFCObject(BundleContext context, File modelFile, Vec4 position) {
		super(context, new ImageIcon(IFCObject.class.getClassLoader().getResource("icons/ifc.png"))
				,true,true,true,true);

		setCorrectForEarth(true);
		setLocationAsVec4(position);
		// load model file, check if valid
		if (modelFile != null && modelFile.exists()) {
			resources.add(new DBResource(modelFile.toURI()));
			configureFromResource(true);
		}
		new BeanBinder(this, sheet, new IFCObjectBeanInfo());
	}

	/**
	 * The from node alone decides whether position and rotation are animated; if it has them, the
	 * to node must hold parsable values too or parseDouble throws.
	 */
	public void animate(DBNode from, DBNode to, double percentage) {

		if (easing > 0) {
			percentage = BeltezaUtils.SigmoidEase(percentage, easing);
		}

		boolean toEnabled = Boolean.valueOf(to.getProperty("Enabled"));

		// Linear blend per axis, applied after easing: X from 10 to 20 at percentage 0.25 gives
		// 12.5.
		if (!from.getProperty("X").isEmpty()) {
			double x = Double.parseDouble(from.getProperty("X"));
			double y = Double.parseDouble(from.getProperty("Y"));
			double z = Double.parseDouble(from.getProperty("Z"));

			double x2 = Double.parseDouble(to.getProperty("X"));
			double y2 = Double.parseDouble(to.getProperty("Y"));
			double z2 = Double.parseDouble(to.getProperty("Z"));
			x += ((x2 - x) * percentage);
			y += ((y2 - y) * percentage);
			z += ((z2 - z) * percentage);

			setLocationAsVec4(new Vec4(x, y, z));
		}

		if (!from.getProperty("RotationX").isEmpty()) {

			Quaternion fQ = new Quaternion(Double.parseDouble(from.getProperty("RotationX")),
					Double.parseDouble(from.getProperty("RotationY")), Double.parseDouble(from.getProperty("RotationZ")),
					Double.parseDouble(from.getProperty("RotationW")));

			Quaternion tQ = new Quaternion(Double.parseDouble(to.getProperty("RotationX")),
					Double.parseDouble(to.getProperty("RotationY")), Double.parseDouble(to.getProperty("RotationZ")),
					Double.parseDouble(to.getProperty("RotationW")));

			// Spherical interpolation keeps the blended rotation a unit quaternion between the two
			// stored orientations.
			setRotationQuaternion(Quaternion.slerp(percentage, fQ, tQ));

		}

		// Enabled flips to the target state once the eased percentage passes halfway.
		if (percentage > 0.5) {
			setEnabled(toEnabled);
		}

	}

	@Override
	public void setLocationAsVec4(Vec4 location) {
		super.setLocationAsVec4(location);
	}

	public static String getXMLTag() {
		return "IFC";
	}

	@Override
	public void close() {
		if (UID != -1) {
			IFCBridge.INSTANCE.UnloadIFCObject(UID);
			UID = -1;
		}
		super.close();
	}

	/**
	 * With setPosition true, the name comes from the file and the location moves to the bounds
	 * centre; with false, the saved name and location stay.
	 */
	public void configureFromResource(boolean setPosition) {

		if (!initialisedModel) {

			File modelFile = ((DBResource) resources.get(0)).getFile();

			if(setPosition){
				this.name = modelFile.getName();
			}

			LayoutHelper.setProcessing(true, "IFC"); // processing lock for user across application


			System.out.println("Loading : " + modelFile.getAbsolutePath());
			// Backslashes become forward slashes before the path goes to the native loader.
			String path = modelFile.getAbsolutePath().replace("\\", "/");

			UID = IFCBridge.INSTANCE.LoadIFCObject(path);

			if (UID != -1) {
				// GetBounds fills min x, y, z then max x, y, z.
				double[] bounds = new double[6];
				IFCBridge.INSTANCE.GetBounds(UID, bounds);


				Vec4 min = new Vec4(bounds[0], bounds[1], bounds[2]);
				Vec4 max = new Vec4(bounds[3], bounds[4], bounds[5]);

				// center of the model bounds

				Vec4 center = min.add3(max).divide3(2);

				if(setPosition) {
					setLocationAsVec4(center);
				}

				diameter = min.distanceTo3(max);

			}

			LayoutHelper.setProcessing(false, "");
			// Set even when the load returned -1, so a failed model is not retried.
			initialisedModel = true;

		}

	}

	@Override
	public DBNode toDBNode() {
		DBNode node = super.toDBNode();
		node.setTagID(getXMLTag());
		return node;
	}

	@Override
	public void fromDBNode(DBNode node) {
		super.fromDBNode(node);
		configureFromResource(false);
	}



	/**
	 * Returns the bounds centre computed once from the native model, or Vec4.ZERO while no model
	 * is loaded.
	 */
	public Vec4 getOriginAsVec4() {

		if (UID != -1) {
			if (origin == null) {

				double[] bounds = new double[6];
				IFCBridge.INSTANCE.GetBounds(UID, bounds);


				Vec4 min = new Vec4(bounds[0], bounds[1], bounds[2]);
				Vec4 max = new Vec4(bounds[3], bounds[4], bounds[5]);

				// set origin to the center of the model

				origin = min.add3(max).divide3(2);

			}
		}

		if (origin != null) {
			return origin;
		}

		return Vec4.ZERO;
	}

	public void render(GL2 gl,Vec4 eyePoint, boolean picking, boolean transparent){

		super.preRender(gl);

		if (isEnabled() && UID  != -1 && RenderSettings.isVisible(this)) {

			try{

				 double[] viewMatrix = RenderSettings.getModelViewMatrix(false);
				 double[] projectionMatrix = RenderSettings.getProjectionMatrix();
				 double[] modelMatrix = new double[16];
				 float[] lightPos = new float[3];

				 // Direction from the light camera's eye to its centre, normalised and narrowed to
				 // floats for the native call.
				 Vec4 lightDirection = RenderSettings.lightCamera.center.subtract3(RenderSettings.lightCamera.eye).normalize3();
				 lightPos[0] = (float)lightDirection.x;
				 lightPos[1] = (float)lightDirection.y;
				 lightPos[2] = (float)lightDirection.z;

				// Writes the object's transform in column-major order, the layout OpenGL uses.
				getMatrix().toArray(modelMatrix, 0, false);



				 ClipBox box = RenderSettings.activeClipbox;
				 // Zero-filled clip parameters with hasClipPlanes false are passed when no clip
				 // box applies.
				 double[] params = new double[36];
				 boolean active = false;


				// Objects marked clipSafe ignore the active clip box.
				if(box != null && clipSafe == false){

					params = box.setupParameters();
					active = box.isEnabled();
				}

				IFCBridge.INSTANCE.Render(UID, modelMatrix,viewMatrix,projectionMatrix, lightPos, params, active, transparent);

			}
				finally{
					gl.glDisable(GL2.GL_NORMALIZE);
					gl.glDisable(GL2.GL_COLOR_MATERIAL);
					gl.glDisable(GL2.GL_LIGHTING);
					gl.glMatrixMode(GL2.GL_MODELVIEW);
					gl.glPopMatrix();


			}

		}

		super.postRender(gl);

	}



	/**
	 * Builds property descriptors for IFCObject through populateBeanInfo; the constructor binds it
	 * to the object's property sheet.
	 */
	public class IFCObjectBeanInfo extends BaseBeanInfo {

		public IFCObjectBeanInfo() {
			super(IFCObject.class);

			populateBeanInfo(this);
		}

	}

}
