// Stand-in for the host application's DBResource, a file an object is made from.
package com.belteza.api.data.management;

import java.io.File;
import java.net.URI;

public class DBResource {

	private final URI uri;

	public DBResource(URI uri) {
		this.uri = uri;
	}

	public File getFile() {
		return new File(uri);
	}

}
