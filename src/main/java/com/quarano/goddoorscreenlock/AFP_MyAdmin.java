/*
 * Device admin receiver with no overrides, so it relies entirely on DeviceAdminReceiver defaults.
 */
package com.quarano.goddoorscreenlock;

import android.app.admin.DeviceAdminReceiver;

public class AFP_MyAdmin extends DeviceAdminReceiver
{
	
}
