/*
 * Lists the files in the keek videos folder of external storage and shows them in a list with
 * video thumbnails. A loader scans the folder in the background and fills the files list that
 * VideoListAdapter reads, and the scan runs again on resume and after a delete. ThumbLoader jobs,
 * queued per row on a separate HandlerThread, make the thumbnails. Tapping a row opens the video,
 * and each row's menu button offers share or delete.
 */
package com.QuareTec.keekvideodownloader;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class DownloadsFragment extends Fragment 
	implements
		AdapterView.OnItemClickListener,
		View.OnClickListener {

	private static final String TAG = DownloadsFragment.class.getSimpleName();
	/**
	 * Identifies the single loader this fragment uses; pause, resume and delete look it up by this
	 * id.
	 */
	private static final int LOAD_VIDEOS = 1001001010;
	private static final File PATH = new File(
        Environment.getExternalStorageDirectory(), "keek videos");

    private KeekDownloaderActivity activity = null;
    private ViewGroup v = null;

    private ArrayList<File> files = new ArrayList<File>();
	private VideoListAdapter adapter = null;

	private Handler asyncHandler = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		HandlerThread t = new HandlerThread("async-thread");
		t.start();
		asyncHandler = new Handler(t.getLooper());

		getLoaderManager().initLoader(LOAD_VIDEOS, null, new LoaderManager.LoaderCallbacks<File[]>() {
			@Override
			public Loader<File[]> onCreateLoader(int id, Bundle data) {
				
				// activity is already set here, because onAttach runs before onCreate.
				AsyncTaskLoader<File[]> loader = new AsyncTaskLoader<File[]>(activity) {
					@Override
					public File[] loadInBackground() {  								    				      	
				  		// listFiles returns null when the folder does not exist or cannot be read,
				  		// and onLoadFinished treats that as an empty list.
				  		return PATH.listFiles();  	
					}  	
				};
				
				return loader;
			}	

			@Override
			public void onLoadFinished(Loader<File[]> loader, File[] data) {
				// Rebuilds the list from scratch so deleted files disappear; a null result leaves
				// it empty.
				files.clear();
		    	
		    	if (data != null) {
		    		for (File f : data) {
		    			files.add(f);
		    		}
		    	}
		    	adapter.notifyDataSetChanged();
		    }
		
			@Override
			public void onLoaderReset(Loader<File[]> loader) {
				files.clear();
		    	adapter.notifyDataSetInvalidated();
			}
		});
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (KeekDownloaderActivity) activity;
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		v = (ViewGroup) inflater.inflate(R.layout.tab_donwloads, container, false);
		
		ListView list = (ListView) v.findViewById(R.id.listView_videos);
        list.setOnItemClickListener(this);
        adapter = new VideoListAdapter();
        list.setAdapter(adapter);
                			
		return v;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
	}
	
	
	@Override
	public void onStop() {
		super.onStop();	
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Ends the thumbnail thread started in onCreate.
		asyncHandler.getLooper().quit();
	}
	
	@Override
    public void onPause() {
		super.onPause();
		
		// Resetting on pause drops the loaded array and, through onLoaderReset, empties the list
		// until onResume loads it again.
		getLoaderManager().getLoader(LOAD_VIDEOS).reset();
	}
	
	@Override
	public void onResume() {
	    super.onResume();
	    
	    // forceLoad scans the folder again each time the fragment resumes, so files saved while it
	    // was paused show up.
	    getLoaderManager().getLoader(LOAD_VIDEOS).forceLoad();
	}	 
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		File file = (File) adapter.getItem(position);
		
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The generic video type lets any installed player offer to open the file.
		intent.setDataAndType(Uri.fromFile(file), "video/*");
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.imageButton_menu) {
			// The button's tag holds the row's File, set in getView.
			final File f = (File) v.getTag();
			
			PopupMenu pop = new PopupMenu(activity, v);
			pop.inflate(R.menu.popup);
			pop.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
				
				@Override
				public boolean onMenuItemClick(MenuItem item) {

					int id = item.getItemId();
					if (id == R.id.item_share) {
						Uri uri = Uri.fromFile(f);
						Intent intent = new Intent(Intent.ACTION_SEND);
						
						MimeTypeMap mimeMap = MimeTypeMap.getSingleton();
						// For a file named clip.mp4 the extension is mp4; an extension the map
						// does not know yields null, and the fallback below keeps the share typed
						// as video.
						String type = mimeMap.getMimeTypeFromExtension(
								MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
						
						if (TextUtils.isEmpty(type)) {
							type = "video/*";
						}
						
						intent.setType(type);
						intent.putExtra(Intent.EXTRA_STREAM, uri);
						intent = Intent.createChooser(intent, activity.getString(R.string.share));
						startActivity(intent);
					}
					else if (id == R.id.item_delete) {
						delete(f);
					}
					
					return false;
				}
			});
			
			pop.show();
		}		
	}
	
	private void delete(final File f) {
		AlertDialog.Builder b = new AlertDialog.Builder(this.activity);
		b.setMessage(R.string.delete_this_file);
		b.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				f.delete();

				// Scans the folder again so the deleted file leaves the list.
				getLoaderManager().getLoader(LOAD_VIDEOS).forceLoad();
			}
		});
		
		b.setNegativeButton(R.string.cancel, null);
		
		b.show();
	}
	
	class VideoListAdapter extends BaseAdapter {

        @Override
        public int getCount() {

            return files.size();
        }

        @Override
        public Object getItem(int position) {
            return files.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View v = null;
            // A recycled view is reused only if it has the name field of the list-item layout;
            // otherwise a fresh row is inflated.
            if (convertView != null && convertView.findViewById(R.id.textView_video_name) != null) {
                v = convertView;
            }
            else {
                v = View.inflate(activity, R.layout.downloads_list_item, null);
            }
            
            File f = (File) getItem(position);
            
            TextView tv = (TextView) v.findViewById(R.id.textView_video_name);
            tv.setText(f.getName());
            
            // The row view tags its pending thumbnail job so it is cancelled when the row is reused
            View token = v;
            
            ImageView iv = (ImageView) v.findViewById(R.id.imageView_thumb);
            // Clears the previous file's thumbnail so a recycled row does not show it while the
            // new one loads.
            iv.setImageURI(null);
            // Cancels any job still pending for this row, then queues the new one 50 ms ahead. A
            // row rebound within those 50 ms, as in fast scrolling, never starts the stale job.
            asyncHandler.removeCallbacksAndMessages(token);
            asyncHandler.postAtTime(new ThumbLoader(iv, f), 
            		token, SystemClock.uptimeMillis() + 50);
            
            ImageButton b = (ImageButton) v.findViewById(R.id.imageButton_menu);
            // Tags the menu button with this row's file so onClick knows which file to share or
            // delete.
            b.setTag(f);
            b.setOnClickListener(DownloadsFragment.this);

            return v;
        }          
    }	
	
	/**
	 * Runs on the async thread and caches each thumbnail as a JPEG in the app's cache folder, so
	 * later binds of the same file skip decoding the video.
	 */
	class ThumbLoader implements Runnable {
		private ImageView iv = null;
		private File videoFile = null;
		
		public ThumbLoader(ImageView iv, File videoFile) {
			this.iv = iv;
			this.videoFile = videoFile;
		}
		
		@Override
		public void run() {
			// The cache name is the video's file name plus .jpg, so clip.mp4 becomes clip.mp4.jpg.
			String thumbname = videoFile.getName() + ".jpg";
			final File thumbFile = new File(iv.getContext().getCacheDir(), thumbname);
			
			if (!thumbFile.exists()) {
				Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(
						videoFile.getAbsolutePath(), MediaStore.Video.Thumbnails.MICRO_KIND);
				
				// createVideoThumbnail returns null when no frame can be read. Nothing is cached
				// in that case, so the next bind tries again.
				if (bitmap == null) {
					return;
				}

				FileOutputStream out = null;
				boolean success = false;
				try {
					out = new FileOutputStream(thumbFile);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
					success = true;
				}
				catch (FileNotFoundException e) {
					Log.w(TAG, e);
				}
				finally {
					if (out != null) {
						try {
							out.close();
						} catch (IOException e) {
							Log.w(TAG, e);
						}
					}
					
					// Deleting a partly written file keeps exists() from finding a broken JPEG on
					// the next run.
					if (!success) {
						thumbFile.delete();
					}
				}
			}

			if (thumbFile.exists()) {
				// Views may only be changed on the UI thread, so the image is set through the
				// view's own message queue.
				iv.post(new Runnable() {					
					@Override
					public void run() {
						iv.setImageURI(Uri.fromFile(thumbFile));	
					}
				});
			}
		}
	}
}
