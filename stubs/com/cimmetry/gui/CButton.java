// Stands in for AutoVue's CButton (not AutoVue): a plain JButton.
package com.cimmetry.gui;

import javax.swing.JButton;

public class CButton extends JButton
{
}
