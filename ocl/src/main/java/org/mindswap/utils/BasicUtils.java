package org.mindswap.utils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Random;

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

    /**
     * theLength random letters and digits.
     */
    public static String getRandomString(int theLength) {
        String aChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        Random aRandom = new Random();
        StringBuffer aBuffer = new StringBuffer();
        for (int i = 0; i < theLength; i++) {
            aBuffer.append(aChars.charAt(aRandom.nextInt(aChars.length())));
        }
        return aBuffer.toString();
    }
}
