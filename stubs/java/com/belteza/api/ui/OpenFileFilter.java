// Stand-in for the host application's OpenFileFilter.
package com.belteza.api.ui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class OpenFileFilter extends FileFilter {

	private final String[] extensions;
	private final String description;

	public OpenFileFilter(String[] extensions, String description) {
		this.extensions = extensions;
		this.description = description;
	}

	public OpenFileFilter(String extension, String description) {
		this(new String[] { extension }, description);
	}

	public boolean accept(File file) {
		for (String extension : extensions) {
			if (file.getName().toLowerCase().endsWith(extension.toLowerCase())) {
				return true;
			}
		}
		return file.isDirectory();
	}

	public String getDescription() {
		return description;
	}

}
