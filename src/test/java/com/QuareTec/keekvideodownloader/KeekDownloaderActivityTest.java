/*
 * Smoke test of the launcher: with the service bindable, the set-up activity has a two-page pager
 * and the controls of both tabs, with the Paste button labelled Paste.
 */
package com.QuareTec.keekvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.view.ViewPager;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeekDownloaderActivityTest {

	@Test
	public void launcherShowsBothTabs() {
		AppHost.bindService();
		KeekDownloaderActivity activity = Robolectric.setupActivity(KeekDownloaderActivity.class);

		ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
		assertEquals(2, pager.getAdapter().getCount());
		assertNotNull(activity.findViewById(R.id.editText_url));
		assertEquals("Paste", ((Button) activity.findViewById(R.id.button_paste)).getText().toString());
		assertNotNull(activity.findViewById(R.id.button_download));
		assertNotNull(activity.findViewById(R.id.button_go_to));
		// The list from page 1 is found because the pager also creates the page next to the one
		// shown.
		assertNotNull(activity.findViewById(R.id.listView_videos));
	}
}
