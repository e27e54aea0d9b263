/*
 * Checks the GUtils helpers and the GSyncServerConfig setters with Robolectric's application
 * context. Covered are shared preferences, digests, string splitting and replacing, Bundle
 * printing, JSON validation and the GCM capability probe. The last test checks which config values
 * the setters accept or ignore and that toString hides the password.
 */
package com.lanrera.sync;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GUtilsTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void sharedPrefStoresReadsAndRemoves() {
		// A missing key reads as "", and storing null removes the key, so it reads as "" again.
		assertEquals("", GUtils.getSharedPref(context, "token"));
		GUtils.handleSharedPref(context, "token", "abc");
		assertEquals("abc", GUtils.getSharedPref(context, "token"));
		GUtils.handleSharedPref(context, "token", null);
		assertEquals("", GUtils.getSharedPref(context, "token"));
	}

	@Test
	public void digests() {
		// md5("27") is 02e74f...: the leading zero is dropped
		assertEquals("2e74f10e0327ad868d138f2b4fdd6f0", GUtils.getMD5Hash("27"));
		// SHA digests come back as uppercase hex. An unknown algorithm yields "*ERROR", and a null
		// algorithm yields "".
		assertEquals("A9993E364706816ABA3E25717850C26C9CD0D89D", GUtils.getSHADigest("sha-1", "abc"));
		assertEquals("*ERROR", GUtils.getSHADigest("no-such-digest", "abc"));
		assertEquals("", GUtils.getSHADigest(null, "abc"));
	}

	@Test
	public void textHelpers() {
		// The int separator 44 is a comma, and pieces are trimmed, so " " becomes "". With a
		// string separator, CRLF splits header lines, and empty input gives one empty element.
		assertArrayEquals(new String[] {"a", "", "b"}, GUtils.csv2Array("a, ,b", 44));
		assertArrayEquals(new String[] {"X: 1", "Y: 2"}, GUtils.csv2Array("X: 1\r\nY: 2", "\r\n"));
		assertArrayEquals(new String[] {""}, GUtils.csv2Array("", ","));
		// Replacement goes left to right without overlap: "aaa" becomes "b" plus the leftover "a".
		assertEquals("ba", GUtils.replace("aaa", "aa", "b"));
		assertTrue(GUtils.getStackTrace(new Exception("boom")).contains("boom"));

		Bundle bundle = new Bundle();
		assertEquals("[]", GUtils.bundleToString(bundle));
		bundle.putInt("port", 80);
		// Entries print as key=>value inside brackets, and an empty Bundle prints as "[]".
		assertEquals("[port=>80]", GUtils.bundleToString(bundle));
	}

	@Test
	public void onlyAJSONObjectIsValid() {
		assertTrue(GUtils.isValidJSON("{\"status\":1}"));
		// Only an object counts: an array, non-JSON text and null are all rejected.
		assertFalse(GUtils.isValidJSON("[1]"));
		assertFalse(GUtils.isValidJSON("junk"));
		assertFalse(GUtils.isValidJSON(null));
	}

	@Test
	public void noGCMOnThisDevice() {
		StringBuffer error = new StringBuffer();
		// The device check fails here, so the method returns false and writes a message starting
		// with "Error:" into the buffer.
		assertFalse(GUtils.checkForGCMCapability(context, error));
		assertTrue(error.toString(), error.toString().startsWith("Error:") && error.toString().contains("no GCM service"));
	}

	@Test
	public void configRules() {
		GSyncServerConfig config = new GSyncServerConfig();
		config.setMaxRecChunkSize(1000);
		config.setMaxRecChunkSize(1001);
		config.setMaxRecChunkSize(-1);
		// 1000 is accepted, while 1001 and -1 are ignored, so the limit is 1000 inclusive.
		assertEquals(1000, config.getMaxRecChunkSize());

		config.setSyncMode(GSyncServerConfig.SYNC_DELTA);
		// An unknown mode is ignored and SYNC_DELTA stays.
		config.setSyncMode(7);
		assertEquals(GSyncServerConfig.SYNC_DELTA, config.getSyncMode());

		config.setSyncServerPassword("secret");
		// toString leaves the password out.
		assertFalse(config.toString().contains("secret"));
	}
}
