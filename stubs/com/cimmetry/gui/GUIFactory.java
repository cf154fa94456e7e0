// Stands in for AutoVue's GUIFactory (not AutoVue): makes the plain Swing twins of this package.
package com.cimmetry.gui;

import java.awt.Insets;
import java.awt.LayoutManager;
import javax.swing.BorderFactory;
import javax.swing.border.Border;

public class GUIFactory
{
	public static CPanel createPanel(LayoutManager layout)
	{
		CPanel panel = new CPanel();
		panel.setLayout(layout);
		return panel;
	}

	public static CLabel createLabel(String text)
	{
		CLabel label = new CLabel();
		label.setText(text);
		return label;
	}

	public static CTextField createTextField()
	{
		return new CTextField();
	}

	public static CTextField createTextField(String text)
	{
		CTextField textField = new CTextField();
		textField.setText(text);
		return textField;
	}

	public static CButton createButton(String text)
	{
		CButton button = new CButton();
		button.setText(text);
		return button;
	}

	public static CTable createTable()
	{
		return new CTable();
	}

	public static CScrollPane createScrollPane()
	{
		return new CScrollPane();
	}

	public static Border createEmptyBorder(Insets insets)
	{
		return BorderFactory.createEmptyBorder(insets.top, insets.left, insets.bottom, insets.right);
	}
}
