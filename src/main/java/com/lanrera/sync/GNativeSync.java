package com.lanrera.sync;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Process-wide singleton that runs a native sync session on its own thread and forwards native
 * callbacks to the one registered listener.
 */
public class GNativeSync implements Runnable {
	 static {
		 System.loadLibrary("gsync");
	 }
	 private static GNativeSync gNativeSync = new GNativeSync();
	 
     private GNativeSync(){}  
  
     public static GNativeSync getNativeSyncSingleton(){
    	 return gNativeSync;  
     }
    
     private static volatile boolean sessionInProgress = false;
     private static int syncRetValue = 0;
     private static final Object lock = new Object();
     
     
     private static boolean isSessionInProgress() {
 		return sessionInProgress;
 	}
     
 	Thread runner = null; //syncThread
 	GSyncServerConfig gSyncConfig ; 
 	GSyncable gSyncable;
     
 	
 	public void addSyncListener(GSyncable _gSyncable) {
 		gSyncable = _gSyncable;
 	}
 	
 	/**
	 * start synch session with configurations.
	 * 
	 * @param gSyncServerConfig
	 *            the sync server configuration
	 * @return 1 if the session was started, -1 if a session is already in progress.
	 */
	
	public int startSync(GSyncServerConfig gSyncServerConfig ) {
		// The in-progress check and the thread start share one lock, so two callers cannot both
		// launch a session.
		synchronized (lock) {
			if (sessionInProgress) 
				return -1;
			
			// the listener is not reset, since it should be set before sync.
			gSyncConfig =  gSyncServerConfig;
			
			runner = new Thread(this);
			sessionInProgress = true;
			runner.start();
			return 1;
		}
	}
	
	
	/**
	 * stop sync session.
	 *  
	 * @return value param. 1 for success, -1 for failure.
	 */
	public int stopSync(GSyncServerConfig gSyncServerConfig) {
		synchronized (lock) {
			if (sessionInProgress) 
				return -1;
				sessionInProgress = false;
		}
		return 1;
	}

	/**
	 * Array positions must match the index layout the native side reads. Slot 0 stays empty to
	 * keep that numbering, and the trailing empty strings fill the remaining slots. Booleans are
	 * sent as "1" for true and "" for false.
	 */
	public void run() {
		//RUN ON IT'S OWN THREAD - SYNC ENGINE RUNS HERE
		
		String configsVars[] = new String[]{
				"", //to maintain same positions as in c
				gSyncConfig.getSyncServerUsername(), 
				
				gSyncConfig.getSyncServerPassword(),
				gSyncConfig.getSyncServerUserID(),
				gSyncConfig.getSyncServerAddress(),
				String.valueOf(gSyncConfig.getSyncServerPort()),
				gSyncConfig.getServerBasePath(),
				(gSyncConfig.isProxyEnabled()?"1":""),
				gSyncConfig.getHttpProxy(),
				"",
				gSyncConfig.isLogEnabled()?"1":"",
				gSyncConfig.getD4S(),
				"",
				"",
				gSyncConfig.getChunkedTableList(),
				String.valueOf(gSyncConfig.getMaxRecChunkSize()),
				gSyncConfig.isWithDs() ? "1": "" ,

				"", "", "", "", "", "", "", ""
			 };
		
		 //call native method
		syncRetValue = _startSync(configsVars, 
		               gSyncConfig.getDBName(), 
		               gSyncConfig.getSyncMode(),
		               gSyncConfig.getSockConnectTimeoutMillis(),
		               gSyncConfig.getSockSendTimeoutMillis(),
		               gSyncConfig.getSockRecvTimeoutMillis());
		// Cleared once _startSync returns, so startSync can accept a new session. The native
		// return code stays readable through getSyncRetVal.
		sessionInProgress = false ;
	}

	protected int getSyncRetVal() {
		return syncRetValue;
	}
	
	//SyncStatus, called from native C code
	protected void syncStatusCB(GSyncStatusEvt statEvt) {
		// A listener must be registered with addSyncListener before a callback arrives; otherwise
		// the callback throws.
		if(gSyncable == null)
			throw new IllegalStateException("Listenter Not set. Missing "
					+ "addSyncListener.");
		
		//On status 200 - report the distinct lines of the sync stat log as the message
		if(statEvt.getTStatus1() == 200) { //TODO: use a macro... ?
			String syncStatMessage = "";
			// If the log cannot be read, the listener gets this status 200 event with the engine's own
			// message.
			try {
				// Keeps everything up to and including the last '/', e.g. "/data/x/sync.bdb.db"
				// gives "/data/x/". With no '/' the prefix is empty and syncstat.log is opened
				// relative to the working directory.
				String dPath = gSyncConfig.getDBName(); dPath = dPath.substring(0, dPath.lastIndexOf("/")+1);
				
			    FileInputStream fis = new FileInputStream(dPath + "syncstat.log");
				InputStreamReader isr = new InputStreamReader(fis);
				BufferedReader br = new BufferedReader(isr);
				String line = null;
				ArrayList<String> list = new ArrayList<String>();
				while ((line = br.readLine()) != null) {
					if(list.contains(line))
						continue;
					list.add(line);
				}
				
				for (int i = 0; i < list.size(); i++){
					syncStatMessage += list.get(i) +'\n';
				}
				br.close(); isr.close(); fis.close();

			} catch (Exception e) {
				//on exception - don't update status with sync stat message
				gSyncable.syncStatusEvent(statEvt);
				return; 
			}
			
			statEvt.setMsg(syncStatMessage);
			gSyncable.syncStatusEvent(statEvt);
			
		}
		else 
			gSyncable.syncStatusEvent(statEvt);
		
	}
	
	/**
	 * Forwards the event unchanged to the listener, and throws if none is registered.
	 */
	protected void browserNotifyMessage(GBrowserNotifyMessageEvt gNMsgEvt) {
		if(gSyncable == null)
			throw new IllegalStateException("Listenter Not set. Missing "
					+ "addSyncListener.");
		
		gSyncable.browserNotifyEvent(gNMsgEvt);
	}
	
	/**
	 * Forwards the item name and message to the listener, and throws if none is registered.
	 */
	protected void onItemStatusCB(String ItemName, String Msg) {
		if(gSyncable == null)
			throw new IllegalStateException("Listenter Not set. Missing "
					+ "addSyncListener.");
				
		gSyncable.itemStatusEvent(ItemName, Msg);
	}
	
   public native int _hasCodec();

	/**
	 * @param configVars - all the server configs
	 * @param dbfilePath - the database file name
	 * @return 1 if success...
	 */
	protected native int _startSync(String[] configVars, String dbfilePath, 
			int syncMode, int sockConnectTimeoutMillis, int sockSendTimeoutMillis, int sockRecvTimeoutMillis);
		
}
