package ca3d.model;

/**
 * Has no fields or behaviour; CAGLEventListener only holds one.
 */
public class CAControlModel
{
    public CAControlModel()
    {
    }
}
