// Stands in for AutoVue's VueBean (not AutoVue): the performer. A drawing is a text file whose every non-empty
// line is one text entity, drawn one row each from the top of the client area.
package com.cimmetry.vuebean;

import com.cimmetry.util.Profile;
import com.cimmetry.vuebean.event.VueEvent;
import com.cimmetry.vuebean.event.VueEventBroadcaster;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class VueBean
{
	private static final int MARGIN = 20;

	private Profile             m_profile;
	private File                m_file = null;
	private List<String>        m_texts = new ArrayList<String>();
	private VueEventBroadcaster m_broadcaster = new VueEventBroadcaster();
	private VueController       m_controller = new VueController(this);
	private JComponent          m_clientArea = new JPanel()
	{
		protected void paintComponent(Graphics g)
		{
			super.paintComponent(g);
			g.setColor(Color.BLACK);
			for (int i = 0; i < m_texts.size(); i++)
			{
				Rectangle bounds = getTextBounds(i);
				g.drawString(m_texts.get(i), bounds.x, bounds.y + getFontMetrics(getFont()).getAscent());
			}
			m_broadcaster.notifyListeners(new VueEvent(2, 3011, VueBean.this, g));
		}
	};
	private VueMouseToolManager m_mouseToolManager = new VueMouseToolManager(m_clientArea);

	public VueBean(Profile profile)
	{
		m_profile = profile;
		m_clientArea.setBackground(Color.WHITE);
		m_clientArea.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 16));
		m_clientArea.setPreferredSize(new Dimension(500, 400));
	}

	/** Opens a drawing, then fires file events 4 and 18. */
	public void open(File file) throws IOException
	{
		List<String> texts = new ArrayList<String>();
		for (String line : Files.readAllLines(file.toPath()))
			if (!line.isEmpty())
				texts.add(line);
		m_file = file;
		m_texts = texts;
		m_broadcaster.notifyListeners(new VueEvent(1, 4, this, file));
		m_broadcaster.notifyListeners(new VueEvent(1, 18, this, file));
		m_clientArea.repaint();
	}

	/** The open drawing, or null. */
	public File getFile()
	{
		return m_file;
	}

	/** The texts of the open drawing's text entities, in drawing order. */
	public List<String> getTexts()
	{
		return m_texts;
	}

	/** Where the text entity at index is drawn in the client area. */
	public Rectangle getTextBounds(int index)
	{
		FontMetrics metrics = m_clientArea.getFontMetrics(m_clientArea.getFont());
		int height = metrics.getHeight();
		return new Rectangle(MARGIN, MARGIN + 2 * index * height, metrics.stringWidth(m_texts.get(index)), height);
	}

	public Profile getProfile()
	{
		return m_profile;
	}

	public VueController getController()
	{
		return m_controller;
	}

	public JComponent getClientArea()
	{
		return m_clientArea;
	}

	public void setClientCursor(Cursor cursor)
	{
		m_clientArea.setCursor(cursor);
	}

	public VueEventBroadcaster getVueEventBroadcaster()
	{
		return m_broadcaster;
	}

	public VueMouseToolManager getMouseToolManager()
	{
		return m_mouseToolManager;
	}
}
