/*
 * Carries one progress report from the native sync engine to the listener: a top status code, two
 * counters each with a maximum, and a message. GNativeSync.syncStatusCB checks for a top status of
 * 200 and, if it can read syncstat.log, replaces the message with the log's distinct lines through
 * setMsg.
 */
package com.lanrera.sync;

public class GSyncStatusEvt {

	protected int tStatus1;
	protected int Status2;
	protected int Status2Max;
	protected int Status3;
	protected int Status3Max;
		
	public GSyncStatusEvt(int _tStatus1, int _Status2, int _Status2Max,
			int _Status3, int _Status3Max, String _msg) {
		super();
		tStatus1 = _tStatus1;
		Status2 = _Status2;
		Status2Max = _Status2Max;
		Status3 = _Status3;
		Status3Max = _Status3Max;
		msg = _msg;
	}

	public int getTStatus1() {
		return tStatus1;
	}

	public int getStatus2() {
		return Status2;
	}

	public int getStatus2Max() {
		return Status2Max;
	}

	public int getStatus3() {
		return Status3;
	}

	public int getStatus3Max() {
		return Status3Max;
	}

	public String getMsg() {
		return msg;
	}

	/**
	 * Protected setter so package code can replace the engine's message before the listener sees
	 * it.
	 */
	protected String msg = "";

	protected void setMsg(String msg) {
		this.msg = msg;
	}

	@Override
	public String toString() {
		return "GSyncStatus [tStatus1=" + tStatus1 + ", Status2=" + Status2
				+ ", Status2Max=" + Status2Max + ", Status3=" + Status3
				+ ", Status3Max=" + Status3Max + ", msg=" + msg + "]";
	}
}
