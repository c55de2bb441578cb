/*
 * Handles .ifc files and draws every enabled IFCObject it holds in two render layers, one opaque
 * pass and one transparent. The constructor sets up a multi-select file chooser, adds both layers
 * to RenderSettings and publishes itself as a DataObjectHandlerInterface service. loadData and
 * createObjectWithProperties build objects on a background thread, and createObjectDBNode rebuilds
 * one from a saved node on the caller's thread; each new object goes into objects with its
 * DataObject service registration and gets history tracking.
 */
package com.belteza.ifc;

import com.jogamp.opengl.GL2;
import com.belteza.api.data.DataObject;
import com.belteza.api.data.DataObjectHandler;
import com.belteza.api.data.DataObjectHandlerInterface;
import com.belteza.api.data.management.DBNode;
import com.belteza.api.rendering.RenderSettings;
import com.belteza.api.rendering.BeltezaRenderLayer;
import com.belteza.api.ui.OpenFileFilter;
import com.belteza.api.ui.BeltezaFileChooser;
import com.belteza.api.ui.helpers.LocationHelper;
import com.belteza.api.ui.helpers.LogHelper;

import gov.nasa.worldwind.geom.Vec4;

import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;

import org.osgi.framework.BundleContext;

public class IFCTool extends DataObjectHandler {

	//GL4 layer
	private final IFCLayer ifcLayer = new IFCLayer();

	/**
	 * Opaque pass: each object renders with transparent false.
	 */
	private class IFCLayer extends BeltezaRenderLayer {

		public IFCLayer() {
			super(2, false, true);

		}

		public void render(GL2 gl, Vec4 eyePoint, boolean picking) {

			// Saves all client and server attribute state, restored at the end, so GL changes made
			// by the native renderer and by objects do not leak into later layers.
			gl.glPushClientAttrib((int) GL2.GL_CLIENT_ALL_ATTRIB_BITS);
			gl.glPushAttrib(GL2.GL_ALL_ATTRIB_BITS);

			// Called once per pass, before any object's Render.
			IFCBridge.INSTANCE.StartRender();

			gl.glMatrixMode(GL2.GL_PROJECTION);
			gl.glPushMatrix();
			// Both matrices are reset to identity; each object passes explicit model, view and
			// projection matrices to the native Render instead.
			gl.glLoadIdentity();
			gl.glMatrixMode(GL2.GL_MODELVIEW);
			gl.glPushMatrix();
			gl.glLoadIdentity();

			// The cast holds because every put in this class stores an IFCObject.
			for (DataObject dob : objects.keySet()) {

				if (dob.isEnabled()) {
					((IFCObject) dob).render(gl, eyePoint, picking, false);
				}
			}

			// Unbinds any shader program before the matrix stacks and attributes are restored.
			gl.glUseProgram(0);
			gl.glMatrixMode(GL2.GL_PROJECTION);
			gl.glPopMatrix();
			gl.glMatrixMode(GL2.GL_MODELVIEW);
			gl.glPopMatrix();

			gl.glPopClientAttrib();
			gl.glPopAttrib();

		}
	}

	//GL4 layer for transparent rendering
	private final IFCLayerTransparent ifcLayerTransparent = new IFCLayerTransparent();

	/**
	 * Same sequence as the opaque layer, but each object renders with transparent true.
	 */
	private class IFCLayerTransparent extends BeltezaRenderLayer {

		public IFCLayerTransparent() {
			super(3, false, true);

		}

		public void render(GL2 gl, Vec4 eyePoint, boolean picking) {

			gl.glPushClientAttrib((int) GL2.GL_CLIENT_ALL_ATTRIB_BITS);
			gl.glPushAttrib(GL2.GL_ALL_ATTRIB_BITS);

			IFCBridge.INSTANCE.StartRender();

			gl.glMatrixMode(GL2.GL_PROJECTION);
			gl.glPushMatrix();
			gl.glLoadIdentity();
			gl.glMatrixMode(GL2.GL_MODELVIEW);
			gl.glPushMatrix();
			gl.glLoadIdentity();

			for (DataObject dob : objects.keySet()) {

				if (dob.isEnabled()) {

					((IFCObject) dob).render(gl, eyePoint, picking, true);
				}
			}

			gl.glUseProgram(0);

			gl.glMatrixMode(GL2.GL_PROJECTION);
			gl.glPopMatrix();
			gl.glMatrixMode(GL2.GL_MODELVIEW);
			gl.glPopMatrix();

			gl.glPopClientAttrib();
			gl.glPopAttrib();

		}
	}
	// check to see if its GL4 or WW only
	public boolean isWorldWindOnly(){

		// Always false, so objects are drawn by the two render layers above.
		return false;
	}

	public IFCTool(BundleContext context) {
		super(context);

		this.requiresFile = true;

		this.name = "IFC";
		this.englishName = "IFC";
		this.icon = new ImageIcon(IFCTool.class.getClassLoader().getResource("icons/ifc.png"));
		fileChooser = new BeltezaFileChooser("",getClass());
		fileChooser.setMultiSelectionEnabled(true);
		fileChooser.addChoosableFileFilter(new OpenFileFilter(
				new String[] { ".ifc"}, "All Supported Formats"));
		fileChooser.addChoosableFileFilter(new OpenFileFilter(".ifc", ".ifc (Industry Foundation Classes)"));
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

		RenderSettings.addRenderLayer(ifcLayer);
		RenderSettings.addRenderLayer(ifcLayerTransparent);

		context.registerService(DataObjectHandlerInterface.class.getName(), this,
				null);
	}


	/**
	 * Ignores selectedPosition and properties; Vec4.ZERO is used only if the model fails to load,
	 * since a loaded model moves to its bounds centre.
	 */
	public void createObjectWithProperties(File[] files, Vec4 selectedPosition, Object properties) {
		// Loading runs off the caller's thread, with the loading flag set around the whole batch;
		// a failing file is logged and the loop continues.
		new Thread(new Runnable() {

			@Override
			public void run() {
				IFCTool.this.setLoading(true);
				for (File file : files) {
					try {

						IFCObject object = new IFCObject(context, file, Vec4.ZERO);

						objects.put(
								object,
								context.registerService(
										DataObject.class.getName(),
										object, null));

						object.enableHistoryTracking(true);

					} catch (Exception e) {
						LogHelper.logError(getClass(), e.getStackTrace());
					}
				}
				IFCTool.this.setLoading(false);
			}
		}).start();

	}

	protected void loadData(final File[] files,
			final Vec4 selectedPosition) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				IFCTool.this.setLoading(true);
				for (File file : files) {
					try {

						// selectedPosition survives only when the model does not load; otherwise
						// configureFromResource replaces it with the bounds centre.
						IFCObject object = new IFCObject(context, file, selectedPosition);
						object.setEpsg(object.getEpsg());
						objects.put(
								object,
								context.registerService(
										DataObject.class.getName(),
										object, null));

						object.enableHistoryTracking(true);

					} catch (Exception e) {
						LogHelper.logError(getClass(), e.getStackTrace());
					}
				}
				IFCTool.this.setLoading(false);
			}
		}).start();
	}

	@Override
	public void unload(DataObject object) {
		// Only IFCObjects are passed to the base unload.
		if (supports(object)) {
			super.unload(object);
		}
	}

	public boolean supports(DataObject object) {
		return (object instanceof IFCObject);
	}

	public DataObject createObjectDBNode(DBNode node) {
		DataObject object = null;
		// Matches any tag containing IFC; with no file the constructor loads nothing, and
		// fromDBNode then loads the model while keeping the saved position. Returns null for other
		// tags.
		if (node.getTagID().contains(IFCObject.getXMLTag())) {
			object = new IFCObject(context, null, LocationHelper.getCenterPositionAsVector());
			object.fromDBNode(node);

			objects.put(object, context.registerService(
					DataObject.class.getName(), object, null));
			object.enableHistoryTracking(true);
		}
		return object;
	}


}
