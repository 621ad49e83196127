/*
 * Holds shared display labels for rules, world sizes, views and run state, plus the window size
 * and start-up defaults.
 */
package ca3d.lib;

public class CALib
{
    public static String [] CA_RULE_TYPE = {
        " Heat Rule",
        " Hodge Rule",
        " Winfree Rule",
    };

    public static String [] CA_RULE_TYPE_3D = {
        "3D Heat Rule",
        "3D Hodge Rule",
        "3D Winfree Rule",
    };
    
    public static String [] CA_WORLD_SIZE = {
        "  32 x   32 x   32",
        "  64 x   64 x   64",
        "128 x 128 x 128",
    };
    
    public static String [] CA_VIEW_TYPE = {
        " 2D Perspective",
        " 3D Perspective",
    };

    public static String [] CA_RUNNING_STATUS = {
        " Ready",
        "Stopped",
    };

    public static String CA3D_VERSION = "CA3D v1.2";
    public static int CA3D_WIDTH = 640;
    public static int CA3D_HEIGHT = 500;

    public static int [] COLOR_FILTER = new int [11];
    
    public static String CA_PLAY_LABEL = " Playing";
    public static String CA_PAUSE_LABEL = " Paused";
    /**
     * CARuleObserver reads CA_RULE_TYPE[CA_RULE_DEFAULT-1], so 1 selects " Heat Rule".
     * CAViewObserver reads CA_VIEW_TYPE[CA_VIEW_DEFAULT] with no offset, so the view default 1
     * selects " 3D Perspective".
     */
    public static int CA_RULE_DEFAULT = 1;
    public static int CA_VIEW_DEFAULT = 1;
    public static int CA_WORLD_DEFAULT = 1;
    public static int CA_ZOOM_DEFAULT = 50;
    public static int CA_BANDCOUNT_DEFAULT = 10; // max is 100
    
    public static int MSAA_SAMPLES = 4;
}
