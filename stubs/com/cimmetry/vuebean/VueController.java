// Stands in for AutoVue's controller (not AutoVue): saves the open drawing's streaming file and mobile rendition.
package com.cimmetry.vuebean;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;
import javax.swing.JComponent;

public class VueController
{
	private VueBean m_performer;

	VueController(VueBean performer)
	{
		m_performer = performer;
	}

	/**
	 * Writes drawing.hsf, a line per text entity (x y width height text), and/or drawing.png, the client area as shown.
	 */
	public void saveMetafile(boolean saveStreamingFile, boolean saveMobileRendition)
	{
		String path = m_performer.getFile().getPath();
		try
		{
			if (saveStreamingFile)
			{
				List<String> lines = new ArrayList<String>();
				List<String> texts = m_performer.getTexts();
				for (int i = 0; i < texts.size(); i++)
				{
					Rectangle r = m_performer.getTextBounds(i);
					lines.add(r.x + " " + r.y + " " + r.width + " " + r.height + " " + texts.get(i));
				}
				Files.write(Paths.get(path + ".hsf"), lines);
			}
			if (saveMobileRendition)
			{
				JComponent clientArea = m_performer.getClientArea();
				BufferedImage image = new BufferedImage(clientArea.getWidth(), clientArea.getHeight(), BufferedImage.TYPE_INT_RGB);
				Graphics g = image.createGraphics();
				clientArea.paint(g);
				g.dispose();
				ImageIO.write(image, "png", new File(path + ".png"));
			}
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}
}
