/*
 * Performs one HTTP GET or POST on its own thread, keeping the response body in memory or writing
 * it to a file. run sends any headers and POST body, reads the reply in 5 KB chunks, and reports
 * progress and the result through the GNotifiable unless dontFormNotify was called first. Callers
 * join the thread, then read getOutput.
 */
package com.lanrera.notifications;

import android.content.Context;

import com.lanrera.sync.GUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class NativeDownThread extends Thread {
	/**
	 * Status codes passed as the module argument of postNotify, always with type 0.
	 */
	static final int GNOTIFY_HTTP_DNLD_FAILURE = 40;
	static final int GNOTIFY_HTTP_DNLD_SUCCESS = 41;
	static final int GNOTIFY_HTTP_DNLD_CONNECTING = 42;
	static final int GNOTIFY_HTTP_DNLD_START = 43;
	static final int GNOTIFY_HTTP_DNLD_PROGRESS = 44;
	static final int GNOTIFY_HTTP_DNLD_ABORTED = 45;
	/**
	 * The response code and message are kept so the failure notification can report them.
	 */
	int statCode = 0;
	String statMessage = "";
	Context context;
	GNotifiable gWrap;
	String url;
	String file;
	String queryString;
	String headers;
	int type = GET;
	public static final  int GET = 0;
	public static final  int POST = 1;
	
	/**
	 * Holds the response text; it is cleared at the start of each run and filled only when no file
	 * is given.
	 */
	StringBuffer buffer = new StringBuffer("");
	
	
	long start;
	long total = 0;
	long duration = 0;
	
	
	public NativeDownThread(Context context,GNotifiable gWrap,String _url,String _file) {
		this.gWrap = gWrap;
		this.context = context;
		url = _url;
		file = _file;
	}
	
	
	
	public NativeDownThread(Context context,GNotifiable gWrap,String _url,String _file,String _queryString,
			int _type,String _headers) {
		this(context,gWrap,_url,_file);
		this.type = _type;
		this.queryString = _queryString;
		this.headers = _headers;
	}
	
	
	
	/**
	 * Must be called before start; while notifications stay on, gWrap must be non-null.
	 */
	public void dontFormNotify(){
		shouldFormNotify = false;
	}
	boolean shouldFormNotify = true;
	
	public void run()
	{
			FileOutputStream fos = null;
			BufferedInputStream  is = null;
			
			
			try {
				this.buffer.setLength(0);
				
				if(shouldFormNotify){
					gWrap.postNotify(context, GNOTIFY_HTTP_DNLD_CONNECTING,0, "", "");
				}
				
				// With a non-empty file path, the body goes to the file and getOutput returns an
				// empty string.
				if(file != null && file.length() > 0){
					fos = new FileOutputStream(file);
				}
				URL _url = null;
				if(type == GET && queryString != null && queryString.length() > 0){
					_url = new URL(url +"?" + queryString);
				}else{
					_url = new URL(url);
				}
				
				URLConnection yc = _url.openConnection();
				HttpURLConnection conn = (HttpURLConnection) yc;
				
				String[]  requestHeaderArr = null;
				if(headers != null ){
					requestHeaderArr =  GUtils.csv2Array(headers,"\r\n");
				}
				
				// Each header line is split at its first colon and both parts are trimmed, so
				// "Accept: text/plain" sets Accept to text/plain; lines with no name before a
				// colon are skipped.
				if(requestHeaderArr != null && requestHeaderArr.length >0){
					String[] nv = new String[2];
					for(int i=0;i < requestHeaderArr.length;i++){
						int idx = requestHeaderArr[i].indexOf(":");
						if(idx > 0){
							nv[0] = requestHeaderArr[i].substring(0,idx).trim();
							nv[1] = requestHeaderArr[i].substring(idx+1).trim();
							conn.setRequestProperty(nv[0], nv[1]);
						}
					}
				}
				// POST is used only with a non-empty query string; otherwise the connection keeps
				// its default GET.
				if(type == POST && queryString != null && queryString.length() > 0){
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
					// writeBytes keeps only the low byte of each char, so the body must already be
					// ASCII.
					wr.writeBytes(queryString);
					wr.flush();
					wr.close();
				}
				
				// The status is read before getInputStream, which throws for error responses, so
				// the catch block can still report it.
				statCode = conn.getResponseCode();
				statMessage = conn.getResponseMessage();
				
				is = new BufferedInputStream( 
						conn.getInputStream());
				
				if(shouldFormNotify){
					gWrap.postNotify(context, GNOTIFY_HTTP_DNLD_START,0, "", "");
				}
				int cLen = yc.getContentLength();
				byte[] buf = new byte[5 * 1024];
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				
				start = System.currentTimeMillis();
				total = 0;
				if(shouldFormNotify){
					gWrap.postNotify(context, GNOTIFY_HTTP_DNLD_PROGRESS,0, "httpdownload", ""+ total + "/" +cLen +" (0 KBytes/Sec)");
				}
				int rd;
				
				while(true){
					// Once more than 2000 ms have passed, a progress notification goes out and the
					// timer restarts.
					if(duration > 2 * 1000){
						// do notify
						if(shouldFormNotify){
							gWrap.postNotify(context,GNOTIFY_HTTP_DNLD_PROGRESS, 0,"httpdownload",""+ total + "/" +cLen +" (" + ((int)getBWSpeed(1)) +" KBytes/Sec)");
						}
						start = System.currentTimeMillis();
						duration = 0;
					}
					if ((rd = is.read(buf)) <= 0){
						break;
					}
					if(fos == null){
						bytes.write(buf,0,rd);
					}else{
						fos.write(buf,0,rd);
					}
					total+=rd;
					duration=(System.currentTimeMillis() - start);
				}
				buffer.append(bytes.toString());
				
				if(shouldFormNotify){
					if(buffer.length() > 0){
						gWrap.postNotify(context, GNOTIFY_HTTP_DNLD_SUCCESS,0, "httpdownload", buffer.toString());
					}else{
						gWrap.postNotify(context, GNOTIFY_HTTP_DNLD_SUCCESS,0, "httpdownload", "");
					}
				}
				
				
				
				
			} catch (Exception e) {
				if(shouldFormNotify){
					gWrap.postNotify(context, GNOTIFY_HTTP_DNLD_FAILURE,0, "", "HTTP STATUS CODE " + 
							statCode + ", HTTP STATUS MESSAGE " + statMessage);
				}
				e.printStackTrace();
				
			}finally{
				try{
					if(is != null){
						is.close();
					}
				}catch(Exception ex){}  
				try{
					if(fos != null){
						fos.close();
					}
				}catch(Exception ex){} 
			}

		
		System.out.println("NativeDownThread Thread has exited Thread has exited ");
	}
	
	
	public String getOutput(){
		return this.buffer.toString();
	}
	
	
	public double getBWSpeed(int downTypeFlag) {
		double t = 8;//kbps
		if (downTypeFlag == 1) {
			t = 1;
		}
		if (total == 0 || duration == 0) {
			return 0;
		} else {

			// With flag 1 the result is in KB per second: 10240 bytes in 2000 ms gives
			// 1000*10240/1024/2000 = 5. Other flags multiply by 8, giving 40.
			return (t * 1000 * total / 1024) / duration;
		}

	}
	
	

}
