/*
 * Hosts the app's two screens in a swipeable pager, with page 0 as the Download tab and page 1 as
 * the list of saved downloads. It also creates, in onCreate, the interstitial ad that showAd
 * displays.
 */
package com.QuareTec.keekvideodownloader;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.google.android.gms.ads.InterstitialAd;

/**
 * Launcher activity. Its ViewPager holds the Download tab and the Downloads tab.
 */
public class KeekDownloaderActivity extends FragmentActivity {

	private InterstitialAd interstitialAd = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		interstitialAd = new InterstitialAd(this);

		ViewPager pager = (ViewPager) findViewById(R.id.view_pager);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public Fragment getItem(int position) {
				// Any position other than 0 yields the downloads list, and getCount keeps
				// positions to 0 and 1.
				return position == 0 ? new DownloaderFragment() : new DownloadsFragment();
			}

			@Override
			public int getCount() {
				return 2;
			}
		});
	}

	public void showAd() {
		interstitialAd.show();
	}
}
