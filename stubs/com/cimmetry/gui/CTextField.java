// Stands in for AutoVue's CTextField (not AutoVue): a plain JTextField.
package com.cimmetry.gui;

import javax.swing.JTextField;

public class CTextField extends JTextField
{
}
