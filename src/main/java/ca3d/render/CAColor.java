/*
 * Builds a table of MAX_COLOR_SPACE colors that Mesh indexes by cell value. The table is split
 * into equal bands, and each band blends linearly from one anchor color to the next. The anchors
 * are random non-black base colors in setRandomColor, or alternating black and white in
 * setMonochromeColor. The same class also serves as the plain r, g, b triple for each table entry,
 * built with the no-argument constructor, which leaves the arrays null.
 */
package ca3d.render;

import ca3d.util.Randomizer;

public class CAColor {
    public float r, g, b;

    public static final int MAX_BAND_COUNT = 100;
    public static final int MAX_COLOR_SPACE = 2940;
    public static final int COLOR_RAMP_0 = 0;
    public static final int COLOR_RAMP_1 = 294;
    public static final int COLOR_RAMP_2 = 588;
    public static final int COLOR_RAMP_3 = 882;
    public static final int COLOR_RAMP_4 = 1176;
    public static final int COLOR_RAMP_5 = 1470;
    public static final int COLOR_RAMP_6 = 1764;
    public static final int COLOR_RAMP_7 = 2058;
    public static final int COLOR_RAMP_8 = 2352;
    public static final int COLOR_RAMP_9 = 2646;
    public static final int COLOR_RAMP_10 = 2940;

    // Constructors
    public CAColor()
    {
        r = 0.0f;
        g = 0.0f;
        b = 0.0f;
    }

    public CAColor(int bandCount)
    {
        colors = new CAColor [MAX_COLOR_SPACE];
        baseColors = new CAColor [MAX_BAND_COUNT + 1];
        monoColors = new CAColor [MAX_BAND_COUNT];

        // Anchors are generated first because setRandomColor reads baseColors while filling
        // colors.
        setMonoColors();
        setBaseColors();
        setRandomColor(bandCount);

        // filters step through the color space in COLOR_RAMP_1 increments
        int filter = 0;
        // COLOR_FILTER is static and shared by all instances, so each new table rewrites it. It
        // ends as 0, 294, ..., 2940, matching COLOR_RAMP_0 to COLOR_RAMP_10; the last value is one
        // past the final table index.
        for (int i=0; i<COLOR_FILTER.length; i++)
        {
            COLOR_FILTER[i] = filter;
            filter += COLOR_RAMP_1;
        }
    }

    // Methods
    private void setRGB(float r, float g, float b)
    {
        this.r = r;
        this.g = g;
        this.b = b;
    }

    public CAColor[] getCAColor()
    {
        return colors;
    }

    public void setBaseColors()
    {
        for (int i=0; i<=MAX_BAND_COUNT; i++)
        {
            baseColors[i] = new CAColor();
            // Redraws any base color that comes out pure black.
            do
            {
                baseColors[i].setRGB(
                        Randomizer.pinst.randomReal(),
                        Randomizer.pinst.randomReal(),
                        Randomizer.pinst.randomReal());
            } while (baseColors[i].r == 0.0f && baseColors[i].g == 0.0f && baseColors[i].b == 0.0f);
        }
    }

    private void setMonoColors()
    {
        boolean isBlack = true;
        for (int i=0; i<MAX_BAND_COUNT; i++)
        {
            monoColors[i] = new CAColor();

            // isBlack starts true and flips each pass, so even indices are black and odd ones
            // white.
            if (!isBlack)
                monoColors[i].setRGB(1.0f, 1.0f, 1.0f);     // white
            else
                monoColors[i].setRGB(0.0f, 0.0f, 0.0f);     // black

            isBlack = !isBlack;
        }
    }

    // bandCount:
    //      # of bands; each band interpolates between two neighbouring mono colors
    //
    // i:
    //      element number, 0 to MAX_COLOR_SPACE-1
    //
    // j:
    //      step inside the current band
    public void setMonochromeColor(int bandCount)
    {
        int i = 0;

        // get the max index for monoColors
        int max = bandCount - 1;

        // get the max index for colors in a band
        int colorRamp = MAX_COLOR_SPACE / max;

        // bandCount anchors give bandCount-1 bands of 2940/(bandCount-1) entries. With bandCount
        // 10, 9 bands of 326 fill indices 0 to 2933, and the rest keep their prior contents.
        // bandCount must be 2 to 100: 1 divides by zero.
        for (int k=0; k<max; k++)
        {
            for (int j=0; j<colorRamp; j++)
            {
                colors[i] = new CAColor();
                float dr = monoColors[k+1].r - monoColors[k].r;
                float dg = monoColors[k+1].g - monoColors[k].g;
                float db = monoColors[k+1].b - monoColors[k].b;
                // j stays below colorRamp, so a band never reaches its end anchor; the next band
                // starts exactly on it, keeping the ramp continuous. For black to white with
                // colorRamp 326, j = 163 gives 0.5 grey.
                colors[i].setRGB(
                        monoColors[k].r + (dr / colorRamp) * j,
                        monoColors[k].g + (dg / colorRamp) * j,
                        monoColors[k].b + (db / colorRamp) * j);
                i++;
            }
        }
    }

    public void setRandomColor(int bandCount)
    {
        int i = 0;

        // get the max index for baseColors
        int max = bandCount;

        // get the max index for colors in a band
        int colorRamp = MAX_COLOR_SPACE / max;

        // Each of bandCount bands gets 2940/bandCount entries. Ten bands of 294 fill the table,
        // while 11 bands of 267 fill 2937 and leave the last 3 untouched. bandCount must be 1 to
        // MAX_BAND_COUNT: 0 divides by zero.
        for (int k=0; k<max; k++)
        {
            for (int j=0; j<colorRamp; j++)
            {
                colors[i] = new CAColor();
                // Reads baseColors[bandCount] on the last band, so baseColors holds
                // MAX_BAND_COUNT + 1 colours.
                float dr = baseColors[k+1].r - baseColors[k].r;
                float dg = baseColors[k+1].g - baseColors[k].g;
                float db = baseColors[k+1].b - baseColors[k].b;
                colors[i].setRGB(
                        baseColors[k].r + (dr / colorRamp) * j,
                        baseColors[k].g + (dg / colorRamp) * j,
                        baseColors[k].b + (db / colorRamp) * j);
                i++;
            }
        }
    }

    //------------------------------------------------------------------------------
    // Attributes
    //------------------------------------------------------------------------------
    public static int [] COLOR_FILTER = new int [11];
    public CAColor [] colors;

    private CAColor [] monoColors;
    private CAColor [] baseColors;
}
