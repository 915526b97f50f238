/*
 * Mutable static values shared across the process: a device id, a lock type, security-question
 * prompts, an image list, an id counter, and app name and link strings. Any class can overwrite
 * them, and they reset whenever the process restarts.
 */
package com.quarano.goddoorscreenlock;

import java.util.ArrayList;

public class AFP_Glob {
    public static String DEVICE_ID = "";
    public static int lockType = 0 ;

    public static String[] quest_array = new String[]{"Which High School did you go to?", "what is your favourite movie ?","which is your favourite Singer ?","Which is your favourite food ?"};

    public static ArrayList<String> IMAGEALLARY = new ArrayList<>();

    public static int id = 0;
    public static String app_link = "https://play.google.com/store/apps/details?id=com.example.sampleapp&hl=en";
    public static String privacy_link = "http://privacy.example/";
    public static String acc_link = "https://play.google.com/store/apps/developer?id=Sample%20Studio&hl=en";
    public  static String app_name = "Eye Scanner Lock";
    public static int appID = 307;

}
