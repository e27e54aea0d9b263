/*
 * Holds the settings for one sync session, with a default set in place before any setter is
 * called. GNativeSync.run reads it through the getters and packs most values into a positional
 * string array for the native engine. It passes the database path, the sync mode and the three
 * socket timeouts as separate arguments. Booleans in that array become "1" or "" and numbers
 * become decimal text. Two setters guard their input and keep the old value when it is rejected.
 */
package com.lanrera.sync;

import android.util.Log;

public class GSyncServerConfig {

	public GSyncServerConfig() {}

	/**
	 * Sent to the engine as "1" when true and "" when false.
	 */
	public boolean isWithDs() {
		return isWithDS;
	}

	public void setWithDSEnabled(boolean isWithDSEnabled) {
		this.isWithDS = isWithDSEnabled;
	}

	public int getMaxRecChunkSize() {
		return maxRecChunkSize;
	}

	/**
	 * Accepts 0 through 1000 inclusive; for example, 1500 or -1 is only logged, and the earlier
	 * size, 0 by default, stays in use.
	 */
	public void setMaxRecChunkSize(int tMaxRecChunkSize) {
		if(tMaxRecChunkSize < 0 || tMaxRecChunkSize > 1000)
			Log.d("GoDB", "Ignoring size of " + tMaxRecChunkSize);
		else
			maxRecChunkSize = tMaxRecChunkSize;
	}

	public String getChunkedTableList() {
		return chunkedTableList;
	}

	public void setChunkedTableList(String chunkedTableList) {
		this.chunkedTableList = chunkedTableList;
	}

	/**
	 * Passed to the engine unchanged as one slot of the configuration array.
	 */
	public String getD4S() {
		return d4s;
	}

	public void setD4S(String _d4s) {
		d4s = _d4s;
	}

	protected String syncServerIP = "127.0.0.1";
	protected int syncServerPort = 80;
	protected String syncServerBasePath = "godbss";
	protected boolean proxyEnabled = false ;
	protected String httpProxy = "127.0.0.1";
	protected int httpProxyPort = 8080;
	protected String syncServerUsername = "g";
	protected String syncServerPassword = "g";
	protected String syncServerUserID = "1";
	protected String dbName = "sync.bdb.db";
	protected boolean logEnabled = true;
	protected int syncMode = SYNC_FULL;
	/**
	 * Zero leaves each timeout to the native engine, as toSockParamsToString reports.
	 */
	protected int sockConnectTimeoutMillis = 0, sockSendTimeoutMillis = 0, sockRecvTimeoutMillis = 0;
	protected String d4s = "";
	protected String chunkedTableList = "";
	/**
	 * Zero is the default and also passes the range check in setMaxRecChunkSize.
	 */
	protected int maxRecChunkSize = 0;
	protected boolean isWithDS = false;
	  	  	
	
	public String getSyncServerIP() {
		return syncServerIP;
	}

	public void setSyncServerIP(String syncServerIP) {
		this.syncServerIP = syncServerIP;
	}

	public int getSockConnectTimeoutMillis() {
		return sockConnectTimeoutMillis;
	}

	public void setSockConnectTimeoutMillis(int sockConnectTimeoutMillis) {
		this.sockConnectTimeoutMillis = sockConnectTimeoutMillis;
	}

	public int getSockSendTimeoutMillis() {
		return sockSendTimeoutMillis;
	}

	public void setSockSendTimeoutMillis(int sockSendTimeoutMillis) {
		this.sockSendTimeoutMillis = sockSendTimeoutMillis;
	}

	/**
	 * Static because the mode constants are shared by every config object.
	 */
	public static int getSyncDelta() {
		return SYNC_DELTA;
	}

	public static int getSyncFull() {
		return SYNC_FULL;
	}

	/**
	 * Writes the same field as setUseProxy, so either call controls the proxy flag.
	 */
	public void setProxyEnabled(boolean proxyEnabled) {
		this.proxyEnabled = proxyEnabled;
	}
	
	public int getSockRecvTimeoutMillis() {
		return sockRecvTimeoutMillis;
	}

	public void setSockRecvTimeoutMillis(int sockRecvTimeoutMillis) {
		this.sockRecvTimeoutMillis = sockRecvTimeoutMillis;
	}

	
	
	public int getSyncMode() {
		return syncMode;
	}

	/**
	 * Only SYNC_DELTA (0) or SYNC_FULL (1) is stored; for example, 2 returns early and the current
	 * mode stays.
	 */
	public void setSyncMode(int syncMode) {
		if(syncMode != SYNC_DELTA && syncMode != SYNC_FULL)  //ignore and continue with existing mode.
			return;
				
		this.syncMode = syncMode;
	}


	/**
	 * Shares the field with setSyncServerIP, so either setter changes the address given to the
	 * engine.
	 */
	public void setSyncServerAddress(String address) { syncServerIP = address; }
	
	public String getSyncServerAddress() { return syncServerIP; }
	
	public void setSyncServerPort(int port) { syncServerPort = port; }
	
	public int getSyncServerPort() { return syncServerPort; }
	
	/**
	 * Same field as setSyncServerBasePath.
	 */
	public void setServerBasePath(String basePath) { syncServerBasePath = basePath;	}

	public String getServerBasePath() { return syncServerBasePath; }


	public void setHttpProxy(String proxy) {
		httpProxy = proxy;
	}
	
	public String getHttpProxy() { return httpProxy; }


	public void setHttpProxyPort(int port) {
		httpProxyPort  = port ;
	}
	
	public int getHttpProxyPort() { return httpProxyPort; }

	public void setSyncServerUserID(String userID) { syncServerUserID = userID;	}
	
	public String getSyncServerUserID() { return syncServerUserID; }


	/**
	 * GNativeSync passes this path to the engine and takes the text up to the last "/" as the
	 * folder for syncstat.log. A name with no "/" gives an empty prefix, so the log is looked up
	 * in the working directory.
	 */
	public void setDBName(String name) { dbName = name; }
	
	public String getDBName() { return dbName; }

	public String getSyncServerBasePath() {
		return syncServerBasePath;
	}


	public void setSyncServerBasePath(String syncServerBasePath) {
		this.syncServerBasePath = syncServerBasePath;
	}


	public boolean isProxyEnabled() {
		return proxyEnabled;
	}


	public void setUseProxy(boolean useProxy) {
		this.proxyEnabled = useProxy;
	}


	public String getSyncServerUsername() {
		return syncServerUsername;
	}


	public void setSyncServerUsername(String syncServerUsername) {
		this.syncServerUsername = syncServerUsername;
	}


	public String getSyncServerPassword() {
		return syncServerPassword;
	}


	public void setSyncServerPassword(String syncServerPassword) {
		this.syncServerPassword = syncServerPassword;
	}


	public boolean isLogEnabled() {
		return logEnabled;
	}


	public void setLogEnabled(boolean logEnabled) {
		this.logEnabled = logEnabled;
	}

	
	/**
	 * Builds the socket part of toString, with zero shown as a placeholder; for example, connect
	 * 5000, send 0 and receive 0 gives ", (Sock Params : sockConnectTimeoutMillis=5000,
	 * sockSendTimeoutMillis={set as in native c code}, sockRecvTimeoutMillis={set as in native c
	 * code})".
	 */
	private String toSockParamsToString() {
		String ret = "";
		ret += ", (Sock Params : sockConnectTimeoutMillis=";
		if(sockConnectTimeoutMillis == 0)
			ret += "{set as in native c code}";
		else
			ret += sockConnectTimeoutMillis;
		
		ret += ", sockSendTimeoutMillis=";
		if(sockSendTimeoutMillis == 0)
			ret += "{set as in native c code}";
		else
			ret += sockSendTimeoutMillis;
		
		ret += ", sockRecvTimeoutMillis=";
		if(sockRecvTimeoutMillis == 0)
			ret += "{set as in native c code}";
		else
			ret += sockRecvTimeoutMillis;
		
		ret += ")";
		return ret;
	}
	
	@Override
	public String toString() {
		// Prints asterisks in place of the password so the string can go to logs.
		return "GSyncServerConfig [syncServerIP=" + syncServerIP
				+ ", syncServerPort=" + syncServerPort
				+ ", syncServerBasePath=" + syncServerBasePath
				+ ", proxyEnabled=" + proxyEnabled + ", httpProxy=" + httpProxy
				+ ", httpProxyPort=" + httpProxyPort + ", syncServerUsername="
				+ syncServerUsername + ", syncServerPassword= ************* "
				+ ", syncServerUserID=" + syncServerUserID + ", dbName="
				+ dbName + ", logEnabled=" + logEnabled + ", syncMode="
				+ syncMode + toSockParamsToString()
				+ "]";
	}


	/**
	 * Only these two values are accepted by setSyncMode.
	 */
	public static final int SYNC_DELTA = 0, SYNC_FULL = 1;
	
	
}
