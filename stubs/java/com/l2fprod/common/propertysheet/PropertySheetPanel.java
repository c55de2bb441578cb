// Stand-in for the property-sheet library's PropertySheetPanel.
package com.l2fprod.common.propertysheet;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class PropertySheetPanel extends JPanel {

	/**
	 * This stub uses a plain two-column JTable, unlike the l2fprod panel, whose getTable gives a
	 * PropertySheetTable.
	 */
	private final JTable table = new JTable(new DefaultTableModel(new Object[] { "Property", "Value" }, 0));

	public PropertySheetPanel() {
		add(new JScrollPane(table));
	}

	public JTable getTable() {
		return table;
	}

}
