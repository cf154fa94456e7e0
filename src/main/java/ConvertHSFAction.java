/*
 * Adds a frame-level action that saves the loaded document as a metafile. Two boolean options from
 * the performer's profile, each defaulting to true, choose what the save also writes. The action
 * re-evaluates its enabled state on file event 18.
 */
import com.cimmetry.util.Profile;
import com.cimmetry.vueaction.VueAction;
import com.cimmetry.vuebean.VueBean;
import com.cimmetry.vuebean.event.VueEvent;

public class ConvertHSFAction extends VueAction
{
	public ConvertHSFAction()
	{
		super("Convert to HSF", "VueFrame");
		setViewListener(true);
	}
	
	public void perform()
	{
		VueBean performer = getPerformer();
		Profile profile = performer.getProfile();
		boolean saveStreamingFile = profile.getBoolean("OPTIONS", "SaveStreamingFile", true);
		boolean saveMobileRendition = profile.getBoolean("OPTIONS", "SaveMobileRendition", true);
		performer.getController().saveMetafile(saveStreamingFile, saveMobileRendition);
	}
	
	public void onFileEvent(VueEvent event)
    {
		switch(event.getEvent())
		{
			case 18:
			{
				setEnabledByCurrentState();
				break;
			}
		}
    }
}
