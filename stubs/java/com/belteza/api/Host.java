// Stand-in for the host application: starts the plug-in, opens the files named and draws one frame.
package com.belteza.api;

import com.jogamp.opengl.GLCapabilities;
import com.jogamp.opengl.GLDrawableFactory;
import com.jogamp.opengl.GLOffscreenAutoDrawable;
import com.jogamp.opengl.GLProfile;
import com.belteza.api.data.DataObject;
import com.belteza.api.data.DataObjectHandlerInterface;
import com.belteza.api.rendering.RenderSettings;
import com.belteza.ifc.Activator;

import gov.nasa.worldwind.geom.Vec4;

import java.io.File;
import java.util.Arrays;
import java.util.Map;

import org.apache.felix.framework.FrameworkFactory;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.launch.Framework;

public class Host {

	/**
	 * No files named: the tool's chooser asks for them.
	 */
	public static void main(String... files) throws Exception {
		Framework framework = new FrameworkFactory().newFramework(Map.of(Constants.FRAMEWORK_STORAGE, "target/felix-cache",
				Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT));
		framework.start();
		BundleContext context = framework.getBundleContext();
		Activator activator = new Activator();
		activator.start(context);

		DataObjectHandlerInterface handler = context.getService(context.getServiceReference(DataObjectHandlerInterface.class));
		handler.load(Arrays.stream(files).map(File::new).toArray(File[]::new));
		while (handler.isLoading()) {
			Thread.sleep(10);
		}

		GLProfile profile = GLProfile.get(GLProfile.GL2);
		GLOffscreenAutoDrawable drawable = GLDrawableFactory.getFactory(profile)
				.createOffscreenAutoDrawable(null, new GLCapabilities(profile), null, 256, 256);
		drawable.display();
		drawable.invoke(true, frame -> {
			RenderSettings.render(frame.getGL().getGL2(), Vec4.ZERO);
			return true;
		});
		drawable.destroy();

		for (ServiceReference<DataObject> reference : context.getServiceReferences(DataObject.class, null)) {
			DataObject object = context.getService(reference);
			System.out.println(object.toDBNode() + " diameter " + object.getDiameter());
		}
		activator.stop(context);
		framework.stop();
		framework.waitForStop(0);
	}

}
