/*
 * Declares the native IFC functions called through JNA; a model is loaded to an integer handle,
 * then queried, rendered and unloaded by it.
 */
package com.belteza.ifc;

import com.sun.jna.Library;

public interface IFCInterface extends Library {

	int LoadIFCObject(String path);
	void UnloadIFCObject(int uid);
	void StartRender();
	void Render(int uid, double[] modelMat, double[] viewMat, double[] projMat, float[] lightDir, double[] clipplanes, boolean hasClipPlanes, boolean transparent);
	void GetBounds(int uid, double[] bounds);

}
