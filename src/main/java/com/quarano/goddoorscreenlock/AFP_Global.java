/*
 * Application subclass holding two static strings for app-wide use.
 */
package com.quarano.goddoorscreenlock;

import android.app.Application;

public class AFP_Global extends Application {
    public static String pkg_name_open;
    public static String Folder_Name = "Demo Works";

}
