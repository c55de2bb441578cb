// Stand-in for the host application's DataObjectHandlerInterface, the service a plug-in registers.
package com.belteza.api.data;

import com.belteza.api.data.management.DBNode;

import gov.nasa.worldwind.geom.Vec4;

import java.io.File;

public interface DataObjectHandlerInterface {

	void load(File... files);

	boolean isLoading();

	void createObjectWithProperties(File[] files, Vec4 selectedPosition, Object properties);

	DataObject createObjectDBNode(DBNode node);

	boolean supports(DataObject object);

	void unload(DataObject object);

	boolean isWorldWindOnly();

}
