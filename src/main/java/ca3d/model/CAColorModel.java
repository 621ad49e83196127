/*
 * Declares an empty color model with only a no-argument constructor.
 */
package ca3d.model;

public class CAColorModel
{
    public CAColorModel()
    {
    }
}
