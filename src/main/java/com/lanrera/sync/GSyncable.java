package com.lanrera.sync;

/**
 * To enable java classes to be used to catch the status event / message callbacks from native C 
 * sync Session
 *
 */
public interface GSyncable {

	/**
	 * Catches the status event arising from sync session
	 * @param statEvt
	 */
	public void syncStatusEvent(GSyncStatusEvt statEvt);
	
	/**
	 * Receives notification messages forwarded by GNativeSync.browserNotifyMessage.
	 */
	public void browserNotifyEvent(GBrowserNotifyMessageEvt gNMsgEvt);

	/**
	 * Receives per-item name and message forwarded by GNativeSync.onItemStatusCB.
	 */
	public void itemStatusEvent(String itemName, String msg);
}
