/*
 * An example of an app's part: it listens to a sync session and to notifications, runs one session on
 * the native engine, then registers a device with the sync server on this machine at -Dsync.port.
 * example/run starts that server and runs this under Robolectric.
 */
package example;

import android.content.Context;
import android.os.Bundle;

import com.lanrera.notifications.GNotifiable;
import com.lanrera.notifications.GRegisterToSyncServer;
import com.lanrera.sync.GBrowserNotifyMessageEvt;
import com.lanrera.sync.GNativeSync;
import com.lanrera.sync.GSyncServerConfig;
import com.lanrera.sync.GSyncStatusEvt;
import com.lanrera.sync.GSyncable;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs under Robolectric so that Bundle, Context and the application object work on a plain JVM.
 * The one instance receives both the sync session callbacks and the notifications from the
 * registration step.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncExample implements GSyncable, GNotifiable {
	/**
	 * Starts at one, so the first status 200 releases run and any later 200 changes nothing.
	 */
	private final CountDownLatch sessionDone = new CountDownLatch(1);

	/**
	 * Every status is printed, but only a first status of 200 opens the latch. In GNativeSyncTest,
	 * 200 is the last status of a session and 100 marks each finished table.
	 */
	public void syncStatusEvent(GSyncStatusEvt statEvt) {
		System.out.println("sync status: " + statEvt);
		if (statEvt.getTStatus1() == 200)
			sessionDone.countDown();
	}

	public void browserNotifyEvent(GBrowserNotifyMessageEvt gNMsgEvt) {
		System.out.println("browser message: " + gNMsgEvt);
	}

	public void itemStatusEvent(String itemName, String msg) {
		System.out.println("item " + itemName + ": " + msg);
	}

	/**
	 * Receives the outcome of the device registration that run starts after the session.
	 */
	public void postNotify(Context appcontext, int module, int type, String iid, String imsg) {
		System.out.println("notification " + module + "/" + type + " " + iid + ": " + imsg);
	}

	@Test
	public void run() throws Exception {
		// A new temporary folder gives each run its own database file.
		File folder = Files.createTempDirectory("sync").toFile();
		GSyncServerConfig config = new GSyncServerConfig();
		config.setDBName(new File(folder, "sync.bdb.db").getPath());
		config.setChunkedTableList("customers,orders");
		// Integer.getInteger reads the system property sync.port and uses 8099 when it is unset or
		// not a number.
		config.setSyncServerPort(Integer.getInteger("sync.port", 8099));
		GNativeSync sync = GNativeSync.getNativeSyncSingleton();
		sync.addSyncListener(this);
		System.out.println("startSync: " + sync.startSync(config));
		// The boolean from await is ignored, so after 30 seconds without a 200 status,
		// registration starts anyway.
		sessionDone.await(30, TimeUnit.SECONDS);

		// The server fields are copied from the same config, so the device registers with the
		// server the session used.
		Bundle bundle = new Bundle();
		bundle.putString("syncServerUsername", config.getSyncServerUsername());
		bundle.putString("syncServerPassword", config.getSyncServerPassword());
		bundle.putString("syncServerIP", config.getSyncServerIP());
		bundle.putInt("syncServerPort", config.getSyncServerPort());
		bundle.putString("syncServerBasePath", config.getSyncServerBasePath());
		bundle.putString("gcmProjectID", "1234");
		GRegisterToSyncServer register = new GRegisterToSyncServer(RuntimeEnvironment.getApplication(),
				"example-device", 1, this, bundle);
		register.start();
		// join holds the test until the registration thread ends, so its postNotify output appears
		// before the run finishes.
		register.join();
	}
}
