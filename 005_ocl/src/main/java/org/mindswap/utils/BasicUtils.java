package org.mindswap.utils;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * General helper methods.
 */
public class BasicUtils {

    /**
     * Can theURL be parsed as a URL (it has a known protocol such as http: or file:).
     */
    public static boolean isValidURL(String theURL) {
        try {
            new URL(theURL);
            return true;
        }
        catch (MalformedURLException ex) {
            return false;
        }
    }
}
