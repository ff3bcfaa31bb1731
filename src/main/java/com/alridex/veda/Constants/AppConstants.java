/*
 * Holds one shared constant, the app id used in portal addresses.
 */
package com.alridex.veda.Constants;

public class AppConstants {
    /**
     * The id of this app, sent to the school portal as "app_id".
     */
    public static final String appId = "com.alridex.tasirenglishsecondaryschool";
}
