/*
 * Registers or unregisters a device registration id with a sync server on a background thread. run
 * logs in with the bundle's credentials, then posts a subscribe or unsubscribe request carrying
 * the returned token, and reports the outcome through the GNotifiable. Each request runs on its
 * own NativeDownThread, which is joined before its output is read.
 */
package com.lanrera.notifications;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gcm.GCMRegistrar;

import org.json.JSONObject;

import java.net.URLEncoder;

public class GRegisterToSyncServer extends Thread {
	/**
	 * Class-wide flag checked under a lock when run starts; run returns at once if it is true, and
	 * resets it on exit.
	 */
	private static Boolean isRunning = new Boolean(false);
	Context context;
	GNotifiable gWrap;
	String registrationId;
	/**
	 * 1 subscribes; any other value unsubscribes.
	 */
	int action;
	/**
	 * Holds the server address, port, base path, credentials and GCM project id.
	 */
	Bundle syncBundle;
	
	@SuppressWarnings("unused")
	private GRegisterToSyncServer() {

	}

	public GRegisterToSyncServer(Context context, String registrationId,int action,
            GNotifiable gWrap, Bundle syncBundle)
    {		
		this.context = context;
		this.registrationId = registrationId;
		this.action = action;
		this.gWrap = gWrap;
		this.syncBundle = syncBundle;
	}
	
	public void run() {
		synchronized(isRunning){
			if(isRunning){
				return;
			}
		}
		
		// First log in to get a token (A=L), then subscribe (A=S) or unsubscribe (A=U) the device with it.
		
		if(context == null){
			return;
		}
		
		if(gWrap == null){
			return;
		}
		
		try{
			NativeDownThread  nt = null;
			String U = syncBundle.getString("syncServerUsername");
			String P = syncBundle.getString("syncServerPassword");
			
			String _queryString =  "A=L&U="+URLEncoder.encode(U, "UTF-8")+"&P="+URLEncoder.encode(P, "UTF-8");
			
			String server = syncBundle.getString("syncServerIP");
			int port = syncBundle.getInt("syncServerPort");
			String basepath = syncBundle.getString("syncServerBasePath");
			
			// The base path is made to start and end with a slash, so an empty path becomes "/"
			// and "sync" becomes "/sync/".
			if(!basepath.startsWith("/")){
				basepath = "/"+basepath;
			}
			
			if(!basepath.endsWith("/")){
				basepath = basepath + "/";
			}
			
			if(server.startsWith("https")){
				if(server.endsWith("/")){
					server = server.substring(0, server.length()-1);
				}
				server = server  + ":"+ port + basepath + "admin/noti/ws.jsp";
			}else{
				server = "http://"  +server + ":"+ port + basepath + "admin/noti/ws.jsp";
			}
			
			// Notifications are off for the login call, so its null GNotifiable is never used.
			nt = new NativeDownThread(context, null, server, null, _queryString, NativeDownThread.POST,null);
			nt.dontFormNotify();
			nt.start();
			try{
	    		nt.join();
    	    }catch(InterruptedException e){

    	    }
    	    
			String output = nt.getOutput();
			
			
			  JSONObject parser= new JSONObject(output);
	          int status = parser.getInt("status");
	          
	          // Login requires a status of exactly 1, while the subscribe step below accepts any
	          // positive status.
	          if(status != 1){
	        	  throw new Exception("Failed with error "+parser.getString("error"));
	          }
	         
	   		 String token = parser.getString("success");
	   		 String _queryStringSubScribe = "";
	   		
	   		if (action == 1) {
	   			_queryStringSubScribe = "A=S";
			} else {
				_queryStringSubScribe = "A=U";
			}
	   			
			_queryStringSubScribe = _queryStringSubScribe
					+ "&K="
					+ syncBundle.getString("gcmProjectID") 
					+ "&D=" + URLEncoder.encode(this.registrationId, "UTF-8") + "&DT=A" 
					+ "&T=" + URLEncoder.encode(token, "UTF-8");
		
			nt = new NativeDownThread(context, gWrap, server, null, _queryStringSubScribe, NativeDownThread.POST,null);
    	    nt.dontFormNotify();
			nt.start();
			try{
	    		nt.join();
    	    }catch(InterruptedException e){
    	    	e.printStackTrace();
    	    }
			parser = new JSONObject(nt.getOutput());
			status = parser.getInt("status");
			
			 if(status > 0){
	             if (action == 1) {
					gWrap.postNotify(context, 230, 2,
							"notification_registered", this.registrationId);
				} else {
					GCMRegistrar.unregister(context);
				}
	         }else{
	        	 throw new Exception("Failed with error "+parser.getString("error"));
	         }
			   
		}catch(Exception e){
			// post notification
			if (action == 1) {
				// Any failure, such as empty or non-JSON output, a null bundle value or a bad
				// status, is posted as type 4 with the exception text.
				gWrap.postNotify(context, 230, 4,
						"notification_registration_error", e.toString());
			} else {
				gWrap.postNotify(context, 230, 4,
						"notification_unregistration_error", e.toString());
			}
		}
		synchronized(isRunning){
			isRunning = false;
		}
	}
}
