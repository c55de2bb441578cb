// Stand-in for the host application's Api.
package com.belteza.api;

public class Api {

	public static boolean isWindowsOS() {
		return System.getProperty("os.name").startsWith("Windows");
	}

}
