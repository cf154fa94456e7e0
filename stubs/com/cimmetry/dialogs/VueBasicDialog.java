// Stands in for AutoVue's VueBasicDialog (not AutoVue): a dialog with a row of buttons whose presses reach
// buttonAction(index). It is built once, when first shown.
package com.cimmetry.dialogs;

import com.cimmetry.util.Resources;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class VueBasicDialog extends JDialog implements ActionListener
{
	private String   m_titleKey;
	private String[] m_buttonKeys;
	private String   m_bundleName = null;
	private JPanel   m_buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
	private boolean  m_built = false;

	/** The other keys are not used by this stand-in. */
	public VueBasicDialog(Frame frame, String titleKey, String[] buttonKeys, String[] otherKeys, boolean modal)
	{
		super(frame, modal);
		m_titleKey = titleKey;
		m_buttonKeys = buttonKeys;
	}

	public void setBundleName(String bundleName)
	{
		m_bundleName = bundleName;
	}

	public String getResource(String key)
	{
		return Resources.loadString(key, m_bundleName);
	}

	/** Builds the dialog the first time it is shown; setVisible(true) comes here too. */
	@Deprecated
	public void show()
	{
		if (!m_built)
		{
			m_built = true;
			setTitle(getResource(m_titleKey));
			buildDialog();
			pack();
			setLocationRelativeTo(getOwner());
		}
		super.show();
	}

	/** Adds a button for each button key. */
	protected void buildDialog()
	{
		for (String key : m_buttonKeys)
		{
			JButton button = new JButton(getResource(key));
			button.addActionListener(this);
			m_buttons.add(button);
		}
		getContentPane().add(m_buttons, BorderLayout.SOUTH);
	}

	protected void addToCenter(Component component)
	{
		getContentPane().add(component, BorderLayout.CENTER);
	}

	public void actionPerformed(ActionEvent e)
	{
		buttonAction(Arrays.asList(m_buttons.getComponents()).indexOf(e.getSource()));
	}

	protected void buttonAction(int index)
	{
	}

	public void close()
	{
		dispose();
	}
}
