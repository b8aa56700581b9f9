/*
 * Checks the Downloads tab, which lists the files in the keek videos folder. Each test starts with
 * two empty files, a.mp4 and b.mp4, and builds the activity without creating it, so a test can
 * prepare the folder or the cache first. start then sets the activity up and waits for both rows.
 * Rows are looked up by name, and menu items are fired by calling the popup's listener directly.
 */
package com.QuareTec.keekvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class DownloadsFragmentTest {

	private File dir;
	private ActivityController<KeekDownloaderActivity> controller;
	private KeekDownloaderActivity activity;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		dir = AppHost.videosDir();
		dir.mkdirs();
		new File(dir, "a.mp4").createNewFile();
		new File(dir, "b.mp4").createNewFile();
		AppHost.bindService();
		controller = Robolectric.buildActivity(KeekDownloaderActivity.class);
		activity = controller.get();
		list = null;
	}

	private void start() throws Exception {
		controller.setup();
		list = (ListView) activity.findViewById(R.id.listView_videos);
		// The rows appear after background work, so the looper is run until both are there.
		AppHost.idleUntil(() -> list.getChildCount() == 2);
	}

	private View row(String name) {
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (name.equals(((TextView) row.findViewById(R.id.textView_video_name)).getText().toString())) return row;
		}
		return null;
	}

	private Object thumb(String name) {
		return ((ImageView) row(name).findViewById(R.id.imageView_thumb)).getDrawable();
	}

	private void menu(String name, int item) throws Exception {
		row(name).findViewById(R.id.imageButton_menu).performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
		AppHost.idleUntil(() -> true);
	}

	/**
	 * Native graphics mode lets Bitmap.compress write a real JPEG for the cached thumbnail.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void listsTheSavedVideosWithThumbnails() throws Exception {
		// Gives a.mp4 a ready thumbnail in the cache, named after the video plus .jpg. Gives b.mp4
		// metadata and a frame at 1,000,000 µs, which is 1 s into its 2,000 ms, so b's thumbnail
		// is drawn from the video and then cached as b.mp4.jpg.
		Bitmap frame = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(new File(activity.getCacheDir(), "a.mp4.jpg"))) {
			frame.compress(Bitmap.CompressFormat.JPEG, 100, out);
		}
		String b = new File(dir, "b.mp4").getAbsolutePath();
		ShadowMediaMetadataRetriever.addMetadata(b, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "8");
		ShadowMediaMetadataRetriever.addMetadata(b, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "8");
		ShadowMediaMetadataRetriever.addMetadata(b, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
		ShadowMediaMetadataRetriever.addFrame(b, 1000000, frame);

		// Threads that were alive before start are excluded later, so only threads the tab creates
		// are counted.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		start();
		AppHost.idleUntil(() -> thumb("a.mp4") != null && thumb("b.mp4") != null);
		assertTrue(new File(activity.getCacheDir(), "b.mp4.jpg").exists());

		controller.pause();
		// A file added while paused shows up on resume; with no metadata it gets no thumbnail and
		// nothing is cached for it.
		new File(dir, "c.mp4").createNewFile();
		controller.resume();
		AppHost.idleUntil(() -> list.getChildCount() == 3);
		Set<String> names = new HashSet<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			names.add(((TextView) list.getChildAt(i).findViewById(R.id.textView_video_name)).getText().toString());
		}
		assertEquals(Set.of("a.mp4", "b.mp4", "c.mp4"), names);
		AppHost.idleUntil(() -> true);
		assertNull(thumb("c.mp4"));
		assertFalse(new File(activity.getCacheDir(), "c.mp4.jpg").exists());

		controller.pause();
		// Removing the folder itself empties the list rather than making it fail.
		for (File f : dir.listFiles()) f.delete();
		dir.delete();
		controller.resume();
		AppHost.idleUntil(() -> list.getChildCount() == 0);

		// Exactly one new thread named async-thread serves the thumbnails, and it must end within
		// 1 s of the activity being destroyed.
		Set<Thread> thumbThreads = new HashSet<>(Thread.getAllStackTraces().keySet());
		thumbThreads.removeIf(t -> before.contains(t) || !"async-thread".equals(t.getName()));
		assertEquals(1, thumbThreads.size());
		controller.pause().stop().destroy();
		Thread thumbThread = thumbThreads.iterator().next();
		thumbThread.join(1000);
		assertFalse(thumbThread.isAlive());
	}

	@Test
	public void tappingARowPlaysTheVideo() throws Exception {
		start();
		View row = row("b.mp4");
		list.performItemClick(row, list.getPositionForView(row), 0);
		Intent play = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals(Uri.fromFile(new File(dir, "b.mp4")), play.getData());
		assertEquals("video/*", play.getType());
	}

	@Test
	public void shareSendsTheFileWithItsType() throws Exception {
		new File(dir, "b.mp4").renameTo(new File(dir, "b.unknown"));
		start();
		menu("a.mp4", R.id.item_share);
		// The started activity is a chooser, and the ACTION_SEND intent sits in its EXTRA_INTENT.
		Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("video/mp4", send.getType());
		assertEquals(Uri.fromFile(new File(dir, "a.mp4")), send.getParcelableExtra(Intent.EXTRA_STREAM));

		menu("b.unknown", R.id.item_share);
		send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("video/*", send.getType());
	}

	@Test
	public void deleteAsksFirst() throws Exception {
		start();
		// Delete asks for confirmation first: the negative button keeps the file, and the positive
		// one removes both the file and its row.
		menu("a.mp4", R.id.item_delete);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.delete_this_file), shadowOf(confirm).getMessage().toString());
		confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		AppHost.idleUntil(() -> true);
		assertTrue(new File(dir, "a.mp4").exists());

		menu("a.mp4", R.id.item_delete);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHost.idleUntil(() -> list.getChildCount() == 1);
		assertFalse(new File(dir, "a.mp4").exists());
		assertNotNull(row("b.mp4"));
	}
}
