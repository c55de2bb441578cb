// Stand-in for the property-sheet library's BeanBinder.
package com.l2fprod.common.demo;

import com.l2fprod.common.propertysheet.PropertySheetPanel;

import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.lang.reflect.Method;

import javax.swing.table.DefaultTableModel;

public class BeanBinder {

	/**
	 * Fills the sheet with a row per property, and writes an edited value through its setter.
	 */
	public BeanBinder(Object bean, PropertySheetPanel sheet, BeanInfo info) {
		PropertyDescriptor[] properties = info.getPropertyDescriptors();
		DefaultTableModel model = new DefaultTableModel(new Object[] { "Property", "Value" }, 0) {

			public boolean isCellEditable(int row, int column) {
				return column == 1;
			}

			public void setValueAt(Object value, int row, int column) {
				PropertyEditor editor = PropertyEditorManager.findEditor(properties[row].getPropertyType());
				editor.setAsText(value.toString());
				invoke(properties[row].getWriteMethod(), bean, editor.getValue());
				super.setValueAt(editor.getValue(), row, column);
			}
		};
		for (PropertyDescriptor property : properties) {
			model.addRow(new Object[] { property.getDisplayName(), invoke(property.getReadMethod(), bean) });
		}
		// This stub swaps in a plain two-column table model; the library's binder gives the sheet
		// the descriptors and reads the bean into them.
		sheet.getTable().setModel(model);
	}

	private static Object invoke(Method method, Object bean, Object... arguments) {
		try {
			return method.invoke(bean, arguments);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

}
