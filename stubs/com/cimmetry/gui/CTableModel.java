// Stands in for AutoVue's CTableModel (not AutoVue): the model that a CTable shows.
package com.cimmetry.gui;

public interface CTableModel
{
	Object getValueAt(int row, int column);

	int getColumnCount();

	int getRowCount();

	String getColumnName(int column);

	Class getColumnClass(int column);
}
