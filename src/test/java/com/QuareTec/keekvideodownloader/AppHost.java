package com.QuareTec.keekvideodownloader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Plays the Android host's part for the tests: one external storage folder for the whole run, the
 * real DownloaderService behind the app's bindService, and a main looper that is run until the
 * app's background work has come back.
 */
final class AppHost {

	private static final File STORAGE = new File("target/external-storage").getAbsoluteFile();

	/** Empties the keek videos folder and returns it, as Environment gives it to the app. */
	static File videosDir() {
		ShadowEnvironment.setExternalStorageDirectory(STORAGE.toPath());
		File dir = new File(Environment.getExternalStorageDirectory(), "keek videos");
		File[] files = dir.listFiles();
		if (files != null) for (File f : files) f.delete();
		return dir;
	}

	/**
	 * Gives the app the run's external storage, creates the service and hands its binder to
	 * whoever binds it, as the system does.
	 */
	static DownloaderService bindService() {
		ShadowEnvironment.setExternalStorageDirectory(STORAGE.toPath());
		DownloaderService service = Robolectric.buildIntentService(DownloaderService.class, null).create().get();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, DownloaderService.class), service.onBind(null));
		return service;
	}

	/**
	 * Runs the main looper, 100 ms of the app's clock at a time, until the condition holds, waiting
	 * for other threads for up to 10 s.
	 */
	static void idleUntil(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.call()) return;
			Thread.sleep(10);
		}
		throw new AssertionError("timed out");
	}
}
