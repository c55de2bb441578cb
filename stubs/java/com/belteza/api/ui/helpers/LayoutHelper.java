// Stand-in for the host application's LayoutHelper.
package com.belteza.api.ui.helpers;

public class LayoutHelper {

	/**
	 * The message while processing, null when not.
	 */
	public static String processing;

	public static void setProcessing(boolean on, String message) {
		processing = on ? message : null;
	}

}
