/*
 * Downloads one URL per start intent and reports each result to a callback supplied by a bound
 * client. IntentService queues the intents and runs onHandleIntent for them one at a time on its
 * worker thread, while onStartCommand runs on the main thread and counts each intent as waiting.
 * The worker fetches through Downloader and updates the shared DownloadStats that clients read
 * through LocalBinder. It then blocks until a callback is set before it reports success or
 * failure.
 */
package com.QuareTec.keekvideodownloader;

import android.app.IntentService;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class DownloaderService extends IntentService {

	private static final String TAG = DownloaderService.class.getSimpleName();
	
	private KeekDownloaderActivity activity = null;
	private Downloader downloader = null;
	
	private List<String> queu = new ArrayList<String>();
	private DownloadStats stats = new DownloadStats();
	
	public DownloaderService() {
		super("downloader service");
	}

	/**
	 * The counters are volatile so the main thread sees the worker's updates. inQ is changed from
	 * both threads, so each change to it locks on this object.
	 */
	public static class DownloadStats {
		private volatile int inQ = 0;
		private volatile int finished = 0;
		private volatile int failed = 0;
		private volatile String active = null;
		private Downloader.ActiveStats activeStats = new Downloader.ActiveStats();

		public int getInQ() {
			return this.inQ;
		}

		public int getFinished() {
			return this.finished;
		}

		public int getFailed() {
			return this.failed;
		}

		public String getActive() {
			return this.active;
		}

		public long getTotalBytes() {
			return this.activeStats.getTotalBytes();
		}

		public long getDownloadedBytes() {
			return this.activeStats.getDownloadedBytes();
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		// Gives the Downloader the same ActiveStats object that getTotalBytes and
		// getDownloadedBytes read.
		downloader = new Downloader(this, stats.activeStats);
	}
	
	@Override
	public IBinder onBind(Intent intent) {		
		return new LocalBinder();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The lock is needed because ++ on a volatile is not atomic, and the worker decrements inQ
		// at the same time.
		synchronized (stats) { stats.inQ++; }
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public boolean onUnbind(Intent intent) {
		activity = null;
		cb = null;
		
		// Returning false means onRebind is not called on later binds, so the next result waits in
		// getCallback until setCallback runs again.
		return false;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();		
	}
	
	@Override
	protected void onHandleIntent(Intent intent) {
		final String url = intent.getDataString();
		synchronized (stats) { stats.inQ--; }
		// Stays set for the whole fetch and is cleared in finally, so a client sees null between
		// downloads whatever the outcome.
		stats.active = url;
		
		try {
			File f = downloader.fetch(url);
			dispatchFinished(f);
		}
		catch (IllegalArgumentException illegalUrlE) {
			Log.w(TAG, illegalUrlE);
			dispatchError(url, illegalUrlE);
		}
		catch (IOException ioE) {
			Log.w(TAG, ioE);
			dispatchError(url, ioE);			
		}
		catch (URISyntaxException uriSyntaxE) {
			Log.w(TAG, uriSyntaxE);
			dispatchError(url, uriSyntaxE);
		}		
		finally {
			stats.active = null;
		}
	}
	
	public interface DownloaderCallback {
		public void downloadFinished(File f);
		public void downloadError(final String url, Exception e);
	}
	
	private DownloaderCallback cb = null;
	
	// Blocks until a callback has been set through the binder.
	private synchronized DownloaderCallback getCallback() {
		// Waiting again after an interrupt keeps the worker blocked; only a non-null callback from
		// setCallback ends the loop.
		while (this.cb == null) {
			try {
				wait();
			} catch (InterruptedException e) {			
				Log.w(TAG, e);
			}
		}		
		
		return this.cb;
	}
	
	private void dispatchFinished(File f) {
		// Only the worker thread writes finished and failed, so these increments take no lock.
		stats.finished++;
		DownloaderCallback cb = getCallback();
		if (cb != null) { cb.downloadFinished(f); }
	}
	
	private void dispatchError(final String url, Exception e) {
		stats.failed++;
		DownloaderCallback cb = getCallback();
		if (cb != null ) { cb.downloadError(url, e); }
	}
	
	class LocalBinder extends Binder {
		
		public void setActivity(KeekDownloaderActivity a) {
			activity = a;
		}
		
		public DownloadStats getStats() {
			return stats;
		}
		
		public void setCallback(DownloaderCallback cb_) {
			synchronized (DownloaderService.this) {				
				cb = cb_;
				// Wakes a worker blocked in getCallback; notifyAll requires holding the service's
				// monitor.
				DownloaderService.this.notifyAll();
			}
		}
	}
}
