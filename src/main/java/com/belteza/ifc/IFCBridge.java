/*
 * Loads the native IFC viewer library through JNA once, at class initialisation, using a .dylib
 * path on non-Windows systems.
 */
package com.belteza.ifc;

import com.sun.jna.Native;
import com.belteza.api.Api;

public class IFCBridge {

	public static IFCInterface INSTANCE = Native.loadLibrary(getNative(), IFCInterface.class);

	private static String getNative() {

		if (!Api.isWindowsOS()) // OSX
			return "lib/ifc/IFCViewTest.dylib";

		return "lib/ifc/IFCViewTest";

	}

}
