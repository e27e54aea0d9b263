/*
 * Callback for delivering a status notification: module code, type, identifier and message.
 */
package com.lanrera.notifications;

import android.content.Context;

public interface GNotifiable {
	public void postNotify(Context appcontext, int module, int type, String iid, String imsg);
}
