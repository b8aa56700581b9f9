/*
 * Screen that takes a video link, starts the download service with it and shows progress and
 * outcome. A download click normalises the typed URL to https; download then starts
 * DownloaderService with that URL and shows a BusyDialog tagged "busy". While resumed, the
 * fragment is bound to the service; the binder goes into a static field that BusyDialog polls each
 * second. The binder also gets this fragment as callback, and its result methods hop to the UI
 * thread to replace the busy panel with a result dialog.
 */
package com.QuareTec.keekvideodownloader;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

public class DownloaderFragment extends Fragment implements View.OnClickListener, 
		DownloaderService.DownloaderCallback, ClipboardManager.OnPrimaryClipChangedListener{

	/**
	 * Progress panel that redraws itself from localBinder's stats on a UI-thread Handler; polling
	 * starts in onStart and stops in onStop.
	 */
	public static class BusyDialog extends DialogFragment{
		
		
		private View v = null;

		private Handler uiHandler = null;
		private Runnable runnable = new Runnable() {
			
			@Override
			public void run() {
				
				updateProgress();
				
			}
		};

		public BusyDialog() {

			super();
			setShowsDialog(false); // disable normal dialog behavior... we create our own.

			setStyle(STYLE_NO_TITLE, 0);
			
			setCancelable(false);

		}

		@Override
		public View onCreateView(LayoutInflater inflater,
				ViewGroup container, Bundle savedInstanceState) {

			Dialog d = getDialog();

			// getDialog() returns null when the fragment is not shown as a dialog, which the
			// constructor sets up, so the guard avoids a null dereference.
			if(d != null){

				d.setCanceledOnTouchOutside(false);				

			}
			
			uiHandler = new Handler();
			
			v = inflater.inflate(R.layout.busy_dialog, container, false);
			
			return v;
		}	

		@Override
		public void onStart() {
			super.onStart();
			
			// The first update runs almost at once; later ones are scheduled by updateProgress
			// itself.
			uiHandler.postDelayed(runnable, 10);
			
		}

		@Override
		public void onStop() {
			super.onStop();

			// Removes any pending update so the loop does not touch the view while the fragment is
			// stopped.
			uiHandler.removeCallbacks(runnable);
			
		}

		@Override
		public void onDestroyView() {

			Dialog d = getDialog();

			// keep a retained dialog from being dismissed along with its view
			if ((d != null) && getRetainInstance()) {

				d.setDismissMessage(null);

			}

			super.onDestroyView();

		}



		/**
		 * Refreshes text, bar and counters, then reposts itself after one second. When no service
		 * is bound it does neither, so polling stops until the next onStart.
		 */
		final void updateProgress(){
			
			if(localBinder != null){
			
				DownloaderService.DownloadStats stats = localBinder.getStats();
			
				TextView textViewProgress = (TextView) v.findViewById(R.id.textView_progress);
				
				textViewProgress.setText(R.string.downloading);
				
				// Divided in double so the ratio is not truncated before scaling; 512000 of
				// 2048000 bytes gives 0.25 × 100 = 25. A total of 0 or less, as for an unknown
				// length, shows 0.
				int percent = stats.getTotalBytes() > 0 ? (int)(((double)stats.getDownloadedBytes() / stats.getTotalBytes()) * 100) : 0;
				
				ProgressBar bar = (ProgressBar)v.findViewById(R.id.progressBar1);
				bar.setProgress(percent);
				
				TextView textViewPercent = (TextView) v.findViewById(R.id.textView_percent);
				textViewPercent.setText(percent + "%");
				
				TextView textViewBytes = (TextView)v.findViewById(R.id.textView_bytes);
				// Shown in whole KiB by integer division, so the same example reads "500 / 2000".
				textViewBytes.setText((stats.getDownloadedBytes() / 1024) + " / " + (stats.getTotalBytes() / 1024));
				
				uiHandler.postDelayed(runnable, 1000);
				
			}
			
		}
		
	}

	/**
	 * Static so the nested BusyDialog can read it; it is set on connection and cleared on
	 * disconnection, and updateProgress checks it for null.
	 */
	private static DownloaderService.LocalBinder localBinder = null;

	private KeekDownloaderActivity activity = null;

	private ViewGroup v = null;
	private EditText editUrl = null;
	private Button pasteButton = null;
	
	private ServiceConnection serviceConnection = new ServiceConnection(){

		@Override
		public void onServiceConnected(ComponentName componentName, IBinder binder) {

			localBinder = (DownloaderService.LocalBinder)binder;
			localBinder.setActivity(activity);
			localBinder.setCallback(DownloaderFragment.this);

		}

		@Override
		public void onServiceDisconnected(ComponentName name) {

			localBinder = null;

		}

	};  
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		this.activity = (KeekDownloaderActivity)activity;
	}

    @Override
    public void onPause() {
        super.onPause();

        // Clears the callback set in onServiceConnected before unbinding; the next onResume binds
        // again and the new connection sets it back.
        if(localBinder != null){

            localBinder.setCallback(null);

        }

        activity.unbindService(serviceConnection);
        
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
        	ClipboardManager cm = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        	cm.removePrimaryClipChangedListener(this);
        }
        
    }



    @Override
    public void onResume() {
        super.onResume();
        
        Intent service = new Intent(activity, DownloaderService.class);
        // Bound on every resume and unbound on every pause, so the binding lasts only while the
        // fragment is in the foreground.
        activity.bindService(service, serviceConnection, Context.BIND_AUTO_CREATE);
        
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
        	ClipboardManager cm = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        	cm.addPrimaryClipChangedListener(this);
        	// Called directly so the paste button matches the current clipboard instead of waiting
        	// for the next change.
        	onPrimaryClipChanged();
        }
        
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		v = (ViewGroup) inflater.inflate(R.layout.tab_downloader, container, false);
		
		Button downloadButton = (Button) v.findViewById(R.id.button_download);
		downloadButton.setOnClickListener(this);
		
		Button goToKeekButton = (Button)v.findViewById(R.id.button_go_to);
		goToKeekButton.setOnClickListener(this);
		
		pasteButton = (Button)v.findViewById(R.id.button_paste);
		pasteButton.setOnClickListener(this);
		
		editUrl = (EditText)v.findViewById(R.id.editText_url);
		
		// Runs after inflation because handleIntent writes into the URL field of this view.
		handleIntent(activity.getIntent());
		
		return v;
		
	}



	@Override
	public void onClick(View v) {

		switch(v.getId()){
		
		case R.id.button_paste:
			
			paste();
			break;
			
		case R.id.button_go_to:

			goToKeek();
			break;
			
		case R.id.button_download:

			EditText edit = (EditText) this.v.findViewById(R.id.editText_url);
			String url = edit.getText().toString();

			if(TextUtils.isEmpty(url)){

				toast(getString(R.string.please_input_url));

			}else{

				Uri uri = Uri.parse(url);
				String scheme = uri.getScheme();

				if(TextUtils.isEmpty(scheme)){

					url =  "https://" + url;

				}else if("http".equalsIgnoreCase(scheme)){

					url = "https://" + url.substring(7); // 7 = len of "http://"

				}else if(!"https".equalsIgnoreCase(scheme)){

					toast(getString(R.string.please_input_valid_url));
					return;

				}

				// The field is cleared only once the URL has been accepted.
				edit.setText(null);
				download(url);

			}
			break;

		}

	}

	/**
	 * Copies the data URL of a VIEW intent into the URL field; intents with other actions leave
	 * the field unchanged.
	 */
	public void handleIntent(Intent intent){

		final String action = intent.getAction();

		if(Intent.ACTION_VIEW.equals(action)){

			String url = intent.getDataString();

			// we handled this intent, and show URL string to user.
			EditText edit = (EditText) v.findViewById(R.id.editText_url);
			edit.setText(url);

		}

	}
	
	private void paste(){
		
		// Uses the clip-data API on API 11 and later, and the older text clipboard below it.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			
			paste11();
			
		}else{
			
			android.text.ClipboardManager cm = (android.text.ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            if(cm.hasText()){

                editUrl.setText(cm.getText());

            }
			
		}
		
	}
	
	@SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void paste11(){
		
		ClipboardManager cm = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            // Only the first clip item is pasted.
            if(cm.hasPrimaryClip() && cm.getPrimaryClip().getItemCount() != 0){

                editUrl.setText(cm.getPrimaryClip().getItemAt(0).getText());

            }
			
	}
	
	/**
	 * Each call starts the service with the URL as intent data and adds a new busy panel under the
	 * tag that dismissBusyDialog looks up.
	 */
	private void download(String url){
		
		Intent intent = new Intent(activity, DownloaderService.class);
        intent.setData(Uri.parse(url));
        activity.startService(intent);

        BusyDialog d = new BusyDialog();
        d.show(getFragmentManager(), "busy");
        
	}
	
	
	private void dismissBusyDialog(){
		
		Fragment f = getFragmentManager().findFragmentByTag("busy");
		
		if(f instanceof DialogFragment){
			
			DialogFragment d = (DialogFragment)f;
			
			d.dismiss();
			
		}
		
	}
	
	@Override
	public void downloadFinished(final File file) {

		// Posted to the UI thread because the dialog and fragment work in showSuccessDialog must
		// run there, whatever thread calls this.
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				
				showSuccessDialog(file);
				
			}
		});
		
	}

	@Override
	public void downloadError(final String url, final Exception e) {
		
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				
				showErrorDialog(url, e);
				
			}
		});
		
	}

	/**
	 * Retry repeats download with the same URL, starting the service again and showing a fresh
	 * busy panel.
	 */
	private void showErrorDialog(final String url, Exception e){
		
		dismissBusyDialog();
		
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(R.string.failed_download_video);
		builder.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {

				download(url);
				
			}
		});
		builder.setNegativeButton(R.string.close, null);
		
		builder.show();
		
	}
	
	private void showSuccessDialog(final File file){
		
		dismissBusyDialog();
		
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(R.string.the_video_downloaded);
		builder.setPositiveButton(R.string.play_video, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				if(DownloaderFragment.this.activity != null){
					
					DownloaderFragment.this.activity.showAd();
					
				}
				
				Intent intent = new Intent(Intent.ACTION_VIEW);					
				intent.setDataAndType(Uri.fromFile(file), "video/*");
				startActivity(intent);					
				
			}
		});
		builder.setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				if(DownloaderFragment.this.activity != null){
					
					DownloaderFragment.this.activity.showAd();
					
				}
				
			}
		});
		
		builder.show();				
		
	}
	
	private void goToKeek(){
		
		try{

			// A null launch intent means the package is not installed; a RuntimeException here is
			// reported the same way.
			Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage("com.keek");

			if(intent == null){

				toast(getActivity().getString(R.string.keek_not_installed));

			}else{ // found!               
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getActivity().startActivity(intent);
			}

		}catch(RuntimeException e){

			toast(getActivity().getString(R.string.keek_not_installed));

		}
		
	}
	
	private void toast(String msg){
        Toast t = Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG);
        t.show();
	}

	@SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onPrimaryClipChanged() {
		
    	ClipboardManager cm = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
    	
    	// Enabled only when the clipboard has at least one item and its description lists plain
    	// text. Below API 11 this method is never called, so the button keeps its initial state.
    	pasteButton.setEnabled(cm.hasPrimaryClip() && cm.getPrimaryClip().getItemCount() > 0 &&
    			cm.getPrimaryClip().getDescription().hasMimeType("text/plain"));
    	
    }
	
}
