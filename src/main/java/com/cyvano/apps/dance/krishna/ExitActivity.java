/*
 * Shows an exit screen that lists other apps from a remote endpoint, with one button that ends the
 * whole process and one that goes back to FirstPage. onCreate sets up a fullscreen layout, the
 * shared ImageLoader and its display options, then checks connectivity. If a network is up it
 * starts ShuffleTask; otherwise it shows a blocking alert. The static helpers take the activity as
 * an argument and work through its fields (context, apps, response, listView), so helper classes
 * can drive them without holding their own state.
 */
package com.cyvano.apps.dance.krishna;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class ExitActivity extends Activity implements View.OnClickListener {
	Context context;
	RelativeLayout exitLayout, cancelLayout;
	ListView listView;
	ArrayList apps = new ArrayList(),otherApps=new ArrayList();
	int counter = 0;
	ArrayList drawnIndices;
	String currentPackage;
	ExitViewHolder holder;
	String response;
	String exitUrl = "http://apps.example/api/exitlink.php";

	DisplayImageOptions displayOptions;

	protected ImageLoader imageLoader = ImageLoader
			.getInstance();

	Handler handler = new ExitHandler(this);

	// Fetches the apps to promote on exit, skipping this app itself.
	static void loadExitApps(ExitActivity activity) {
		if (!activity.exitUrl.equals("")) {
			DefaultHttpClient httpClient = new DefaultHttpClient();
			// Allows network calls on whichever thread runs this, so the blocking HTTP request
			// below does not trip StrictMode.
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
					.permitAll().build());
			HttpPost httpPost = new HttpPost(activity.exitUrl);
			try {
				ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>(3);
				// The server is told which app is asking through the form field packagename.
				params.add(new BasicNameValuePair("packagename", activity.context.getPackageName()));
				httpPost.setEntity(new UrlEncodedFormEntity(params));
				try {
					// Any failure to send or read the request ends the method quietly, leaving
					// apps as it was.
					activity.response = EntityUtils.toString(httpClient.execute(httpPost).getEntity());
				} catch (Exception e) {
					return;
				}
				// The body must be a JSON object with a data array; a missing key or field throws
				// JSONException, which is caught below, and entries added before the bad one stay
				// in apps.
				JSONArray jsonArray = new JSONObject(activity.response).getJSONArray("data");
				for (int index = 0; index < jsonArray.length(); index++) {
					JSONObject appobj = jsonArray.getJSONObject(index);
					String appName = appobj.getString("app_name");
					String appDesc = appobj.getString("app_desc");
					String packageName = appobj.getString("package_name");
					String appIcon = appobj.getString("app_icon");
					activity.currentPackage = activity.getApplicationContext().getPackageName().trim();
					if (!packageName.equals(activity.currentPackage)) {
						AppModel entry = new AppModel();
						entry.setAppName(appName);
						entry.setAppDesc(appDesc);
						entry.setPackageName(packageName);
						entry.setAppIcon(appIcon);
						// apps is never cleared, so a second call appends the same entries again;
						// AppModel.setExitAppList gets the same list after every add.
						activity.apps.add(entry);
						AppModel.setExitAppList(activity.apps);
					}
				}
				return;
			} catch (JSONException e) {
				e.toString();
			} catch (IOException e) {
				e.toString();
			}
		}
	}

	static void showOpenStoreDialog(ExitActivity activity, String appName, String packageName) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
		builder.setTitle(appName);
		// Cancelable is turned off so the dialog closes only through Yes or No.
		builder.setCancelable(false);
		builder.setMessage("Are you sure you want to open " + appName + " in Play Store?")
				.setCancelable(false)
				.setPositiveButton("Yes", new ExitOpenStoreListener(activity, packageName))
				.setNegativeButton("No", new DismissClickListener(activity));
		builder.create().show();
	}

	static void showAppList(ExitActivity activity, ArrayList list) {
		// Binds the given list to the ListView, and item clicks get the same list so a position
		// maps to the same entry.
		activity.listView = (ListView) activity.findViewById(R.id.listView1);
		ExitListAdapter adapter = new ExitListAdapter(activity, activity, list);
		activity.listView.setAdapter(adapter);
		activity.listView.setOnItemClickListener(new ItemClickListener(activity, list));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or the window feature cannot be requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.exit_layout);
		context = this;
		
		exitLayout = (RelativeLayout) findViewById(R.id.btnlay_exit);
		cancelLayout = (RelativeLayout) findViewById(R.id.btnlay_cancel);
		exitLayout.setOnClickListener(this);
		cancelLayout.setOnClickListener(this);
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

			 // Counts as online only when there is an active network that is connected and
			 // available; a null NetworkInfo means offline.
			 boolean isConnected = activeNetworkInfo != null && 
			                       activeNetworkInfo.isConnectedOrConnecting() &&
			                       cm.getActiveNetworkInfo().isAvailable() &&
			                       cm.getActiveNetworkInfo().isConnected();
			 if(isConnected)
			 {
				 new ShuffleTask(this).execute(new Void[0]);
			
			 }
			 else
			 {
				 // Offline path: a non-cancelable alert, closed only through
				 // DialogDismissListener, and no app list is loaded.
				 final AlertDialog alertDialog = new AlertDialog.Builder(ExitActivity.this).create();
	             alertDialog.setTitle("Alert !");
	             alertDialog.setMessage("Please Check Internet Connection!!!!");
	             alertDialog.setCancelable(false);
	             alertDialog.setButton("OK",new DialogDismissListener(ExitActivity.this,alertDialog));
	             alertDialog.show();
			 }
		

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Back leaves the app completely: the task goes to the background, the activity finishes
		// and the process is killed, so no earlier screen is shown.
		this.moveTaskToBack(true);
		finish();
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnlay_exit:
			this.moveTaskToBack(true);
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
			break;
		case R.id.btnlay_cancel:
			// Cancel goes back to a fresh FirstPage and finishes this screen so that it does not
			// stay on the stack.
			startActivity(new Intent(getApplicationContext(), FirstPage.class));
			finish();
			break;

		}
	}

}
