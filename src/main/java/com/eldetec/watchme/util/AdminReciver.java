package com.eldetec.watchme.util;

import android.app.admin.DeviceAdminReceiver;

/**
 * The device admin component; once the user makes it active the app can't be removed unnoticed.
 */
public class AdminReciver extends DeviceAdminReceiver {
}
