package ca3d.lib;

import java.util.Observable;

// This class is Observable
public class CAObservable extends Observable
{
    public String getRuleType()
    {
        return this.ruleType;
    }

    public String getViewType()
    {
        return this.viewType;
    }
    
    public void setRuleType(String type)
    {
        ruleType = type;
        
        // if we dont call below codes, it will not be notified from the Observers
        setChanged();
        // The new value is passed as the argument, so observers read it from arg and never call
        // back into this object.
        notifyObservers(type);
    }

    public void setViewType(String type)
    {
        viewType = type;
        
        // if we dont call below codes, it will not be notified from the Observers
        setChanged();
        notifyObservers(type);
    }
    
    /**
     * Both values stay "" until the first setter call.
     */
    private String ruleType = "";
    private String viewType = "";
    
    public static void main(String argv[])
    {
    }
}
