// Stand-in for the host application's BeltezaFileChooser.
package com.belteza.api.ui;

import javax.swing.JFileChooser;

public class BeltezaFileChooser extends JFileChooser {

	public BeltezaFileChooser(String path, Class<?> owner) {
		super(path);
	}

}
