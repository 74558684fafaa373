/*
 * Drives the App activity under Robolectric and checks its screens: the splash giving way to the
 * menu, buttons loading their sites into the web view, navigation, social and intent buttons,
 * interstitials on return to the menu, exit, the network watcher and error logging. Start sets up
 * a fresh activity for each test. The helpers idle the main looper after each action, so posted
 * work finishes before assertions read view state or the ShadowWebView's recorded loads.
 */
package common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.webapp.ResultsChecker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppTest
{
	ActivityController<App> controller;
	App app;
	ShadowWebView web;
	/**
	 * Status recorded by the trapping security manager; it stays null until System.exit is
	 * attempted.
	 */
	Integer exitStatus;
	
	@Before
	public void Start()
	{
		controller = Robolectric.buildActivity(App.class).setup();
		app = controller.get();
		web = shadowOf(app.webView);
	}
	
	/**
	 * Advances the main looper clock by three seconds, so tasks delayed up to then run now, such
	 * as the splash hand-over the first test expects.
	 */
	void PassSplash()
	{
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
	}
	
	void Click(int id)
	{
		// Clicks, then drains the main looper so tasks the click posted have run before the caller
		// asserts.
		app.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
	
	// counts how often App shows it, and closes as the stand-in does
	static class CountingAd extends InterstitialAd
	{
		int shown;
		
		CountingAd(Context context)
		{
			super(context);
			// Loading here makes isLoaded true from the start; the base show clears it again and
			// fires the listener's onAdClosed.
			loadAd(null);
		}
		
		@Override
		public void show()
		{
			shown++;
			super.show();
		}
	}
	
	// runs a click with System.exit trapped, so that the test JVM lives on
	void ClickTrappingExit(int id)
	{
		// Saves the current manager so the finally block can restore it even when the click
		// throws.
		SecurityManager old = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager()
		{
			// Allows every other permission check, so only exit is intercepted.
			@Override
			public void checkPermission(Permission permission)
			{
			}
			
			@Override
			public void checkExit(int status)
			{
				// Records the status, then throws so the exit never completes and the JVM keeps
				// running the suite.
				exitStatus = status;
				throw new SecurityException("exit " + status);
			}
		});
		try
		{
			Click(id);
		}
		finally
		{
			System.setSecurityManager(old);
		}
	}
	
	@Test
	public void StartShowsSplashThenMenuWithAdsLoaded()
	{
		// Before the looper runs, the splash is up, the font is set, and both banners and the
		// interstitial are loaded; three seconds later the menu replaces the splash.
		assertEquals(View.VISIBLE, app.splashCtrl.getVisibility());
		assertNotNull(App.FONT_REGULAR);
		assertEquals("Ad", ((TextView) app.findViewById(R.id.adView)).getText().toString());
		assertEquals("Ad", ((TextView) app.findViewById(R.id.adView2)).getText().toString());
		assertTrue(app.mInterstitialAd.isLoaded());
		PassSplash();
		assertEquals(View.GONE, app.splashCtrl.getVisibility());
		assertEquals(View.VISIBLE, app.homeCtrl.getVisibility());
	}
	
	@Test
	public void BoardButtonsOpenTheirSites()
	{
		int[] buttons = {R.id.btn1, R.id.btn2, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9};
		String[] sites = {"http://www.mynecoexams.com/results/", "http://jamb.org.ng/", "http://www.waecdirect.org/",
			"http://ghana.waecdirect.org/", "http://results.liberiawaec.org/", "https://app.waecgambia.org/resultchecker/",
			"http://www.waecsierra-leone.org/", "https://eworld.nabtebnigeria.org/"};
		for(int i = 0; i < buttons.length; i++)
		{
			// Each click hides the menu, so it is shown again before the next button; buttons[i]
			// must load sites[i] and leave the overlay hidden.
			app.homeCtrl.setVisibility(View.VISIBLE);
			Click(buttons[i]);
			assertEquals(sites[i], web.getLastLoadedUrl());
			assertEquals(View.GONE, app.homeCtrl.getVisibility());
			assertEquals(View.GONE, app.othersCtrl.getVisibility());
		}
	}
	
	@Test
	public void OthersPopupShowsOverMenuSwallowsTouchesAndOpensPick()
	{
		PassSplash();
		Click(R.id.btn3);
		assertEquals(View.VISIBLE, app.othersCtrl.getVisibility());
		assertEquals(View.VISIBLE, app.homeCtrl.getVisibility());
		long now = SystemClock.uptimeMillis();
		// A true result means the overlay consumed the touch, so the touch never reaches the menu
		// still visible beneath it.
		assertTrue(app.othersCtrl.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0)));
		// Clicking btn6 from the open overlay loads its site and hides both the overlay and the
		// menu.
		Click(R.id.btn6);
		assertEquals("http://results.liberiawaec.org/", web.getLastLoadedUrl());
		assertEquals(View.GONE, app.othersCtrl.getVisibility());
		assertEquals(View.GONE, app.homeCtrl.getVisibility());
	}
	
	@Test
	public void BrowseBackHomeRefreshAndLinksStayInside()
	{
		Click(R.id.btn2);
		// A true return means the client loads the link itself in the same web view instead of
		// handing it to another app.
		assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(app.webView, "http://jamb.org.ng/results"));
		assertEquals("http://jamb.org.ng/results", web.getLastLoadedUrl());
		// The shadow reports no history by default, so back is enabled here to check that fl_back
		// calls goBack.
		web.setCanGoBack(true);
		Click(R.id.fl_back);
		assertEquals(1, web.getGoBackInvocations());
		Click(R.id.fl_refresh);
		assertEquals(1, web.getReloadInvocations());
		// fl_home reloads the site the board button opened, and rl_home does the same after a
		// later loadUrl has moved away.
		Click(R.id.fl_home);
		assertEquals("http://jamb.org.ng/", web.getLastLoadedUrl());
		app.webView.loadUrl("http://jamb.org.ng/results");
		Click(R.id.rl_home);
		assertEquals("http://jamb.org.ng/", web.getLastLoadedUrl());
	}
	
	@Test
	public void SocialButtonsLoadTheirPages()
	{
		int[] buttons = {R.id.fl_face, R.id.fl_linked, R.id.fl_twit, R.id.fl_goog, R.id.fl_pint};
		String[] pages = {"https://www.facebook.com/ExampleConsulting/", "https://www.linkedin.com/company/example-consulting",
			"https://mobile.twitter.com/ExampleUser", "https://plus.google.com/u/0/100000000000000000000/posts",
			"https://www.pinterest.com/examplepins/"};
		for(int i = 0; i < buttons.length; i++)
		{
			Click(buttons[i]);
			assertEquals(pages[i], web.getLastLoadedUrl());
		}
	}
	
	@Test
	public void RateEmailAndShareStartTheirIntents()
	{
		// Each click must start one activity, read back in order: a store view, a mailto view,
		// then a chooser wrapping a SEND intent with a subject and the store link.
		Click(R.id.fl_rate);
		Intent rate = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.webapp.ResultsChecker", rate.getDataString());
		Click(R.id.fl_email);
		Intent email = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, email.getAction());
		assertEquals("mailto:info@consulting.example", email.getDataString());
		Click(R.id.fl_share);
		Intent chooser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("Result Checker", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("https://play.google.com/store/apps/details?id=com.webapp.ResultsChecker", share.getStringExtra(Intent.EXTRA_TEXT));
	}
	
	@Test
	public void MenuButtonShowsMenuAndInterstitial()
	{
		// A counting ad replaces the app's own, so the test sees that returning to the menu
		// through iv_backBtn shows it exactly once.
		CountingAd ad = new CountingAd(app);
		app.mInterstitialAd = ad;
		Click(R.id.btn1);
		Click(R.id.iv_backBtn);
		assertEquals(View.VISIBLE, app.homeCtrl.getVisibility());
		assertEquals(1, ad.shown);
	}
	
	@Test
	public void BackKeyGoesBackInWebThenToMenuThenCloses()
	{
		CountingAd ad = new CountingAd(app);
		app.mInterstitialAd = ad;
		// Back first steps through the web history while there is any. With none left it returns
		// to the menu and shows the interstitial once, and from the menu it finishes the activity.
		Click(R.id.btn1);
		web.setCanGoBack(true);
		app.onBackPressed();
		assertEquals(1, web.getGoBackInvocations());
		assertEquals(View.GONE, app.homeCtrl.getVisibility());
		web.setCanGoBack(false);
		app.onBackPressed();
		assertEquals(View.VISIBLE, app.homeCtrl.getVisibility());
		assertEquals(1, ad.shown);
		assertFalse(app.isFinishing());
		app.onBackPressed();
		assertTrue(app.isFinishing());
	}
	
	@Test
	public void ExitEndsAppThroughInterstitialOrAtOnce()
	{
		// The first run uses the ad loaded during setup. The second uses a new InterstitialAd that
		// was never loaded, so isLoaded is false. Both must end in exit status 0 and a finishing
		// activity.
		ClickTrappingExit(R.id.fl_exit);
		assertEquals(Integer.valueOf(0), exitStatus);
		assertTrue(app.isFinishing());
		
		Start();
		app.mInterstitialAd = new InterstitialAd(app);
		exitStatus = null;
		ClickTrappingExit(R.id.fl_exit);
		assertEquals(Integer.valueOf(0), exitStatus);
		assertTrue(app.isFinishing());
	}
	
	@Test
	public void WatcherShowsConnectionLostUntilNetworkIsBack() throws Exception
	{
		PassSplash();
		ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo connected = manager.getActiveNetworkInfo();
		// With no active network the connectivity check is false; the sleeps give the app's
		// watcher thread time to notice before the looper applies its updates.
		shadowOf(manager).setActiveNetworkInfo(null);
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, app.tv_connectionLost.getVisibility());
		assertEquals(View.VISIBLE, app.splashCtrl.getVisibility());
		shadowOf(manager).setActiveNetworkInfo(connected);
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, app.tv_connectionLost.getVisibility());
		assertEquals(View.GONE, app.splashCtrl.getVisibility());
		// Destroying the activity must stop the watcher thread within three seconds.
		controller.destroy();
		app.watcherThread.join(3000);
		assertFalse(app.watcherThread.isAlive());
	}
	
	@Test
	public void UncaughtAndCaughtErrorsAreLogged() throws Exception
	{
		final Throwable[] passedOn = new Throwable[1];
		// Installed before the activity is built, so the test can see that an uncaught throw still
		// reaches this earlier default handler once it has been logged.
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler()
		{
			public void uncaughtException(Thread thread, Throwable throwable)
			{
				passedOn[0] = throwable;
			}
		});
		app = Robolectric.buildActivity(App.class).setup().get();
		Thread worker = new Thread(new Runnable()
		{
			public void run()
			{
				throw new IllegalStateException("uncaught failure");
			}
		}, "worker");
		worker.start();
		worker.join();
		// A caught error puts the where text in the thread slot, giving the same entry shape as
		// the uncaught one on thread "worker".
		AppModel.ApplicationError(new Exception("caught failure"), "AppTest::Caught");
		String log = new String(Files.readAllBytes(new File(app.getFilesDir(), "ExceptionsLog").toPath()), "UTF-8");
		assertTrue(log.contains("[worker]\njava.lang.IllegalStateException: uncaught failure"));
		assertTrue(log.contains("[AppTest::Caught]\njava.lang.Exception: caught failure"));
		assertEquals("uncaught failure", passedOn[0].getMessage());
		Thread.setDefaultUncaughtExceptionHandler(null);
	}
}
