/*
 * Runs the app's start screen: an ad banner and interstitial, rate and start buttons, and three
 * sections filled from remote endpoints. These are a grid of static app links, a pulsing icon for
 * a new app and a looping "talking" icon animation. onCreate sets up images and ads, and only when
 * a network is connected starts LoadSectionTwoTask, LoadSectionOneTask and LoadRandomItemsTask.
 * The static loaders post the app's package name to frontUrl, oneAppUrl or talkingUrl, turn the
 * data array into AppModel entries on the page's lists, and the show methods bind those lists to
 * views. A close-dialog receiver is registered in onCreate and unregistered in onDestroy, and Back
 * leads to ExitActivity.
 */
package com.cyvano.apps.dance.krishna;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirstPage extends Activity {
	Context context;
	GridView gridView;
	FixAppLinkViewHolder holder;
	/**
	 * Public and static, so it is shared by every FirstPage instance and can be changed by other
	 * classes.
	 */
	public static int clickCount = 0;
	ArrayList drawnIndices,otherApps=new ArrayList(), frontApps = new ArrayList(), staticApps = new ArrayList(),
			extraApps = new ArrayList(), oneApps = new ArrayList();
	/**
	 * Cleared in onBackPressed before moving on to ExitActivity.
	 */
	boolean shouldExit = true;
	AnimationDrawable talkingAnimation;
	String[] talkingUrls;
	Drawable[] talkingFrames;
	/**
	 * All three loaders write their raw reply here, so it holds whichever reply was read last.
	 */
	String response;
	String currentPackage;
	CloseDialogReceiver closeDialogReceiver;

	String frontUrl = "http://apps.example/api/frontlink.php";
	String oneAppUrl = "http://apps.example/api/getonelink.php";
	String talkingUrl = "http://apps.example/api/DanceKrishna/getkrishnatalkinglink.php";

	DisplayImageOptions displayOptions;

	protected ImageLoader imageLoader = ImageLoader
			.getInstance();

	Handler handler = new FirstPageHandler(this);

	/**
	 * Downloads the URL's content and decodes it into a Drawable, returning null on any failure so
	 * callers can skip missing images.
	 */
	static Drawable loadDrawable(String url) {
		try {

			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			// Allows the blocking download on the calling thread.
			StrictMode.setThreadPolicy(policy);
			InputStream is = (InputStream) new URL(url).getContent();
			Drawable d = Drawable.createFromStream(is, "Developed By Demo Developer");
			is.close();
			return d;
		} catch (Exception e) {

			return null;
		}

	}

	// Fetches the front page app links, skipping this app itself.
	static void loadFrontApps(FirstPage page) {
		// Requests the front links; a failed request ends quietly and leaves frontApps unchanged.
		DefaultHttpClient httpClient = new DefaultHttpClient();
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.permitAll().build());
		HttpPost httpPost = new HttpPost(page.frontUrl);
		try {
			ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>(3);
			params.add(new BasicNameValuePair("packagename", page.context.getPackageName()));
			httpPost.setEntity(new UrlEncodedFormEntity(params));
			try {
				page.response = EntityUtils.toString(httpClient.execute(httpPost).getEntity());
			} catch (Exception e) {
				return;
			}
			Log.i("Response : ", page.response);
			// Expects a JSON object with a data array of objects that have app_name, package_name
			// and app_icon; a missing field throws JSONException, which is swallowed below, and
			// entries parsed before it are kept.
			JSONArray jsonArray = new JSONObject(page.response).getJSONArray("data");
			for (int index = 0; index < jsonArray.length(); index++) {
				JSONObject appobj = jsonArray.getJSONObject(index);
				String appName = appobj.getString("app_name");
				String packageName = appobj.getString("package_name");
				String appIcon = appobj.getString("app_icon");
				page.currentPackage = page.getApplicationContext().getPackageName().trim();
				if (!packageName.equals(page.currentPackage)) {
					AppModel entry = new AppModel();
					entry.setAppName(appName);
					entry.setPackageName(packageName);
					entry.setAppIcon(appIcon);
					page.frontApps.add(entry);
					// Every add passes the whole list to AppModel.setAppList; the other loaders
					// call the same setter with their own lists.
					AppModel.setAppList(page.frontApps);
				}
			}
			return;
		} catch (JSONException | IOException e) {
		}
	}

	static void showOpenStoreDialog(FirstPage page, String appName, String packageName) {
		AlertDialog.Builder builder = new AlertDialog.Builder(page.context);
		builder.setTitle(appName);
		builder.setCancelable(false);
		builder.setMessage("Are you sure you want to open " + appName + " in Play Store?")
				.setCancelable(false)
				.setPositiveButton("Yes", new FirstPageOpenStoreListener(page, packageName))
				.setNegativeButton("No", new DismissDialogListener(page));
		builder.create().show();
	}

	static void showStaticLinks(FirstPage page, ArrayList list) {
		// An empty list leaves staticlink_lay untouched; each call with entries inflates and adds
		// another grid to it.
		if (list.size() > 0) {
			RelativeLayout layout = (RelativeLayout) page.findViewById(R.id.staticlink_lay);
			layout.setVisibility(View.VISIBLE);
			View view = ((LayoutInflater) page.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.fixapplink_layout, null);
			layout.addView(view);
			page.gridView = (GridView) view.findViewById(R.id.gridView1);
			FixAppLinkListAdapter linkAdapter = new FixAppLinkListAdapter(page, page.context, list);
			page.gridView.setAdapter(linkAdapter);
			// The click listener gets the same list as the adapter so that a grid position maps to
			// the same entry.
			page.gridView.setOnItemClickListener(new FirstPageItemClickListener(page, list));
		}
	}

	// Shows the first new app's icon with a pulsing animation.
	static void showNewApp(FirstPage page, ArrayList list) {
		if (list.size() > 0) {
			((RelativeLayout) page.findViewById(R.id.newapp_lay)).setVisibility(View.VISIBLE);
			ImageView iconView = (ImageView) page.findViewById(R.id.app_icon);
			// Shrinks to 90% around the view's centre and, with REVERSE and INFINITE repeats,
			// grows back, so each 600 ms step gives a 1.2 s pulse cycle.
			Animation animation = new ScaleAnimation(1.0F, 0.9F, 1.0F, 0.9F,
					Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
			iconView.startAnimation(animation);
			animation.setDuration(600L);
			animation.setInterpolator(new LinearInterpolator());
			animation.setRepeatCount(Animation.INFINITE);
			animation.setRepeatMode(Animation.REVERSE);
			// Only the first entry's icon is shown, but the click listener gets the whole list.
			AppModel entry = (AppModel) list.get(0);
			page.imageLoader.displayImage(entry.getAppIcon(), iconView);
			iconView.setOnClickListener(new FirstPageClickListener(page, list));
		}
	}

	/**
	 * Same request and parsing as loadFrontApps, except that entries whose package_name is this
	 * app's own are kept.
	 */
	static void loadOneApp(FirstPage page) {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.permitAll().build());
		HttpPost httpPost = new HttpPost(page.oneAppUrl);
		try {
			ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>(3);
			params.add(new BasicNameValuePair("packagename", page.context.getPackageName()));
			httpPost.setEntity(new UrlEncodedFormEntity(params));
			try {
				page.response = EntityUtils.toString(httpClient.execute(httpPost).getEntity());
			} catch (Exception e) {
				return;
			}
			Log.i("Response : ", page.response);
			JSONArray jsonArray = new JSONObject(page.response).getJSONArray("data");
			for (int index = 0; index < jsonArray.length(); index++) {
				JSONObject appobj = jsonArray.getJSONObject(index);
				String appName = appobj.getString("app_name");
				String packageName = appobj.getString("package_name");
				String appIcon = appobj.getString("app_icon");
				AppModel entry = new AppModel();
				entry.setAppName(appName);
				entry.setPackageName(packageName);
				entry.setAppIcon(appIcon);
				page.oneApps.add(entry);
				// Replaces the list last given to AppModel.setAppList with oneApps after every
				// add.
				AppModel.setAppList(page.oneApps);
			}
			return;
		} catch (JSONException | IOException e) {
		}
	}

	// Builds a looping frame animation from the talking icons that LoadSectionTwoTask fetched,
	// leaving out any that failed to download.
	static void showTalkingIcon(FirstPage page, ArrayList list) {
		// talkingFrames must already be filled; a null frame is skipped, so with 5 frames and one
		// null the loop is 4 × 200 ms = 800 ms.
		if (list.size() > 0) {
			ImageView iconView = (ImageView) page.findViewById(R.id.talking_icon);
			page.talkingAnimation = new AnimationDrawable();
			for (int index = 0; index < page.talkingFrames.length; index++) {
				if (page.talkingFrames[index] != null) {
					page.talkingAnimation.addFrame(page.talkingFrames[index], 200);
				}
				// Runs on every pass of the loop, but only the first setBackgroundDrawable changes
				// the view, since the same AnimationDrawable is set each time.
				page.talkingAnimation.setOneShot(false);
				iconView.setBackgroundDrawable(page.talkingAnimation);
			}
			page.talkingAnimation.start();
			// Tapping the animated icon passes the list to FirstPageButtonClickListener.
			iconView.setOnClickListener(new FirstPageButtonClickListener(page, list));
			return;
		}
	}

	/**
	 * Fetches the app entries for the talking section into otherApps, leaving out this app's own
	 * package; like the other loaders it ends quietly on failure.
	 */
	static void loadTalkingApps(FirstPage page) {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.permitAll().build());
		HttpPost httpPost = new HttpPost(page.talkingUrl);
		try {
			ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>(3);
			params.add(new BasicNameValuePair("packagename", page.context.getPackageName()));
			httpPost.setEntity(new UrlEncodedFormEntity(params));
			try {
				page.response = EntityUtils.toString(httpClient.execute(httpPost).getEntity());
			} catch (Exception e) {
				return;
			}
			Log.i("Response : ", page.response);
			JSONArray jsonArray = new JSONObject(page.response).getJSONArray("data");
			for (int index = 0; index < jsonArray.length(); index++) {
				JSONObject appobj = jsonArray.getJSONObject(index);
				String appName = appobj.getString("app_name");
				String packageName = appobj.getString("package_name");
				String appIcon = appobj.getString("app_icon");
				page.currentPackage = page.getApplicationContext().getPackageName().trim();
				if (!packageName.equals(page.currentPackage)) {
					AppModel entry = new AppModel();
					entry.setAppName(appName);
					entry.setPackageName(packageName);
					entry.setAppIcon(appIcon);
					page.otherApps.add(entry);
					AppModel.setAppList(page.otherApps);
				}
			}
			return;
		} catch (JSONException | IOException e) {
		}
	}

	@Override
	public void onBackPressed() {
		// Cleared before leaving so that the screen is known to be moving to ExitActivity rather
		// than closing on its own.
		shouldExit = false;
		startActivity(new Intent(this, ExitActivity.class));
		// Finishing here means Back from ExitActivity's cancel button starts a new FirstPage
		// instead of going back to this one.
		this.finish();
		return;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout must be set before findViewById is used for the ad views below.
		setContentView(R.layout.activity_start);
		
		
		com.google.android.gms.ads.AdView adView = (com.google.android.gms.ads.AdView) this
				.findViewById(R.id.adView1);
		adView.a(new com.google.android.gms.ads.c_2().a());
		
		
		final com.google.android.gms.ads.e_2 interstitial = new com.google.android.gms.ads.e_2(this);
	    interstitial.a(getString(R.string.Admob_interstitial));

	    Toast.makeText(getApplicationContext(), "Please wait ad loading...", 100).show();

	    interstitial.a(new InterstitialAdListener(this, interstitial));

	    interstitial.a(new com.google.android.gms.ads.c_2().a());

		context = this;
		// Initialises the shared ImageLoader singleton with default settings before any section
		// calls displayImage.
		imageLoader.init(
				ImageLoaderConfiguration.createDefault(this));
		DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
		optionsBuilder.showImageOnLoading(R.drawable.exit_sample_loading);
		optionsBuilder.showImageForEmptyUri(R.drawable.exit_sample_loading);
		optionsBuilder.showImageOnFail(R.drawable.exit_sample_loading);
		optionsBuilder.cacheInMemory(true);
		optionsBuilder.cacheOnDisk(true);
		optionsBuilder.considerExifParams(true);
		displayOptions = optionsBuilder.bitmapConfig(Bitmap.Config.RGB_565).build();
		
		
		
		ConnectivityManager cm = (ConnectivityManager) 
			       getSystemService(Context.CONNECTIVITY_SERVICE); 
		NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();

			 // Only a connected, available active network counts; a null NetworkInfo means
			 // offline.
			 boolean isConnected = activeNetworkInfo != null && 
			                       activeNetworkInfo.isConnectedOrConnecting() &&
			                       cm.getActiveNetworkInfo().isAvailable() &&
			                       cm.getActiveNetworkInfo().isConnected();
			 if(isConnected)
			 {
				 // Offline there is no alert: the three tasks are not started, and the network-fed
				 // sections stay empty.
				 new LoadSectionTwoTask(this).execute(new Void[0]);
				 new LoadSectionOneTask(this).execute(new Void[0]);
				 new LoadRandomItemsTask(this).execute(new Void[0]);
			
			 }

			
		
		
		// The receiver must be wired with its callback and listener before registration, because
		// registerReceiver uses closeListener and filter.
		closeDialogReceiver=new CloseDialogReceiver(this);
		closeDialogReceiver.callback=new ReceiverCallback(this);
		closeDialogReceiver.closeListener=new CloseDialogBroadcastReceiver(closeDialogReceiver);
		if(closeDialogReceiver.closeListener!=null)
		closeDialogReceiver.context.registerReceiver(closeDialogReceiver.closeListener, closeDialogReceiver.filter);
		
		
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the registration made in onCreate so the receiver does not outlive the activity.
		unregisterReceiver(closeDialogReceiver.closeListener);
	}

	public void rateus_click(View v) {
		try {
			// Tries the store app's market URI first.
			Uri uri = Uri.parse("market://details?id="
					+ getApplicationContext().getPackageName());
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(goToMarket);
			} catch (ActivityNotFoundException e) {
				// With no store app to handle market links, opens the same details page in a
				// browser.
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id="
								+ getApplicationContext().getPackageName())));
			}
		} catch (Exception ex) {
			// Any other failure is only logged, so the button does nothing visible.
			ex.printStackTrace();
		}

	}

	public void start_click(View v) {
		// Opens MainActivity and finishes this screen, so Back from there does not come back to
		// it.
		Intent intent = new Intent(getApplicationContext(), MainActivity.class);
		startActivity(intent);
		finish();
	}


}
