/*
 * Exercises NativeDownThread against a loopback HttpServer whose only context, /echo, reflects the
 * method, query, body and X-Name header it received. The helper builds the thread with a URL, an
 * optional output file, a query, GET or POST, and raw header text. It can turn notifications off
 * with dontFormNotify before start, and it joins so the tests read results only after the thread
 * ends. The tests check the output, the file contents, what the server saw, and the notification
 * sequence.
 */
package com.lanrera.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NativeDownThreadTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final Context context = RuntimeEnvironment.getApplication();
	private final List<String> notes = new ArrayList<>();
	/**
	 * Drops the notification type, so the expected notes hold only module, id and message.
	 */
	private final GNotifiable recorder = (appcontext, module, type, id, msg) -> notes.add(module + " " + id + " " + msg);
	private HttpServer server;
	private String received;

	/** Answers /echo with what it received; any other path is 404. */
	@Before
	public void startFixture() throws Exception {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/echo", exchange -> {
			// Joins method, query, body and header with single spaces, and a missing query or
			// header becomes "null". For GET with query a=1 and an empty body this gives "GET a=1
			// null", with two spaces.
			received = exchange.getRequestMethod() + " " + exchange.getRequestURI().getQuery() + " "
					+ new String(exchange.getRequestBody().readAllBytes()) + " " + exchange.getRequestHeaders().getFirst("X-Name");
			byte[] body = ("got " + received).getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}

	@After
	public void stopFixture() {
		server.stop(0);
	}

	private NativeDownThread run(String path, String file, String query, int type, String headers, boolean notify)
			throws InterruptedException {
		NativeDownThread thread = new NativeDownThread(context, recorder,
				"http://127.0.0.1:" + server.getAddress().getPort() + path, file, query, type, headers);
		if (!notify)
			thread.dontFormNotify();
		thread.start();
		thread.join();
		return thread;
	}

	@Test
	public void getIntoMemoryNotifiesEachStep() throws Exception {
		NativeDownThread thread = run("/echo", null, "a=1", NativeDownThread.GET, null, true);
		assertEquals("got GET a=1  null", thread.getOutput());
		// 42 and 43 carry an empty id and message. 44 reports progress 0/17, since "got GET a=1
		// null" is 17 bytes. 41 carries the whole body.
		assertEquals(List.of("42  ", "43  ", "44 httpdownload 0/17 (0 KBytes/Sec)", "41 httpdownload got GET a=1  null"), notes);
	}

	@Test
	public void postWithHeaderIntoFile() throws Exception {
		File file = folder.newFile();
		// With POST the query travels in the body, so the server sees a null URI query. The header
		// text is split on CRLF, and the request still arrives with X-Name set to value.
		run("/echo", file.getPath(), "a=1&b=2", NativeDownThread.POST, "X-Name: value\r\nno header", true);
		assertEquals("POST null a=1&b=2 value", received);
		assertEquals("got " + received, Files.readString(file.toPath()));
	}

	@Test
	public void httpErrorIsAFailure() throws Exception {
		run("/missing", null, null, NativeDownThread.GET, null, true);
		String last = notes.get(notes.size() - 1);
		// The missing context answers 404, and the last note has module 40 with the status code in
		// its message.
		assertTrue(last, last.startsWith("40 ") && last.contains("HTTP STATUS CODE 404"));
	}

	@Test
	public void dontFormNotifyPostsNothing() throws Exception {
		run("/echo", null, "a=1", NativeDownThread.GET, null, false);
		// dontFormNotify suppresses every note, including the final 41.
		assertEquals(List.of(), notes);
	}
}
