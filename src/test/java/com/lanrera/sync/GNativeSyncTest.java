/*
 * Runs sessions on the GNativeSync singleton with a config that names two chunked tables. Each
 * test checks what the session reports, or checks that only one session runs at a time. Recorder
 * turns each callback into a string, and its item callback can block on a latch, which keeps a
 * session in progress. Each test adds its own listener, starts a session, and joins sync.runner to
 * wait for the session to end before asserting.
 */
package com.lanrera.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GNativeSyncTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final GNativeSync sync = GNativeSync.getNativeSyncSingleton();

	/** Records what the session reports; an item event waits until release opens. */
	static class Recorder implements GSyncable {
		final List<String> events = new ArrayList<>();
		final CountDownLatch inItem = new CountDownLatch(1);
		/**
		 * Count zero makes await return at once. oneSessionAtATime swaps in a count of one to hold
		 * the session inside its first item event.
		 */
		CountDownLatch release = new CountDownLatch(0);

		public void syncStatusEvent(GSyncStatusEvt statEvt) {
			events.add(statEvt.getTStatus1() + " " + statEvt.getStatus2() + "/" + statEvt.getStatus2Max() + " " + statEvt.getMsg());
		}

		public void browserNotifyEvent(GBrowserNotifyMessageEvt gNMsgEvt) {
			events.add("browser " + gNMsgEvt.getMsgData());
		}

		public void itemStatusEvent(String itemName, String msg) {
			events.add(itemName + ": " + msg);
			inItem.countDown();
			try {
				// Blocks the thread that delivered the item event until release opens.
				release.await();
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	private GSyncServerConfig config() {
		GSyncServerConfig config = new GSyncServerConfig();
		config.setDBName(new File(folder.getRoot(), "sync.bdb.db").getPath());
		config.setChunkedTableList("orders,items");
		// The chunk size of 50 shows up in the expected item messages and the log.
		config.setMaxRecChunkSize(50);
		return config;
	}

	@Test
	public void sessionReachesTheListener() throws Exception {
		Recorder recorder = new Recorder();
		sync.addSyncListener(recorder);
		assertEquals(1, sync.startSync(config()));
		sync.runner.join();
		assertEquals(List.of("orders: full sync, chunk 50", "100 1/2 orders", "items: full sync, chunk 50",
				"100 2/2 items", "browser g@127.0.0.1:80/godbss",
				"200 2/2 user g@127.0.0.1:80/godbss\nfull sync of 2 tables, chunk 50\nsession done\n"), recorder.events);
		assertEquals(0, sync._hasCodec());
	}

	@Test
	public void doneStatusArrivesWithoutStatLog() throws Exception {
		Recorder recorder = new Recorder();
		sync.addSyncListener(recorder);
		GSyncServerConfig config = config();
		config.setLogEnabled(false);
		assertEquals(1, sync.startSync(config));
		sync.runner.join();
		// With logging off, the 200 status carries only "session done".
		assertEquals("200 2/2 session done", recorder.events.get(recorder.events.size() - 1));
	}

	@Test
	public void oneSessionAtATime() throws Exception {
		Recorder recorder = new Recorder();
		recorder.release = new CountDownLatch(1);
		sync.addSyncListener(recorder);
		assertEquals(1, sync.startSync(config()));
		assertTrue(recorder.inItem.await(10, TimeUnit.SECONDS));
		// While the first session is held in its first item event, a second start and a stop both
		// return -1. Once it is released and joined, stop returns 1.
		assertEquals(-1, sync.startSync(config()));
		assertEquals(-1, sync.stopSync(null));
		recorder.release.countDown();
		sync.runner.join();
		assertEquals(1, sync.stopSync(null));
	}
}
