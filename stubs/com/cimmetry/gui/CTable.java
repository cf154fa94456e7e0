// Stands in for AutoVue's CTable (not AutoVue): a JTable that shows a CTableModel.
package com.cimmetry.gui;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public class CTable extends JTable
{
	public void setModel(final CTableModel model)
	{
		setModel(new AbstractTableModel()
		{
			public Object getValueAt(int row, int column)
			{
				return model.getValueAt(row, column);
			}

			public int getColumnCount()
			{
				return model.getColumnCount();
			}

			public int getRowCount()
			{
				return model.getRowCount();
			}

			public String getColumnName(int column)
			{
				return model.getColumnName(column);
			}

			public Class getColumnClass(int column)
			{
				return model.getColumnClass(column);
			}
		});
	}

	public void setPreferredColumnWidth(int column, int width)
	{
		getColumnModel().getColumn(column).setPreferredWidth(width);
	}
}
