// Stands in for AutoVue's CLabel (not AutoVue): a plain JLabel.
package com.cimmetry.gui;

import javax.swing.JLabel;

public class CLabel extends JLabel
{
}
