/*
 * Static helpers used in the sync package: exception text, string replace and split, default
 * shared preferences, digests as hex text, a JSON check, a GCM readiness check and bundle
 * formatting. The methods share no state.
 */
package com.lanrera.sync;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.android.gcm.GCMRegistrar;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class GUtils {

	/**
	 * Captures the full printed stack trace, including causes, as one string.
	 */
	public static String getStackTrace(Exception e) {
	    StringWriter stringWriter = new StringWriter();
	    PrintWriter printWriter = new PrintWriter(stringWriter);
	    e.printStackTrace(printWriter);
	    StringBuffer error = stringWriter.getBuffer();
	    return error.toString();
	}
	
	/**
	 * Replaces every match from left to right without overlap; for example, replace("aaa", "aa",
	 * "b") gives "ba".
	 */
	public static String replace(String str, String pattern, String replace) {
	    int s = 0;
	    int e = 0;
	    StringBuffer result = new StringBuffer();

	    while ((e = str.indexOf(pattern, s)) >= 0) {
	        result.append(str.substring(s, e));
	        result.append(replace);
	        s = e + pattern.length();
	    }
	    result.append(str.substring(s));
	    return result.toString();
	}
	public static final String SYNC_MESSAGE_ACTION = "com.lanrera.sync.intent.RECEIVE";
	 
	/**
	 * A null value removes the key, a null name does nothing, and commit writes synchronously
	 * before returning.
	 */
	public static void handleSharedPref(Context context, String name, String val) {
		   if (name == null)
		      return;
		   
		   SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		   SharedPreferences.Editor edit = prefs.edit();
		   
		   if (val == null)
		      edit.remove(name);
		   else
		      edit.putString(name, val);
		   
		   edit.commit();
		}

	public static String getSharedPref(Context context, String name) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// An absent key gives "", so a stored empty string cannot be told apart from a missing
		// one.
		return prefs.getString(name, "");
	}
	
	   public static String getMD5Hash(String s) {
	        MessageDigest m = null;
	 
			try {
				m = MessageDigest.getInstance("MD5");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
	        m.update(s.getBytes());
	        // The signum 1 makes the digest read as a positive number before it is turned into
	        // lowercase hex.
	        String hash = new BigInteger(1, m.digest()).toString(16);
	        return hash;
	    }
	   
	   /**
	    * Gives "" for a null algorithm and "*ERROR" when the algorithm is unknown or hashing
	    * throws.
	    */
	   public static String getSHADigest(String algorithm, String plainText) {
			if (algorithm == null)
				return "";

			MessageDigest messageDigest;
			// Upper-casing lets callers pass names such as "sha-256".
			algorithm = algorithm.toUpperCase();

			try {
				messageDigest = MessageDigest.getInstance(algorithm);
				messageDigest.update(plainText.getBytes());
				byte[] digest = messageDigest.digest();
				return getHexString(digest);
			} catch (Exception e) {
			}

			return "*ERROR";
		}

		/**
		 * Writes two uppercase hex digits per byte with leading zeros kept; for example, bytes
		 * 0x0A and -1 give "0AFF".
		 */
		public static String getHexString(byte[] data) {
			StringBuffer hexs = new StringBuffer();
			for (int i = 0; i < data.length; i++) {
				// Masking after the shift drops the sign bits that Java adds to negative bytes.
				hexs.append(Character.forDigit((data[i] >> 4) & 0xF, 16));
				hexs.append(Character.forDigit((data[i] & 0xF), 16));
			}

			return hexs.toString().toUpperCase();
		}

		public static String[] csv2Array(String str, int delimC) {
			// Turns a character code into a one-character delimiter; for example, 44 becomes ",".
			return csv2Array(str, String.valueOf( (char) delimC) );
		}
		/**
		 * get back an array from a delimiter separated string.
		 * 
		 * @param str
		 *            the delimiter separated string
		 * @param delim
		 *            the delimiter
		 * @return an array
		 */
		public static String[] csv2Array(String str, String delim) {
			// The first pass counts matches so the array can be sized at matches plus one.
			int count = 1;
			int startPos = 0;
			int lastPos = -1;

			while ((lastPos = str.indexOf(delim, lastPos + 1)) >= 0) {
				count++;
			}

			String[] ret = new String[count];

			count = 0;
			lastPos = -1;
			while ((lastPos = str.indexOf(delim, lastPos + 1)) >= 0) {

				// Each part is trimmed; for example, "a, b,c" split on "," gives "a", "b" and "c".
				ret[count] = str.substring(startPos, lastPos).trim();
				count++;
				startPos = lastPos + delim.length();
			}

			// The text after the last delimiter is always kept, so "" gives [""] and "a," gives
			// ["a", ""].
			ret[count] = str.substring(startPos).trim();
			return ret;
		}

		/**
		 * 
		 * @param jsonStr
		 * @return true if parameter is valid json string, false otherwise.
		 */
		public static boolean isValidJSON(String jsonStr) {
			if(jsonStr == null)
				return false;
			try {
				// Only a JSON object passes; an array such as "[1]" makes the constructor throw
				// and returns false.
				JSONObject parser = new JSONObject(jsonStr);
				if(parser == null)
					return false;
			} catch (JSONException e) {
				return false;
			}
			return true;
		}
		
		/**
		 * Any exception from either GCM check is appended to the caller's buffer and gives false.
		 */
		public static boolean checkForGCMCapability(Context context,  StringBuffer error) {
	    	try {
	    	   GCMRegistrar.checkDevice(context);
	    	   GCMRegistrar.checkManifest(context);
	    	} catch(Exception e) {
	    		error.append("Error:" + e.toString());
	    		return false;
	    	}
	    	return true;
	    }
		

		   /**
		    * Formats each entry as key=>value; for example, keys a=1 and b=2 give "[a=>1,b=>2]",
		    * and an empty bundle gives "[]".
		    */
		   public static String bundleToString(Bundle bundle) {
			   String str = "[";
			   for (String key : bundle.keySet()) {
				   str += key + "=>" + bundle.get(key) + ",";
			   }
			   
			   // Removes the trailing comma only when at least one entry was written.
			   if(str.length() > 1)
			   	str = str.substring(0, str.length()-1);
			   
			   str +="]";
			   
			   return str;
		   }

}
