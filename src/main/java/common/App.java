/*
 * Hosts a single-screen app for browsing results sites. It shows a WebView under a home panel of
 * buttons, along with a timed splash, a touch-blocking overlay, two banner ads, an interstitial ad
 * and a hidden dialog for sending push notifications. onCreate wires every view and handler, then
 * starts a watcher thread that calls OnEverySecond once a second; that method toggles the splash
 * and a connection-lost message on the UI thread according to network availability. Site buttons
 * go through OpenURL, which overwrites the shared static WEB_URL used by the home buttons. The
 * interstitial's close listener reads isLastAd to choose between exiting and loading the next ad.
 */
package common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.webapp.ResultsChecker.R;

import java.util.Locale;

public class App extends Activity
{
	/**
	 * Set to the newest instance in onCreate; both dialogs use it as their context, so it must be
	 * assigned before ShowPasswordPrompt can run.
	 */
	public static App Object;	
	AppModel Model;
		
	/**
	 * Compared with the typed text using equals, so only an exact, case-sensitive match opens the
	 * notification composer.
	 */
	private static final String PASSWORD = "<PASSWORD>";
	
	PushNotificationController notifyController = new PushNotificationController();
	
	InterstitialAd mInterstitialAd;
	/**
	 * Set to true only by the exit button; after that, closing the interstitial ends the app
	 * instead of requesting another ad.
	 */
	boolean isLastAd = false;
	
	TextView tv_connectionLost;
	RelativeLayout splashCtrl;
	
	RelativeLayout homeCtrl;
	RelativeLayout rl_home;
	public WebView webView;
	/**
	 * Read by the home buttons and overwritten by every OpenURL call, so "home" means the last
	 * site opened, not a fixed page.
	 */
	public static String WEB_URL = "http://site.example";
	
	RelativeLayout othersCtrl;
	
	public static Typeface FONT_REGULAR;
	
	/**
	 * True between onResume and onPause.
	 */
	boolean isActivityVisible = true;
	
	/**
	 * Runs the once-a-second polling loop until onDestroy interrupts it.
	 */
	Thread watcherThread;
	
	//--------------------------------------------------------------------
	
	@SuppressWarnings("deprecation")
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		Model = new AppModel(getApplicationContext());		
		// Published here so that dialogs built later attach to this running activity.
		Object = this;
		// Forces English as the process default locale for any locale-sensitive formatting.
		Locale.setDefault(Locale.ENGLISH);
		
		// The previous handler is captured so the replacement can write the log first and then
		// delegate, keeping the platform's normal crash handling.
		final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() 
		{
			@Override
			public void uncaughtException(Thread thread, Throwable throwable)
			{
				// Falls back to an empty name rather than null, so the log call always receives a
				// string.
				String threadName = "";
				if(thread != null)
				{
					threadName = thread.getName();
				}
				
				String stack = AppModel.getStackTrace(throwable);
				AppModel.WriteLog("ExceptionsLog", threadName, stack);
				
				if(defaultHandler != null)
				{
					defaultHandler.uncaughtException(thread, throwable);
				}
			}
		});

        // Loaded once into a static field so other code can share the typeface without re-reading
        // the asset.
        FONT_REGULAR = Typeface.createFromAsset(getAssets(), "Proxima.ttf");
		setContentView(R.layout.main);
		
		AdView mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		
		// The variable is reused for the second banner, which gets its own fresh request.
		mAdView = findViewById(R.id.adView2);
		adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);		
		
		tv_connectionLost = findViewById(R.id.tv_connectionLost);
		
		splashCtrl = findViewById(R.id.splashCtrl);
		
		othersCtrl = findViewById(R.id.othersCtrl);
		// swallow touches so they don't reach the views underneath
		othersCtrl.setOnTouchListener(new OnTouchListener() 
		{
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				return true;
			}
		});
		
		// A non-null tag marks the initial timed splash phase; OnEverySecond leaves the splash
		// alone until the delayed task below clears the tag after 3000 ms.
		splashCtrl.setTag("wait"); 
		
		rl_home = findViewById(R.id.rl_home);
		
		homeCtrl = findViewById(R.id.homeCtrl);
		
		webView = findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		// Overview mode together with a wide viewport lays pages out at their declared width, then
		// starts them zoomed out to fit the screen.
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
					
		webView.setWebViewClient(new WebViewClient()
		{
			@Override
		    public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				// Loading every link in this same WebView and returning true keeps navigation
				// inside the app instead of handing it to an external browser.
				view.loadUrl(url);
		        return true;
		    }
		});
		
		// ----------------------------------
		
		findViewById(R.id.fl_back).setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				try
				{
					// Only steps back when there is history; because OpenURL clears the history,
					// Back stops at the first page of each chosen site.
					if(webView.canGoBack())
					{
						webView.goBack();
					}
				}
				catch(Exception e)
				{
					AppModel.ApplicationError(e, "App::fl_back");
				}
			}
		});
		
		// ----------------------------------
		
		findViewById(R.id.fl_home).setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				try
				{
					webView.loadUrl(WEB_URL);
				}
				catch(Exception e)
				{
					AppModel.ApplicationError(e, "App::fl_home");
				}
			}
		});
		
		// ----------------------------------
		
		findViewById(R.id.fl_rate).setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				// The store address is built from this app's own package name, so it stays correct
				// if the package changes.
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
				startActivity(browserIntent);
			}
		});
		
		// ----------------------------------
		
		findViewById(R.id.fl_face).setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				try
				{
					webView.loadUrl("https://www.facebook.com/ExampleConsulting/");
				}
				catch(Exception e)
				{
					AppModel.ApplicationError(e, "App::fl_face");
				}
			}
		});
		
		// ----------------------------------
		
		findViewById(R.id.fl_linked).setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				try
				{
					webView.loadUrl("https://www.linkedin.com/company/example-consulting");
				}
				catch(Exception e)
				{
					AppModel.ApplicationError(e, "App::fl_linked");
				}
			}
		});
		
		// ----------------------------------
		
		findViewById(R.id.fl_email).setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				try
				{
					// ACTION_VIEW with a mailto URI lets an installed mail app take over; if no
					// app can handle it, startActivity throws and the catch logs the error.
					Intent intent = new Intent(Intent.ACTION_VIEW);
					Uri data = Uri.parse("mailto:info@consulting.example");
					intent.setData(data);
					startActivity(intent);
				}
				catch(Exception e)
				{
					AppModel.ApplicationError(e, "App::fl_email");
				}
			}
		});
		
		// ----------------------------------
		
		findViewById(R.id.fl_twit).setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				try
				{
					webView.loadUrl("https://mobile.twitter.com/ExampleUser");
				}
				catch(Exception e)
				{
					AppModel.ApplicationError(e, "App::fl_twit");
				}
			}
		});
		
		// ----------------------------------
		
		findViewById(R.id.fl_goog).setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				try
				{
					webView.loadUrl("https://plus.google.com/u/0/100000000000000000000/posts");
				}
				catch(Exception e)
				{
					AppModel.ApplicationError(e, "App::fl_goog");
				}
			}
		});
		
		// ----------------------------------
		
		findViewById(R.id.fl_pint).setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				try
				{
					webView.loadUrl("https://www.pinterest.com/examplepins/");
				}
				catch(Exception e)
				{
					AppModel.ApplicationError(e, "App::fl_pint");
				}
			}
		});
		
		// ----------------------------------
		
		findViewById(R.id.fl_refresh).setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				try
				{
					webView.reload();
				}
				catch(Exception e)
				{
					AppModel.ApplicationError(e, "App::fl_share");
				}
			}
		});
		
		// ----------------------------------
		
		findViewById(R.id.fl_share).setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				try
				{
					Share();
				}
				catch(Exception e)
				{
					AppModel.ApplicationError(e, "App::fl_share");
				}
			}
		});
		
		// ----------------------------------
		
		findViewById(R.id.fl_exit).setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				try
				{
					// The flag must be set before show(), because the close listener reads it to
					// decide whether to exit.
					isLastAd = true;
					
					if(mInterstitialAd.isLoaded())
					{
						mInterstitialAd.show();
					}
					else
					{
						// With no loaded ad, the app exits at once: finish closes the activity and
						// System.exit ends the process, which also stops the watcher thread.
						finish();
						System.exit(0);
					}
				}
				catch(Exception e)
				{
					AppModel.ApplicationError(e, "App::fl_exit");
				}
			}
		});
		
		// ----------------------------------
		
		findViewById(R.id.iv_backBtn).setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				try
				{
					// Brings back the home panel; an interstitial is shown only if one has
					// finished loading, and its close listener then requests the next one.
					homeCtrl.setVisibility(View.VISIBLE);
					
					if(mInterstitialAd.isLoaded())
					{
						mInterstitialAd.show();
					}
				}
				catch(Exception e)
				{
					AppModel.ApplicationError(e, "App::iv_backBtn");
				}
			}
		});
		
		// ----------------------------------
		
		rl_home.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				try
				{
					webView.loadUrl(WEB_URL);
				}
				catch(Exception e)
				{
					AppModel.ApplicationError(e, "App::iv_home");
				}
			}
		});
		
		// ----------------------------------
		
		rl_home.setOnLongClickListener(new OnLongClickListener() 
		{
			@Override
			public boolean onLongClick(View v) 
			{
				// Long-pressing the home bar is the only way to reach the password dialog;
				// returning true consumes the press so the click handler does not also fire.
				ShowPasswordPrompt();
				return true;
			}
		});
		
		// ----------------------------------
		
		new Handler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				// Clearing the tag hands the splash over to OnEverySecond, which from then on
				// shows it again whenever the network is lost.
				splashCtrl.setTag(null);
				splashCtrl.setVisibility(View.GONE);	
			}
		}, 3000);
		
		// Each pass checks first and sleeps second, so the first check runs immediately; an
		// interrupt during the sleep makes the thread return.
		watcherThread = new Thread(new Runnable()
    	{
    	    public void run()
    	    {
    	        while(true)
    	        {
    	        	OnEverySecond();
    	            try 
    	            {
    	                Thread.sleep(1000); 
    	            }
    	            catch(InterruptedException e)
    	            {
    	                return;
    	            }
    	        } 
    	    }
    	});
		watcherThread.start();
		
		// The click and back handlers above read mInterstitialAd only when the user acts, which is
		// after onCreate returns, so assigning it here is early enough.
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		mInterstitialAd.setAdListener(new AdListener()
		{
		  @Override
		  public void onAdClosed() 
		  {
			  // Chooses between ending the process and preloading the next ad, so that an ad is
			  // ready for the next home or back press.
			  if(isLastAd)
			  {
				  finish();
				  System.exit(0);
			  }
			  else
			  {
				  requestNewInterstitial();
			  }
		  }
		});
		
		requestNewInterstitial();
		
		findViewById(R.id.btn1).setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				try
				{
					// Results buttons load their site full-screen: with isPopup false, OpenURL
					// hides both the overlay and the home panel.
					OpenURL("http://www.mynecoexams.com/results/", false, true);
				}
				catch(Exception e)
				{
					AppModel.ApplicationError(e, "App::iv_backBtn");
				}
			}
		});
		
		// ----------------------------------
		
		findViewById(R.id.btn2).setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				try
				{
					OpenURL("http://jamb.org.ng/", false, true);
				}
				catch(Exception e)
				{
					AppModel.ApplicationError(e, "App::iv_backBtn");
				}
			}
		});
		
		// ----------------------------------
		
		findViewById(R.id.btn3).setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				try
				{
					// Passes no site address and sets isPopup to true, so the othersCtrl overlay
					// appears while the home panel stays visible underneath.
					OpenURL("", true, false);
				}
				catch(Exception e)
				{
					AppModel.ApplicationError(e, "App::iv_backBtn");
				}
			}
		});
		
		// ----------------------------------
		
		findViewById(R.id.btn4).setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				try
				{
					OpenURL("http://www.waecdirect.org/", false, true);
				}
				catch(Exception e)
				{
					AppModel.ApplicationError(e, "App::iv_backBtn");
				}
			}
		});
		
		// ----------------------------------
		
		findViewById(R.id.btn5).setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				try
				{
					OpenURL("http://ghana.waecdirect.org/", false, true);
				}
				catch(Exception e)
				{
					AppModel.ApplicationError(e, "App::iv_backBtn");
				}
			}
		});
		
		// ----------------------------------
		
		findViewById(R.id.btn6).setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				try
				{
					OpenURL("http://results.liberiawaec.org/", false, true);
				}
				catch(Exception e)
				{
					AppModel.ApplicationError(e, "App::iv_backBtn");
				}
			}
		});
		
		// ----------------------------------
		
		findViewById(R.id.btn7).setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				try
				{
					OpenURL("https://app.waecgambia.org/resultchecker/", false, true);
				}
				catch(Exception e)
				{
					AppModel.ApplicationError(e, "App::iv_backBtn");
				}
			}
		});
		
		// ----------------------------------
		
		findViewById(R.id.btn8).setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				try
				{
					OpenURL("http://www.waecsierra-leone.org/", false, true);
				}
				catch(Exception e)
				{
					AppModel.ApplicationError(e, "App::iv_backBtn");
				}
			}
		});
		
		// ----------------------------------
		
		findViewById(R.id.btn9).setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				try
				{
					OpenURL("https://eworld.nabtebnigeria.org/", false, true);
				}
				catch(Exception e)
				{
					AppModel.ApplicationError(e, "App::iv_backBtn");
				}
			}
		});
	}
	
	//--------------------------------------------------------------------	
	
	private void OpenURL(String URL, boolean isPopup, boolean showAd)
	{
		// The address is stored first so the home buttons return to this site. The history is then
		// cleared so Back cannot step into a previously chosen site, and only after that does the
		// page load. Example: btn2 passes isPopup false, which makes homeCtrl GONE; onBackPressed
		// then walks the WebView history before restoring the panel.
		WEB_URL = URL;
		
		webView.clearHistory();
		webView.clearView();
		webView.loadUrl(WEB_URL);
		
		if(isPopup)
		{
			othersCtrl.setVisibility(View.VISIBLE);
		}
		else
		{
			othersCtrl.setVisibility(View.GONE);
			
			homeCtrl.setVisibility(View.GONE);
		}
	}
	
	//--------------------------------------------------------------------
	
	private void requestNewInterstitial() 
	{
		// Builds a fresh request each time; this runs once at startup and again after every close
		// of an ad that did not end the app.
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);		    
	}
	
	//--------------------------------------------------------------------
	
	@SuppressLint("InflateParams")
    private void ShowPasswordPrompt()
    {
    	// Uses the static Object as the context; onCreate has set it to this activity, so the
    	// dialog attaches to the visible window.
    	LayoutInflater li = LayoutInflater.from(Object);
		View promptView = li.inflate(R.layout.password_prompt, null);

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Object);
		alertDialogBuilder.setView(promptView);
		final EditText input = promptView.findViewById(R.id.password);
		
		// The dialog cannot be cancelled from outside, so it closes only through its buttons; a
		// wrong password simply dismisses it and nothing else happens.
		alertDialogBuilder.setCancelable(false)
		.setPositiveButton("OK", new DialogInterface.OnClickListener() 
		{
		    public void onClick(DialogInterface dialog,int id) 
		    {
		    	if(input.getText().toString().equals(PASSWORD))
		    	{
		    		ShowPostPrompt();
		    	}
		    }
		})
		.setNegativeButton("Cancel", new DialogInterface.OnClickListener() 
		{
		    public void onClick(DialogInterface dialog,int id) 
		    {
			    dialog.cancel();
		    }
		});

		AlertDialog alertD = alertDialogBuilder.create();

		alertD.show();
    }
    
	//--------------------------------------------------------------------
	
	@SuppressLint("InflateParams")
    private void ShowPostPrompt()
    {
    	LayoutInflater li = LayoutInflater.from(Object);
		View promptView = li.inflate(R.layout.notification_prompt, null);

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Object);
		alertDialogBuilder.setView(promptView);
		final EditText msg = promptView.findViewById(R.id.msg);
		final EditText url = promptView.findViewById(R.id.url);
		
		alertDialogBuilder.setCancelable(false)
		.setPositiveButton("Send", new DialogInterface.OnClickListener() 
		{
		    public void onClick(DialogInterface dialog,int id) 
		    {
		    	// An empty message means nothing is sent; the URL field is passed exactly as
		    	// typed, even when it is blank.
		    	if(!AppModel.IsNullOrEmpty(msg.getText().toString()))
		    	{
		    		notifyController.SEND_PUSH_NOTIFICATION(url.getText().toString(), msg.getText().toString());
		    	}
		    }
		})
		.setNegativeButton("Cancel", new DialogInterface.OnClickListener() 
		{
		    public void onClick(DialogInterface dialog,int id) 
		    {
			    dialog.cancel();
		    }
		});

		AlertDialog alertD = alertDialogBuilder.create();

		alertD.show();
    }
	
	//--------------------------------------------------------------------
	
	@Override
	protected void onNewIntent(Intent intent)
	{
		// Reached when a notification reopens the already running activity, because
		// GcmIntentService sets FLAG_ACTIVITY_SINGLE_TOP on its intent. Only a non-empty URL extra
		// navigates, and it does so full-screen.
		if(intent.getExtras() != null && !AppModel.IsNullOrEmpty(intent.getExtras().getString("URL")))
		{
			OpenURL(intent.getExtras().getString("URL"), false, false);
		}
		
		super.onNewIntent(intent);
	}
	
	//--------------------------------------------------------------------
	
	@Override
    protected void onResume()
	{
      // The WebView is resumed and paused along with the activity, so its timers and media follow
      // the activity's lifecycle.
      webView.onResume();
      super.onResume();
      isActivityVisible = true;
    }

	//--------------------------------------------------------------------
	
    @Override
    protected void onPause()
    {
      webView.onPause();
      super.onPause(); 
      isActivityVisible = false;
    }
    
    //--------------------------------------------------------------------
    
    @Override
    protected void onDestroy() 
    {  
        // Interrupting the thread wakes it from its sleep and ends its loop, so it stops posting
        // UI work for an activity that has been destroyed.
        watcherThread.interrupt();
        super.onDestroy(); 
    }
    
    private void Share()
    {
    	// Shares a fixed store link through a chooser, so the user picks the target app each time.
    	Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Result Checker");
		sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.webapp.ResultsChecker");
		startActivity(Intent.createChooser(sharingIntent, "Share App via"));
    }
    
    //--------------------------------------------------------------------
    
    @Override
    public void onBackPressed() 
    {
    	// The checks run in this order: a visible home panel closes the activity; otherwise the
    	// WebView history is walked back first; once the history is empty, the home panel is
    	// restored and any loaded interstitial is shown.
    	if(homeCtrl.getVisibility() == View.VISIBLE)
    	{
    		super.onBackPressed();    //close the app
    	}
    	else
    	{
	    	if(webView.canGoBack())
			{
				webView.goBack();
			}
	    	else if(homeCtrl.getVisibility() == View.GONE)
			{
				homeCtrl.setVisibility(View.VISIBLE);
				
				if(mInterstitialAd.isLoaded())
				{
					mInterstitialAd.show();
				}
			}
			else
			{
				super.onBackPressed();    //close the app
			}
    	}
    }
    
    //--------------------------------------------------------------------
    
    public void OnEverySecond()
    {
    	// Called from the watcher thread, so the view changes are posted to the UI thread, which
    	// is the only thread allowed to touch views.
    	runOnUiThread(new Runnable() 
    	{
    		public void run() 
    		{
    			// While the tag is set, the timed splash is left alone. After that, each tick
    			// mirrors the current state: if the network drops, the next tick shows the splash
    			// and the message, and once it returns, the following tick hides both.
    			if(splashCtrl.getTag() == null)
    			{
    				if(AppModel.Object.IsNetworkAvailable())
    				{
    					tv_connectionLost.setVisibility(View.GONE);
    					splashCtrl.setVisibility(View.GONE);
    				}
    				else
    				{
    					tv_connectionLost.setVisibility(View.VISIBLE);
    					splashCtrl.setVisibility(View.VISIBLE);
    				}
    			}
    		}
    	});
    }
    
	//--------------------------------------------------------------------

}
