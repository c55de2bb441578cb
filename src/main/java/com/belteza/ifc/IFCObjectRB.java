/*
 * DataObjectRB subclass holding a private static results array left null.
 */
package com.belteza.ifc;

import com.belteza.api.data.DataObjectRB;

public class IFCObjectRB extends DataObjectRB {

	private static Object[][] results = null;
}
