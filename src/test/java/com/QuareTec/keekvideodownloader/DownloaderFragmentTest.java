/*
 * Drives the Download tab through the real activity under Robolectric, against pages and videos
 * served by TestServer. Each test empties the keek videos folder, makes the real DownloaderService
 * bindable and sets up the activity. A click on Download is seen only as a started-service intent,
 * which the test then hands to the service itself through onHandleIntent or onStartCommand.
 * Outcomes are read from the latest dialog or toast, the saved files, log entries tagged
 * InterstitialAd and the service's DownloadStats.
 */
package com.QuareTec.keekvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownloaderFragmentTest {

	/**
	 * A minimal page whose twitter:player:stream meta tag carries the video URL, filled in with
	 * String.format.
	 */
	private static final String PAGE = "<html><head><meta name=\"twitter:player:stream\" content=\"%s\"></head></html>";

	private File dir;
	private DownloaderService service;
	private TestServer server;
	private ActivityController<KeekDownloaderActivity> controller;
	private KeekDownloaderActivity activity;

	@Before
	public void setUp() throws Exception {
		dir = AppHost.videosDir();
		service = AppHost.bindService();
		server = new TestServer();
		controller = Robolectric.buildActivity(KeekDownloaderActivity.class).setup();
		activity = controller.get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private EditText urlField() {
		return (EditText) activity.findViewById(R.id.editText_url);
	}

	/** Types url, clicks Download and returns the intent the service was started with, or null. */
	private Intent clickDownload(String url) throws Exception {
		// Clearing the recorded started services first means the value returned below belongs to
		// this click alone, and null means the click started nothing.
		shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
		urlField().setText(url);
		activity.findViewById(R.id.button_download).performClick();
		// A condition that is already true runs the main looper for a single 100 ms step, which is
		// enough for work the click posted to run.
		AppHost.idleUntil(() -> true);
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
	}

	private String latestDialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void downloadsFromPageAndShortLinks() throws Exception {
		// /v/page points at /media/clip, which redirects to /files/abc123, while /s and /t form a
		// two-hop short link that ends at the page.
		server.answer("/v/page", 200, String.format(PAGE, server.url("www.keek.com", "/media/clip")));
		server.answer("/media/clip", 302, "", "Location", "/files/abc123");
		server.answer("/files/abc123", 200, "video bytes", "Content-Type", "video/mp4");
		server.answer("/s", 301, "", "Location", "/t");
		server.answer("/t", 301, "", "Location", server.url("www.keek.com", "/v/page"));

		// The link is typed with http although the server speaks only HTTPS, and the started
		// intent carries the https form, so the scheme is rewritten before the service gets it.
		Intent shortLink = clickDownload(server.url("short.link", "/s").replace("https:", "http:"));
		assertEquals(server.url("short.link", "/s"), shortLink.getDataString());
		// Runs the download on the test thread, so the file can be read as soon as the call
		// returns.
		service.onHandleIntent(shortLink);
		// The file takes its name from the last path segment after the redirect, abc123, rather
		// than from clip.
		File saved = new File(dir, "abc123.mp4");
		assertEquals("video bytes", new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
		// The busy tag marks the progress dialog fragment, and the result dialog is checked only
		// after it has gone.
		AppHost.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("busy") == null);
		assertEquals(activity.getString(R.string.the_video_downloaded), latestDialogMessage());
		// The positive button shows one ad and opens the saved file in a video player.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHost.idleUntil(() -> true);
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
		Intent play = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("video/*", play.getType());
		assertEquals(Uri.fromFile(saved), play.getData());

		service.onHandleIntent(clickDownload(server.url("www.keek.com", "/v/page")));
		assertEquals(activity.getString(R.string.the_video_downloaded), latestDialogMessage());
		// The negative button also shows an ad, which raises the logged count to two.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		AppHost.idleUntil(() -> true);
		assertEquals(2, ShadowLog.getLogsForTag("InterstitialAd").size());

		assertNull(clickDownload(""));
		assertEquals(activity.getString(R.string.please_input_url), ShadowToast.getTextOfLatestToast());
		assertNull(clickDownload("ftp://www.keek.com/v/page"));
		assertEquals(activity.getString(R.string.please_input_valid_url), ShadowToast.getTextOfLatestToast());
		assertEquals("ftp://www.keek.com/v/page", urlField().getText().toString());
		assertEquals("https://www.keek.com/v/page", clickDownload("www.keek.com/v/page").getDataString());
		assertEquals("", urlField().getText().toString());
	}

	@Test
	public void showsProgressAndHoldsTheResultUntilTheFragmentIsBack() throws Exception {
		// Holds back the second half of the video until the test releases it, so the download
		// stays in progress.
		CountDownLatch release = new CountDownLatch(1);
		server.answer("/v/slow", 200, String.format(PAGE, server.url("www.keek.com", "/files/slow")));
		server.handle("/files/slow", ex -> {
			ex.getResponseHeaders().add("Content-Type", "video/mp4");
			// Declares 20480 bytes but sends only 10240 before waiting, so progress stops at half:
			// 10240 of 20480 is 50%, shown as 10 / 20.
			ex.sendResponseHeaders(200, 20480);
			ex.getResponseBody().write(new byte[10240]);
			ex.getResponseBody().flush();
			try {
				release.await();
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			ex.getResponseBody().write(new byte[10240]);
			ex.close();
		});
		Intent intent = clickDownload(server.url("www.keek.com", "/v/slow"));
		// Starting the same intent twice, with ids 1 and 2, queues two downloads: one becomes
		// active and one waits, so getInQ returns 1.
		service.onStartCommand(intent, 0, 1);
		service.onStartCommand(intent, 0, 2);
		DownloaderService.DownloadStats stats = ((DownloaderService.LocalBinder) service.onBind(null)).getStats();

		DialogFragment busy = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("busy");
		TextView percent = (TextView) busy.getView().findViewById(R.id.textView_percent);
		AppHost.idleUntil(() -> "50%".equals(percent.getText().toString()));
		assertTrue(busy.getDialog().isShowing());
		assertEquals(activity.getString(R.string.downloading),
				((TextView) busy.getView().findViewById(R.id.textView_progress)).getText().toString());
		assertEquals("10 / 20", ((TextView) busy.getView().findViewById(R.id.textView_bytes)).getText().toString());
		assertEquals(intent.getDataString(), stats.getActive());
		assertEquals(1, stats.getInQ());

		// Pausing before the release lets the first download finish while the fragment is away,
		// and no result dialog appears before resume.
		controller.pause();
		release.countDown();
		AppHost.idleUntil(() -> stats.getFinished() == 1);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		controller.resume();
		// After resume the second queued download runs as well, and the stats show both finished
		// with nothing active.
		AppHost.idleUntil(() -> stats.getFinished() == 2 && stats.getActive() == null);
		assertEquals(activity.getString(R.string.the_video_downloaded), latestDialogMessage());
		assertNull(activity.getSupportFragmentManager().findFragmentByTag("busy"));
		// Both halves arrived: 10240 + 10240 = 20480 bytes in slow.mp4.
		assertEquals(20480, new File(dir, "slow.mp4").length());
		assertEquals(0, stats.getInQ());
	}

	@Test
	public void failuresShowTheErrorDialogAndLeaveNoFile() throws Exception {
		// Sets up five ways to fail: a page whose video attribute is empty, a 404 page, a video
		// URL that answers text/html, one with no Content-Type, and one whose Content-Disposition
		// name climbs out of the folder.
		server.answer("/v/novideo", 200, "<html><div data-video-file=\"\"></div></html>");
		server.answer("/v/gone", 404, "");
		server.answer("/v/text", 200, String.format(PAGE, server.url("www.keek.com", "/files/page")));
		server.answer("/files/page", 200, "<html></html>", "Content-Type", "text/html");
		server.answer("/v/escape", 200, String.format(PAGE, server.url("www.keek.com", "/files/escape")));
		server.answer("/files/escape", 200, "video bytes", "Content-Type", "video/mp4",
				"Content-Disposition", "attachment; filename=\"../escape.mp4\"");
		server.answer("/v/untyped", 200, String.format(PAGE, server.url("www.keek.com", "/files/untyped")));
		server.answer("/files/untyped", 200, "video bytes");

		String url = null;
		for (String path : new String[] {"/v/novideo", "/v/gone", "/v/text", "/v/untyped", "/v/escape"}) {
			url = server.url("www.keek.com", path);
			service.onHandleIntent(clickDownload(url));
			AppHost.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("busy") == null);
			assertEquals(path, activity.getString(R.string.failed_download_video), latestDialogMessage());
			String[] left = dir.list();
			// list() returns null when the folder was never created, and that counts as empty too.
			assertTrue(path, left == null || left.length == 0);
		}
		// The positive button of the last failure dialog retries by starting the service again
		// with the same URL.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHost.idleUntil(() -> true);
		Intent retry = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(url, retry.getDataString());
		service.onHandleIntent(retry);
		AppHost.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("busy") == null);
		// The ../ in the suggested name must not place a file beside the videos folder.
		assertFalse(new File(dir.getParentFile(), "escape.mp4").exists());
		// Six failures in all: the five in the loop plus the retry.
		assertEquals(6, ((DownloaderService.LocalBinder) service.onBind(null)).getStats().getFailed());

		server.answer("/v/clip", 200, String.format(PAGE, server.url("www.keek.com", "/files/clip")));
		server.answer("/files/clip", 200, "video bytes", "Content-Type", "video/mp4");
		// A plain file with the videos folder's name stops the folder from being created, so even
		// a good video fails.
		dir.delete();
		assertTrue(dir.createNewFile());
		service.onHandleIntent(clickDownload(server.url("www.keek.com", "/v/clip")));
		// Removing that plain file matters, because videosDir deletes only a folder's children and
		// would leave the file for later tests.
		dir.delete();
		AppHost.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("busy") == null);
		assertEquals(activity.getString(R.string.failed_download_video), latestDialogMessage());
	}

	@Test
	public void pasteFollowsTheClipboard() {
		// The Paste button follows the clipboard: it is disabled with no clip or with a raw URI
		// clip, and enabled with plain text, whose text a click copies into the field.
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertFalse(activity.findViewById(R.id.button_paste).isEnabled());
		clipboard.setPrimaryClip(ClipData.newRawUri("link", Uri.parse("https://www.keek.com/v/page")));
		assertFalse(activity.findViewById(R.id.button_paste).isEnabled());
		clipboard.setPrimaryClip(ClipData.newPlainText("link", "https://www.keek.com/v/page"));
		assertTrue(activity.findViewById(R.id.button_paste).isEnabled());
		activity.findViewById(R.id.button_paste).performClick();
		assertEquals("https://www.keek.com/v/page", urlField().getText().toString());
	}

	@Test
	public void goToKeekOpensTheAppOrSaysItIsMissing() {
		// When nothing resolves a launcher intent for package com.keek, the button shows the
		// keek_not_installed toast.
		activity.findViewById(R.id.button_go_to).performClick();
		assertEquals(activity.getString(R.string.keek_not_installed), ShadowToast.getTextOfLatestToast());

		ResolveInfo keek = new ResolveInfo();
		keek.activityInfo = new ActivityInfo();
		keek.activityInfo.packageName = "com.keek";
		keek.activityInfo.name = "com.keek.Main";
		// Registering a launcher activity for com.keek makes the same click start it.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.keek"), keek);
		activity.findViewById(R.id.button_go_to).performClick();
		assertEquals("com.keek", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
	}

	@Test
	public void linkFromAnotherAppFillsTheUrlField() {
		// The manifest routes a viewed keek link to this activity, and starting with that intent
		// copies the link into the field unchanged, still using http.
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.keek.com/keek/abc"));
		assertEquals(KeekDownloaderActivity.class.getName(),
				activity.getPackageManager().resolveActivity(view, 0).activityInfo.name);
		activity = Robolectric.buildActivity(KeekDownloaderActivity.class, view).setup().get();
		assertEquals("http://www.keek.com/keek/abc", urlField().getText().toString());
	}
}
