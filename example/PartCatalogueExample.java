import com.cimmetry.util.Profile;
import com.cimmetry.vueframe.VueFrame;

import java.io.File;
import java.io.IOException;

/**
 * Starts the AutoVue stand-in with the part catalogue plug-in: PartCatalogueExample drawing [profile.ini]
 */
public class PartCatalogueExample
{
	public static void main(String[] args) throws IOException
	{
		// With one argument the profile is null, so every setting takes its default; with none,
		// args[0] throws.
		start(args[0], (args.length > 1) ? args[1] : null);
	}

	/**
	 * Builds the frame with the three actions and the part popup, shows it and opens the drawing.
	 */
	public static VueFrame start(String drawing, String profile) throws IOException
	{
		VueFrame frame = new VueFrame(new Profile(profile));
		PartCatalogueAction catalogue = new PartCatalogueAction();
		frame.addAction(new ConvertHSFAction());
		frame.addAction(catalogue);
		frame.addAction(new PartListAction());
		frame.definePopup("PRODUCTPARTSELECT", catalogue, new String[] {"Order", "ListParts", "ShowInfo"});
		frame.setVisible(true);
		// The drawing opens last, once the three actions and the popup are in the frame.
		frame.getPerformer().open(new File(drawing));
		return frame;
	}
}
