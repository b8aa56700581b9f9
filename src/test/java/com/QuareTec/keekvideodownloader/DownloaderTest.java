/*
 * Calls Downloader.fetch directly, with a downloader built on a created but unbound
 * DownloaderService and fresh ActiveStats. The tests check which URL in a page gets downloaded and
 * what the saved file is named. Every path under /files/ answers with video bytes typed video/mp4.
 */
package com.QuareTec.keekvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.net.URLEncoder;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloaderTest {

	private TestServer server;
	private Downloader downloader;
	private int pages = 0;

	@Before
	public void setUp() throws Exception {
		AppHost.videosDir();
		server = new TestServer();
		server.answer("/files/", 200, "video bytes", "Content-Type", "video/mp4");
		DownloaderService service = Robolectric.buildIntentService(DownloaderService.class, null).create().get();
		downloader = new Downloader(service, new Downloader.ActiveStats());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private String video(String name) {
		return server.url("www.keek.com", "/files/" + name);
	}

	/** Serves html as a keek page and returns the name of the file its download is saved as. */
	private String savedName(String html) throws Exception {
		// Each page gets a new path, /page1, /page2 and so on, because the server cannot register
		// the same context path twice.
		String path = "/page" + (++pages);
		server.answer(path, 200, "<html><head>" + html + "</head></html>");
		return downloader.fetch(server.url("www.keek.com", path)).getName();
	}

	@Test
	public void theLastVideoUrlInThePageWins() throws Exception {
		// Later sources in the page win: og:video:url overrides twitter, and a data-video-file div
		// overrides twitter. An og URL on another host is skipped, an og tag alone is rejected,
		// and a URL-encoded video_url in a movie param is used.
		String twitter = "<meta name=\"twitter:player:stream\" content=\"" + video("twitter") + "\">";
		assertEquals("twitter.mp4", savedName(twitter));
		assertEquals("og.mp4", savedName(twitter + "<meta property=\"og:video:url\" content=\"" + video("og") + "\">"));
		assertEquals("twitter.mp4", savedName(twitter
				+ "<meta property=\"og:video:url\" content=\"https://www.facebook.com/v/x\">"));
		assertThrows(IllegalArgumentException.class,
				() -> savedName("<meta property=\"og:video:url\" content=\"" + video("og") + "\">"));
		assertEquals("param.mp4", savedName("<object><param name=\"movie\" value=\"https://www.keek.com/p.swf?id=1&video_url="
				+ URLEncoder.encode(video("param"), "UTF-8") + "\"></object>"));
		assertEquals("div.mp4", savedName(twitter + "<div data-video-file=\"" + video("div") + "\"></div>"));
	}

	@Test
	public void contentDispositionNamesTheFile() throws Exception {
		// A Content-Disposition filename is used as given, including its space.
		server.answer("/named/", 200, "video bytes", "Content-Type", "video/mp4",
				"Content-Disposition", "attachment; filename=\"my clip.mp4\"");
		String page = "<meta name=\"twitter:player:stream\" content=\"" + server.url("www.keek.com", "/named/abc") + "\">";
		assertEquals("my clip.mp4", savedName(page));
	}

	@Test
	public void shortLinksGiveUpAfterElevenRequests() {
		AtomicInteger requests = new AtomicInteger();
		// Every request redirects to a new /r/ path and counts itself, which makes an endless
		// chain. fetch stops with IllegalArgumentException after 11 requests, the first one plus
		// ten redirects.
		server.handle("/r/", ex -> TestServer.send(ex, 302, new byte[0],
				"Location", server.url("short.link", "/r/" + requests.incrementAndGet())));
		assertThrows(IllegalArgumentException.class, () -> downloader.fetch(server.url("short.link", "/r/0")));
		assertEquals(11, requests.get());
	}
}
