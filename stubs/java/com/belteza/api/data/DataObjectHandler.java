// Stand-in for the host application's DataObjectHandler, the base of every plug-in's handler.
package com.belteza.api.data;

import com.belteza.api.ui.helpers.LocationHelper;

import gov.nasa.worldwind.geom.Vec4;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

public abstract class DataObjectHandler implements DataObjectHandlerInterface {

	protected BundleContext context;
	protected Map<DataObject, ServiceRegistration<?>> objects = new ConcurrentHashMap<>();
	protected String name;
	protected String englishName;
	protected ImageIcon icon;
	protected boolean requiresFile;
	protected JFileChooser fileChooser;
	private volatile boolean loading;

	public DataObjectHandler(BundleContext context) {
		this.context = context;
	}

	public void open() {
	}

	public void close() {
		for (DataObject object : objects.keySet()) {
			unload(object);
		}
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	public boolean isLoading() {
		return loading;
	}

	public void load(File... files) {
		// No files: the user picks them in the handler's chooser.
		if (files.length == 0) {
			if (fileChooser.showOpenDialog(null) != JFileChooser.APPROVE_OPTION) {
				return;
			}
			files = fileChooser.getSelectedFiles();
		}
		setLoading(true);
		loadData(files, LocationHelper.getCenterPositionAsVector());
	}

	public void unload(DataObject object) {
		objects.remove(object).unregister();
		object.close();
	}

	protected abstract void loadData(File[] files, Vec4 selectedPosition);

}
