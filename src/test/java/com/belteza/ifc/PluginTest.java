/*
 * Starts a Felix OSGi framework for each test and runs the plug-in's Activator on that framework's
 * system bundle context. The tests reach the plug-in only through the DataObjectHandlerInterface
 * service and the DataObject services it registers. They write IFC text to a temporary folder,
 * hand it to the handler, and poll isLoading or the service list before checking results. One test
 * instead runs Host in a child JVM and matches its printed output.
 */
package com.belteza.ifc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belteza.api.BeltezaUtils;
import com.belteza.api.data.DataObject;
import com.belteza.api.data.DataObjectHandlerInterface;
import com.belteza.api.data.management.DBNode;

import gov.nasa.worldwind.geom.Vec4;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.swing.JTable;

import org.apache.felix.framework.FrameworkFactory;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.launch.Framework;

/**
 * The plug-in as its host starts it, in a Felix framework, on IFC files written here.
 */
public class PluginTest {

	/** Points (0,0,0) and (3,4,0): centre (1.5,2,0), diameter 5. */
	private static final String MODEL = "ISO-10303-21;\nDATA;\n#1=IFCCARTESIANPOINT((0.,0.,0.));\n#2=IFCCARTESIANPOINT((3.,4.,0.));\n";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private Framework framework;
	private BundleContext context;
	private DataObjectHandlerInterface handler;
	private final Activator activator = new Activator();

	@Before
	public void start() throws Exception {
		// The storage is cleaned on first init, so an earlier run's cache does not leak in; Host
		// uses target/felix-cache, so the child JVM never shares this storage.
		framework = new FrameworkFactory().newFramework(Map.of(Constants.FRAMEWORK_STORAGE, "target/felix-test",
				Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT));
		framework.start();
		context = framework.getBundleContext();
		activator.start(context);
		handler = context.getService(context.getServiceReference(DataObjectHandlerInterface.class));
	}

	@After
	public void stop() throws Exception {
		framework.stop();
		// A timeout of 0 waits until the framework has fully stopped, before the next test starts
		// another framework on the same storage.
		framework.waitForStop(0);
	}

	private File file(String name, String text) throws Exception {
		File file = folder.newFile(name);
		Files.writeString(file.toPath(), text);
		return file;
	}

	private List<DataObject> objects() throws Exception {
		List<DataObject> objects = new ArrayList<>();
		// The Class overload gives an empty collection, not null, when nothing is registered, so
		// this returns an empty list.
		for (ServiceReference<DataObject> reference : context.getServiceReferences(DataObject.class, null)) {
			objects.add(context.getService(reference));
		}
		return objects;
	}

	private DataObject load() throws Exception {
		handler.load(file("a.ifc", MODEL));
		while (handler.isLoading()) {
			Thread.sleep(10);
		}
		// For MODEL the first object is centred at (1.5,2,0); if nothing was registered, get(0)
		// throws IndexOutOfBoundsException.
		return objects().get(0);
	}

	@Test
	public void startRegistersTheTool() throws Exception {
		ServiceReference<?>[] handlers = context.getServiceReferences(DataObjectHandlerInterface.class.getName(), null);
		assertEquals(1, handlers.length);
		assertTrue(context.getService(handlers[0]) instanceof IFCTool);
	}

	@Test
	public void stopUnloadsEveryObject() throws Exception {
		load();
		// Only the activator is stopped here and the framework keeps running, so an empty list
		// shows that the plug-in unregisters its objects itself.
		activator.stop(context);
		assertTrue(objects().isEmpty());
	}

	/**
	 * bad.ifc must still be listed, with centre (0,0,0) and diameter 0. Yet exactly four Render
	 * lines are allowed (objects 0 and 1, each with transparent=0 and with transparent=1) and
	 * exactly two Unload lines, so only two objects are drawn and unloaded.
	 */
	@Test
	public void hostOpensAndDrawsModels() throws Exception {
		// A missing z is 0: points (1,1) and (3,3,1) give centre (2,2,0.5), diameter 3.
		Process host = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), "com.belteza.api.Host", file("a.ifc", MODEL).getPath(),
				file("bad.ifc", "not IFC\n").getPath(),
				file("b.ifc", MODEL.replace("0.,0.,0.", "1.,1.").replace("3.,4.,0.", "3.,3.,1.")).getPath())
				.redirectErrorStream(true).start();
		// Reading the output to its end before waitFor keeps a child whose pipe is full from
		// blocking forever.
		String output = new String(host.getInputStream().readAllBytes());
		assertEquals(output, 0, host.waitFor());
		String drawn = " at 0 0 0 light 0 0 -1 clip=0 0 0 0\n";
		for (String expected : new String[] { "a.ifc, X=1.5, Y=2.0, Z=0.0, .*} diameter 5.0",
				"b.ifc, X=2.0, Y=2.0, Z=0.5, .*} diameter 3.0", "bad.ifc, X=0.0, Y=0.0, Z=0.0, .*} diameter 0.0",
				"Render 0 transparent=0" + drawn, "Render 1 transparent=0" + drawn, "Render 0 transparent=1" + drawn,
				"Render 1 transparent=1" + drawn, "Unload 0\n", "Unload 1\n" }) {
			// find matches anywhere in the output; the .* skips the DBNode properties after Z, up
			// to the closing brace.
			assertTrue(output, Pattern.compile(expected).matcher(output).find());
		}
		// Splitting on "Render " and subtracting one counts the occurrences: four matches give
		// five pieces.
		assertEquals(output, 4, output.split("Render ").length - 1);
		assertEquals(output, 2, output.split("Unload ").length - 1);
	}

	@Test
	public void createdObjectStandsAtItsBoundsCentre() throws Exception {
		handler.createObjectWithProperties(new File[] { file("a.ifc", MODEL) }, Vec4.ZERO, null);
		while (objects().isEmpty()) {
			Thread.sleep(10);
		}
		// The location is the bounds centre, (1.5, 2, 0) = ((0+3)/2, (0+4)/2, 0), not the selected
		// position Vec4.ZERO.
		assertEquals(new Vec4(1.5, 2, 0), objects().get(0).getLocationAsVec4());
	}

	@Test
	public void savedObjectIsRestoredWhereItWas() throws Exception {
		DataObject object = load();
		object.setLocationAsVec4(new Vec4(7, 8, 9));
		DBNode node = object.toDBNode();
		assertEquals("IFC", node.getTagID());
		DataObject restored = handler.createObjectDBNode(node);
		assertEquals(new Vec4(7, 8, 9), restored.getLocationAsVec4());
		// Restoring keeps the moved location, while the origin is again the bounds centre taken
		// from the file.
		assertEquals(new Vec4(1.5, 2, 0), restored.getOriginAsVec4());
		node.setTagID("OTHER");
		assertNull(handler.createObjectDBNode(node));
	}

	@Test
	public void animateMovesBetweenKeyframes() {
		IFCObject object = new IFCObject(context, null, Vec4.ZERO);
		DBNode from = object.toDBNode(), to = object.toDBNode();
		from.setProperty("X", "10");
		to.setProperty("X", "20");
		to.setProperty("Enabled", "false");
		// With easing 0 the step is linear: 10 + (20 - 10) × 0.25 = 12.5.
		object.animate(from, to, 0.25);
		assertEquals(12.5, object.getLocationAsVec4().x, 1e-9);
		// Enabled keeps from's true at 0.5 and takes to's false at 0.75.
		object.animate(from, to, 0.5);
		assertTrue(object.isEnabled());
		object.animate(from, to, 0.75);
		assertFalse(object.isEnabled());
		// With from's X empty, x stays at 17.5, left by the 0.75 step (10 + 10 × 0.75), rather
		// than being interpolated.
		from.setProperty("X", "");
		object.animate(from, to, 0.25);
		assertEquals(17.5, object.getLocationAsVec4().x, 1e-9);
		from.setProperty("X", "10");
		// Easing 4 swaps the linear fraction for SigmoidEase(0.25, 4), about 0.197, which gives x
		// near 11.97.
		object.setEasing(4);
		object.animate(from, to, 0.25);
		assertEquals(10 + 10 * BeltezaUtils.SigmoidEase(0.25, 4), object.getLocationAsVec4().x, 1e-9);
	}

	@Test
	public void unloadRemovesOnlyIFCObjects() throws Exception {
		DataObject object = load();
		handler.unload(new DataObject(context, null, true, true, true, true) {
			public void animate(DBNode from, DBNode to, double percentage) {
			}
		});
		handler.unload(object);
		assertTrue(objects().isEmpty());
	}

	@Test
	public void sheetShowsAndSetsProperties() {
		IFCObject object = new IFCObject(context, null, Vec4.ZERO);
		JTable table = object.getSheet().getTable();
		assertEquals("Enabled", table.getValueAt(0, 0));
		assertEquals(true, table.getValueAt(0, 1));
		assertEquals("Easing", table.getValueAt(1, 0));
		assertEquals(0.0, table.getValueAt(1, 1));
		table.setValueAt("0.5", 1, 1);
		assertEquals(0.5, object.getEasing(), 0);
	}

}
