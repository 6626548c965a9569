/*
 * Text helpers that format a count of seconds as a clock string and turn a resource key into
 * display text, falling back to humanized snake_case when no string resource exists.
 */
package com.evdavia.calciolibrary.utils;

import android.content.res.Resources;

public class TextUtils
{
    public static String formatDuration(int totalSeconds) {
        // Hours appear only from 3600 seconds up: 3725 gives "1:02:05", while 125 gives "02:05".
        if (totalSeconds >= 3600) {
            // Format: H:MM:SS
            return String.format("%d:%02d:%02d", totalSeconds/3600, (totalSeconds%3600)/60, totalSeconds%60);
        } else {
            // Format: MM:SS
            return String.format("%02d:%02d", totalSeconds/60, totalSeconds%60);
        }
    }

    public static String getResourceOrHumanized(Resources res, String prefix, String resourceName)
    {
        // getIdentifier returns 0 when no string named prefix plus resourceName exists in the
        // package given by AppUtils, which sends control to the fallback.
        int resourceId = res.getIdentifier(prefix + resourceName, "string", AppUtils.getInstance().getResourcesAssembly());
        if(resourceId > 0)
        {
            return res.getString(resourceId);
        }
        else
        {
            return snakeToHumanCase(resourceName);
        }
    }

    public static String snakeToHumanCase(String input) {
        if (input == null || input.isEmpty()) {
            return input;
        }
        
        // Empty pieces from doubled or leading underscores are skipped, so "_first__HALF" becomes
        // "First Half".
        String[] parts = input.split("_");
        StringBuilder result = new StringBuilder();
        
        for (String part : parts) {
            if (!part.isEmpty()) {
                // Capitalize the first letter of each word
                result.append(Character.toUpperCase(part.charAt(0)));
                // Add the rest of the word in lowercase
                result.append(part.substring(1).toLowerCase());
                result.append(" ");
            }
        }
        
        return result.toString().trim();
    }
}
