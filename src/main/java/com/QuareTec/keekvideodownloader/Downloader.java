/*
 * Turns a user-supplied link into a saved video file in a folder on external storage, and reports
 * progress through a shared ActiveStats object. fetch drives the path: a link whose host is not
 * the site's is followed through HEAD redirects by getKeekUrl. The resulting page is fetched and
 * scanned tag by tag by getMetaContentUrl for a video address, and fetchContent downloads that
 * address and hands the body to saveToFile. fetch resets the counters, fetchContent sets the total
 * and saveToFile adds each chunk, so another thread can poll the same ActiveStats during a
 * download. Each HTTP request opens its own client and closes it in a finally block.
 */
package com.QuareTec.keekvideodownloader;

import android.net.Uri;
import android.net.http.AndroidHttpClient;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import net.htmlparser.jericho.Attributes;
import net.htmlparser.jericho.Segment;
import net.htmlparser.jericho.StartTag;
import net.htmlparser.jericho.StreamedSource;
import net.htmlparser.jericho.Tag;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.utils.URLEncodedUtils;

public class Downloader extends Thread {

	/**
	 * Progress counters written by the downloading code and read by other threads; the fields are
	 * volatile so readers see each new value without locking.
	 */
	static class ActiveStats {

		/**
		 * Holds the length reported by the video response, which HttpEntity gives as negative when
		 * unknown, and 0 before any response arrives.
		 */
		private volatile long totalBytes = 0;
		private volatile long downloadedBytes = 0;

		public long getTotalBytes() {
			return totalBytes;
		}

		public long getDownloadedBytes() {
			return downloadedBytes;
		}

	}

	private static final String TAG = Downloader.class.getSimpleName();
	/**
	 * Destination folder under the external storage root; saveToFile creates it on demand and
	 * refuses names that resolve outside it.
	 */
	private static final File PATH = new File(Environment.getExternalStorageDirectory(), "keek videos");

	private DownloaderService service = null;
	private ActiveStats stats = null;

	public Downloader(DownloaderService service, ActiveStats stats) {

		this.service = service;
		this.stats = stats;

	}

	/**
	 * Runs the whole download on the calling thread and returns the saved file. A link that does
	 * not lead to the site's page, or a page that yields no video address, fails with
	 * IllegalArgumentException; network and HTTP errors surface as IOException.
	 */
	public File fetch(String url) throws IOException, URISyntaxException{

		// Reset before any network work so a poller never shows figures left over from a previous
		// call on the same stats.
		stats.totalBytes = 0;
		stats.downloadedBytes = 0;


		// getKeekUrl returns null when no redirect led to the site, and the emptiness check below
		// turns that into the invalid-URL error.
		String keekUrl = isKeekUrl(url)? url : getKeekUrl(url);
		if(BuildConfig.DEBUG) Log.d(TAG, "keek url = " + keekUrl);
		if(TextUtils.isEmpty(keekUrl))
			throw new IllegalArgumentException(service.getString(R.string.not_valid_video_url));


		String contentUrl = getContentUrl(keekUrl);
		if(BuildConfig.DEBUG) Log.d(TAG, "content url : " + contentUrl);

		if(TextUtils.isEmpty(contentUrl))
			throw new IllegalArgumentException(service.getString(R.string.not_valid_video_url));

		return fetchContent(contentUrl);

	}

	/**
	 * Downloads the video at contentUrl, following 3xx responses by recursing with the Location
	 * value; each level closes its own client in its finally block.
	 */
	private File fetchContent(String contentUrl) throws IOException, URISyntaxException{

		AndroidHttpClient client = null;

		try {

			HttpGet get = new HttpGet(contentUrl);
			client = AndroidHttpClient.newInstance(null);

			HttpResponse resp = client.execute(get);
     
			StatusLine statusLine = resp.getStatusLine();
			int statusCode = statusLine.getStatusCode();

			if(300 <= statusCode && statusCode < 400){ // redirect
				Header locationHeader = resp.getFirstHeader("Location");

				if(locationHeader != null){
					String location = locationHeader.getValue();
					if(Uri.parse(location).getHost() == null){
						location = new URI(contentUrl).resolve(location).toString();
					}

					if(BuildConfig.DEBUG) Log.d(TAG, "content is moved to " + location);

					return fetchContent(location);
				}

			}

			// Reached for any non-200 status, including a 3xx that has no Location header.
			if(statusCode != HttpStatus.SC_OK) throw new IOException(statusLine.getReasonPhrase());

			Header[] contentTypeHeaders = resp.getHeaders("Content-Type");
			// A missing header yields an empty type, which then fails the video check below.
			String contentType = contentTypeHeaders.length > 0 ? contentTypeHeaders[0].getValue() : "";
			if(BuildConfig.DEBUG) Log.d(TAG, "content-type : " + contentType);

			// check content-type
			if(!contentType.toLowerCase().startsWith("video/")){
				throw new IOException(service.getString(R.string.not_valid_video_url));
			}

			// decide file name
			String filename = null;

			// 1. check content-dispostion header
			Header headerContentDisposition = resp.getFirstHeader("Content-Disposition");

			if(BuildConfig.DEBUG) Log.d(TAG, "content-dispostion header : " + headerContentDisposition);

			if(headerContentDisposition != null){
                
                final HeaderElement[] elements = headerContentDisposition.getElements();
                if(elements != null && elements.length > 0){
                    HeaderElement element = elements[0];
                    // Only the first element's plain filename parameter is used; other parameters
                    // are ignored.
                    NameValuePair filenameParam = element.getParameterByName("filename");
                    if(filenameParam != null){
                        filename = filenameParam.getValue();
                    }
                }
            }            
            
            // 2. try to fetch file name from content provide url.
			if(filename == null){
				Uri u = Uri.parse(contentUrl);
				List<String> paths = u.getPathSegments();
				
				String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(contentType);
				
				// Last path segment plus an extension from the MIME map; for example a path ending
				// in "clip" with type video/mp4 gives "clip.mp4", while a type the map does not
				// know leaves the segment unchanged.
				filename = paths.get(paths.size() - 1) + (extension != null ? "." + extension : ""); // add extension if possible.
			}
			
			HttpEntity entity = resp.getEntity();
			InputStream is = entity.getContent();
			
			// Set before the body is read so progress can be measured against it from the first
			// chunk.
			stats.totalBytes = entity.getContentLength();
			
			// The body is consumed here while the client is still open; the finally block closes
			// the client only after saveToFile returns.
			return saveToFile(filename, is);

		}finally{

			if(client != null) client.close();

		}

	}
	
	/**
	 * Streams is into a file under PATH and returns it; any failure deletes the partial file so no
	 * truncated video is left behind.
	 */
	private File saveToFile(String filename, InputStream is) throws IOException{
		
		File file = new File(PATH, filename);
		
		// Canonical paths resolve ".." and links, so a header name such as "../x.mp4" lands
		// outside the base and is rejected. The trailing separator stops a sibling folder whose
		// name merely starts with the same text from passing.
		String basePath = PATH.getCanonicalPath() + File.separator;
		if(!file.getCanonicalPath().startsWith(basePath)){
			throw new IOException("invalid file name : " + filename);
		}
		
		// If the directory still cannot be created, opening the file fails and the
		// FileNotFoundException is passed on to the caller.
		if(!PATH.exists()) PATH.mkdirs(); // ensure the path.
		
		boolean success = false;
	
		FileOutputStream output = null;
		
		try {
			
			output = new FileOutputStream(file);
			
			byte[] buff = new byte[4096];
			
			while(true){

				int c = is.read(buff);
				
				if(c != -1){
					
					output.write(buff, 0, c);
					// Counted after each write, so the figure never exceeds what has been handed
					// to the output stream.
					stats.downloadedBytes += c;
					
				}else{
					
					break;
				
				}
				
			}
			
			output.flush();
			
			// Set only after the whole body is written and flushed; the finally block relies on it
			// to decide whether to delete the file.
			success = true;
			return file;
			
		}catch(FileNotFoundException e){
			
			Log.w(TAG, e);
			throw e;
			
		}finally{
			
			if(output != null){
				
				try {
					
					output.close();
					
				}catch(IOException e){
					
					// A close failure is only logged, so a file already flushed and marked
					// successful is still returned.
					Log.w(TAG, e);
					
				}
				
			}
			
			if(!success){
				
				file.delete();
			
			}
			
		}
		
	}

	/**
	 * True when the lowercased host ends with the site's domain, so subdomains match; a URL with
	 * no host, such as a bare path, is never accepted.
	 */
	private static boolean isKeekUrl(String url){

		Uri u = Uri.parse(url);
		String host = u.getHost();
		if(host != null) host = host.toLowerCase();
		return host != null && host.endsWith("keek.com");

	}


	/**
	 * Follows redirects from a short link with HEAD requests, one new client per hop, until a
	 * Location points at the site. It returns that URL, or null when a response is not a redirect
	 * with Location, or after 11 redirects that never reach the site.
	 */
	private static String getKeekUrl(String url) throws IOException{       

		String shortUrl = url;
		String longUrl = null;
		int redirectCounter = 0;

		while(true){

			AndroidHttpClient client = null;

			try{

				HttpHead head = new HttpHead(shortUrl);
				client = AndroidHttpClient.newInstance(null);

				HttpResponse resp = client.execute(head);
				StatusLine statusLine = resp.getStatusLine();
				int statusCode = statusLine.getStatusCode();
				
				if(300 <= statusCode && statusCode <= 399 && resp.containsHeader("Location")){ // redirect

					Header[] locationHeaders = resp.getHeaders("Location");
					// Only the first Location header is followed; a relative value is resolved
					// against the URL just requested.
					String location = locationHeaders[0].getValue();
					if(Uri.parse(location).getHost() == null){
						location = URI.create(shortUrl).resolve(location).toString();
					}

					if(isKeekUrl(location)){ // keek url.

						longUrl = location;
						break;

					}else{ // try to fetch next url

						shortUrl = location;

					}

				}else{

					break;

				}

			}finally{

				if(client != null) client.close();

			}

			redirectCounter ++;

			if(redirectCounter > 10){
				Log.w(TAG, "seems too many redirects... abort");
				break;
			}

		}

		return longUrl;

	}


	private static String getContentUrl(String url) throws IOException, URISyntaxException{

		// try meta.
		return getMetaContentUrl(url);

	}



	/**
	 * GETs the page, following redirects recursively, and streams its HTML through the parser,
	 * returning the last video address found or null.
	 */
	private static String getMetaContentUrl(String url) throws IOException, URISyntaxException{

		String contentUrl = null;

		AndroidHttpClient client = null;

		try {

			HttpGet get = new HttpGet(url);
			client = AndroidHttpClient.newInstance(null);

			HttpResponse resp = client.execute(get);     
			StatusLine statusLine = resp.getStatusLine();
			int statusCode = statusLine.getStatusCode();

			if(300 <= statusCode && statusCode < 400){ // redirect
				Header locationHeader = resp.getFirstHeader("Location");

				if(locationHeader != null){
					String location = locationHeader.getValue();
					
					Uri redirectUrl = Uri.parse(location);
					
					if(redirectUrl.getHost() == null){
						location = new URI(url).resolve(location).toString();
					}
					
					if(BuildConfig.DEBUG) Log.d(TAG, "redirecting to : " + location);
					
					return getMetaContentUrl(location);
				}

			}

			if(statusCode != HttpStatus.SC_OK) throw new IOException(statusLine.getReasonPhrase());

			HttpEntity entity = resp.getEntity();
			InputStream html = entity.getContent();

			// Tags are read in document order and each match overwrites contentUrl, so with
			// several sources the latest in the document wins; the og:video:url property only
			// applies once an earlier match exists.
			for(final Segment s : new StreamedSource(html)){

				if(s instanceof StartTag){

					Tag t = (Tag)s;
					String tagName = t.getName();
					Attributes attributes = t.parseAttributes();

					if(attributes != null){

						if("meta".equalsIgnoreCase(tagName)){

							if("twitter:player:stream".equalsIgnoreCase(attributes.getValue("name"))){
								contentUrl = attributes.getValue("content");
							}

							// og:video:url replaces an already found url unless it is a facebook or embed url
							if(!TextUtils.isEmpty(contentUrl)
									&& "og:video:url".equalsIgnoreCase(attributes.getValue("property"))){
								String videoUrl = attributes.getValue("content");
								if(videoUrl.indexOf("facebook") < 0 && videoUrl.indexOf("embed") < 0){
									contentUrl = videoUrl;
								}
							}

						}else if("param".equalsIgnoreCase(tagName)){

							if("movie".equalsIgnoreCase(attributes.getValue("name"))){

								String videoUrl = attributes.getValue("value");

								if(!TextUtils.isEmpty(videoUrl)){

									try {
										URI uri = new URI(videoUrl);
										List<NameValuePair> list = URLEncodedUtils.parse(uri, null);
										for(NameValuePair nvp : list){
											if("video_url".equals(nvp.getName())){
												contentUrl = nvp.getValue();
											}
										}

									} catch (URISyntaxException e) {

										Log.w(TAG, e);

									}

								}

							}	

						}else if("div".equalsIgnoreCase(tagName)){

							// A div carrying this data attribute gives the video address directly.
							String videoUrl = attributes.getValue("data-video-file");

							if(!TextUtils.isEmpty(videoUrl)){

								contentUrl = videoUrl;

							}	

						}



					}

				}

			}

		}finally{

			if(client != null) client.close();

		}

		return contentUrl;

	}


}
