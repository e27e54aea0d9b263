/*
 * Drives GRegisterToSyncServer against an in-process NotificationServer on a free loopback port
 * and checks the notifications it posts through GNotifiable. Each test fills a Bundle with the
 * server settings, runs the registration thread to completion, and compares what it reported;
 * action 1 registers and action 2 unregisters. A new server starts before each test and stops
 * after it, so tokens and subscriptions never carry over between tests.
 */
package com.lanrera.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import syncserver.NotificationServer;

@RunWith(RobolectricTestRunner.class)
public class GRegisterToSyncServerTest {
	/** Has characters that a form reserves. */
	private static final String PASSWORD = "p&ss+w=rd";
	private HttpServer server;
	private final List<String> notes = new ArrayList<>();

	@Before
	public void startServer() throws Exception {
		// Defines user g with PASSWORD. The server splits its form on '&' and URL-decodes values,
		// so the password only matches if the client form-encodes it. Port 0 picks a free port,
		// which run reads back from the server address.
		server = NotificationServer.start(0, "g:" + PASSWORD);
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	/**
	 * Clears the notes first, so the result holds only this call's notifications, joined by '|'.
	 * An empty string means nothing was posted.
	 */
	private String run(String password, int action) throws InterruptedException {
		Bundle bundle = new Bundle();
		bundle.putString("syncServerUsername", "g");
		bundle.putString("syncServerPassword", password);
		bundle.putString("syncServerIP", "127.0.0.1");
		bundle.putInt("syncServerPort", server.getAddress().getPort());
		bundle.putString("syncServerBasePath", "godbss");
		bundle.putString("gcmProjectID", "1234");
		notes.clear();
		GRegisterToSyncServer register = new GRegisterToSyncServer(RuntimeEnvironment.getApplication(), "device-1",
				action, (context, module, type, id, msg) -> notes.add(module + " " + type + " " + id + " " + msg), bundle);
		register.start();
		register.join();
		return String.join("|", notes);
	}

	@Test
	public void registersDevice() throws Exception {
		// Each note reads module, type, id, message: module 230 and type 2 with the device id as
		// the message on success.
		assertEquals("230 2 notification_registered device-1", run(PASSWORD, 1));
	}

	@Test
	public void wrongPasswordIsReported() throws Exception {
		String note = run("wrong", 1);
		assertTrue(note, note.startsWith("230 4 notification_registration_error ") && note.contains("wrong user name or password"));
	}

	@Test
	public void unregistersOnce() throws Exception {
		run(PASSWORD, 1);
		// A successful unregister posts nothing. A second unregister fails because the server's
		// removal finds no subscription for the device.
		assertEquals("", run(PASSWORD, 2));
		String note = run(PASSWORD, 2);
		assertTrue(note, note.startsWith("230 4 notification_unregistration_error ") && note.contains("device not subscribed"));
	}
}
