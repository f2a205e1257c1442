/*
 * Hands out random colors that stay stable across calls: the static cache only grows, so index i
 * keeps the same color.
 */
package com.selnorel.client.smartphone.extmapp.chart;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class CachingColorGenerator
{
    private static List<Integer> cachedColors = new ArrayList<Integer>();

    public static List<Integer> getColors(int number) {
            int cachedColorsSize = cachedColors.size();
            List<Integer> colors = new ArrayList<Integer>();
            for(int i=0;i<number;i++)
            {
                // Example: after getColors(3), getColors(5) reuses the three cached colors and
                // adds two new random ones; a number of zero or less returns an empty list.
                if(i >= cachedColorsSize)
                {
                         int DELTA = 0;
                         int colorR = (int)(Math.random()*256)+DELTA;
                         int colorG = (int)(Math.random()*256)+DELTA;
                         int colorB = (int)(Math.random()*256)+DELTA;
                      
                 cachedColors.add(Color.rgb(colorR, colorG, colorB));
                }
                colors.add(cachedColors.get(i));
            }
        return colors;
    }
}
