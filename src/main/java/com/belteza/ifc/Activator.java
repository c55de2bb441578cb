package com.belteza.ifc;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

	// Match the name of the .properties file to localize this plug-in
	public static final String LANGUAGE_FILE_NAME = "Ifc";

	private IFCTool ifcTool;

	/**
	 * This method is called upon plug-in activation
	 */
	public void start(BundleContext context) throws Exception {

		// Constructing the tool registers its two render layers and the handler service before
		// open() is called.
		ifcTool = new IFCTool(context);
		ifcTool.open();

	}

	/**
	 * This method is called when the plug-in is stopped
	 */
	public void stop(BundleContext context) throws Exception {

		// Null if start failed before the tool was built, so stop checks first.
		if (ifcTool != null) {
			ifcTool.close();
		}

	}

}
