/*
 * Holds one browser notification passed up from the native sync engine: a source code, a message
 * ID, a message type and its data. GNativeSync.browserNotifyMessage hands it unchanged to the
 * listener's browserNotifyEvent. The protected setters let package code change the values after
 * construction, while other code can only read them.
 */
package com.lanrera.sync;

public class GBrowserNotifyMessageEvt {

	protected void setNotifySrc(int notifySrc) {
		this.notifySrc = notifySrc;
	}


	protected void setMessageID(int messageID) {
		this.messageID = messageID;
	}


	protected void setMsgType(String msgType) {
		this.msgType = msgType;
	}


	protected void setMsgData(String msgData) {
		this.msgData = msgData;
	}


	int notifySrc;
	int messageID;
	
	public int getNotifySrc() {
		return notifySrc;
	}


	public int getMessageID() {
		return messageID;
	}


	public String getMsgType() {
		return msgType;
	}


	public String getMsgData() {
		return msgData;
	}


	String msgType = "";
	String msgData = "";
	
	/**
	 * Assigns all four values directly, so a null type or data replaces the empty-string defaults.
	 */
	public GBrowserNotifyMessageEvt(int _notifySrc, int _messageID, String _msgType, String _msgData) {
		notifySrc = _notifySrc; messageID = _messageID;
		msgType = _msgType; msgData = _msgData; 
	}


	@Override
	public String toString() {
		return "GBrowserNotifyMessage [notifySrc=" + notifySrc
				+ ", messageID=" + messageID + ", msgType=" + msgType
				+ ", msgData=" + msgData + "]";
	}
	
}
