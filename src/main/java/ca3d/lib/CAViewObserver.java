package ca3d.lib;

import ca3d.ui.CAStatusPanel;

import java.util.Observable;
import java.util.Observer;

// This class is Observer

public class CAViewObserver implements Observer
{
    public CAViewObserver(CAStatusPanel statusPanel)
    {
        this.sp = statusPanel;
    }
    
    public void update(Observable obj, Object arg)
    {
        // Any argument that is not a String is ignored. The update runs on the caller's thread
        // during notifyObservers.
        if (arg instanceof String)
        {
            viewType = (String)arg;
            // here, we display a message if view type is changed.
            sp.setViewStatus(viewType);
        }
    }

    public String getViewType()
    {
        return this.viewType;
    }
    
    private CAStatusPanel sp = null;
    /**
     * Resolves to CA_VIEW_TYPE[1], " 3D Perspective", until the first notification.
     */
    private String viewType = CALib.CA_VIEW_TYPE[CALib.CA_VIEW_DEFAULT];
}
