package ca3d.lib;

import ca3d.ui.CAStatusPanel;

import java.util.Observable;
import java.util.Observer;

// This class is Observer

public class CARuleObserver implements Observer
{
    public CARuleObserver(CAStatusPanel statusPanel)
    {
        this.sp = statusPanel;
    }
    
    public void update(Observable obj, Object arg)
    {
        // Any argument that is not a String is ignored. The update runs on the caller's thread
        // during notifyObservers.
        if (arg instanceof String)
        {
            ruleType = (String)arg;
            // here, we display a message if rule type is changed.
            sp.setRuleStatus(ruleType);
        }
    }

    public String getRuleType()
    {
        return this.ruleType;
    }
    
    private CAStatusPanel sp = null;
    /**
     * Resolves to CA_RULE_TYPE[0], " Heat Rule", until the first notification.
     */
    private String ruleType = CALib.CA_RULE_TYPE[CALib.CA_RULE_DEFAULT-1];
}
