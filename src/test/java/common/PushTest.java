/*
 * Checks the push path from end to end under Robolectric. Sending through the app's password and
 * message prompts posts a JSON push to a local PushServer, and GCM intents delivered to
 * GcmBroadcastReceiver lead GcmIntentService to post notifications that reopen App on the pushed
 * page. Each test starts its own server, points PushNotificationController.WEB_URL at it before
 * building the activity, and stops it afterwards.
 */
package common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.webapp.ResultsChecker.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import pushserver.PushServer;

@RunWith(RobolectricTestRunner.class)
public class PushTest
{
	ActivityController<App> controller;
	App app;
	PushServer server;
	
	@Before
	public void Start() throws Exception
	{
		server = new PushServer();
		PushNotificationController.WEB_URL = server.Url();
		controller = Robolectric.buildActivity(App.class).setup();
		app = controller.get();
	}
	
	@After
	public void Stop()
	{
		server.Stop();
	}
	
	// types into the open prompt and presses its positive button
	AlertDialog Answer(int field, String text)
	{
		// Takes the newest dialog, so it must be called while the prompt to answer is the latest
		// one shown; the idle lets the button's posted work run.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(field)).setText(text);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}
	
	void Send(String msg, String url)
	{
		// A long click on rl_home opens the password prompt. The right password brings up a second
		// dialog, whose url field is filled before its msg field is answered.
		app.findViewById(R.id.rl_home).performLongClick();
		Answer(R.id.password, "<PASSWORD>");
		((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.url)).setText(url);
		Answer(R.id.msg, msg);
	}
	
	@Test
	public void PasswordAndMessagePostThePush() throws Exception
	{
		Send("Results are out", "http://www.waecdirect.org/");
		// The post runs on a background thread, so the test waits up to ten seconds for the server
		// to accept it.
		JSONObject push = server.Messages.poll(10, TimeUnit.SECONDS);
		assertEquals("Results are out", push.getJSONObject("data").getString("MSG"));
		assertEquals("http://www.waecdirect.org/", push.getJSONObject("data").getString("URL"));
	}
	
	@Test
	public void WrongPasswordOrEmptyMessageSendsNothing() throws Exception
	{
		app.findViewById(R.id.rl_home).performLongClick();
		AlertDialog prompt = Answer(R.id.password, "guess");
		// A wrong password opens no further dialog, so the password prompt stays the latest.
		assertSame(prompt, ShadowAlertDialog.getLatestAlertDialog());
		
		Send("", "http://www.waecdirect.org/");
		// An empty message must send nothing; a one-second wait that yields null shows that no
		// post arrived.
		assertNull(server.Messages.poll(1, TimeUnit.SECONDS));
	}
	
	// delivers a GCM intent to the receiver as Android does, then runs the service it starts, at once
	void Push(String type, String msg, String url)
	{
		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("com.webapp.ResultsChecker")
			.putExtra("MSG", msg).putExtra("URL", url);
		// Without a message_type extra the intent counts as an ordinary message.
		if(type != null)
		{
			push.putExtra("message_type", type);
		}
		Context context = RuntimeEnvironment.getApplication();
		context.sendOrderedBroadcast(push, null);
		shadowOf(Looper.getMainLooper()).idle();
		// Robolectric only records the started service, so the intent is read back and the
		// service's handler is run directly.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
		Robolectric.buildIntentService(GcmIntentService.class, started).create().handleIntent();
	}
	
	@Test
	public void ReceivedPushesNotifyAndOpenTheirPages()
	{
		String[] messages = {"JAMB results are out", "NECO results are out"};
		String[] urls = {"http://jamb.org.ng/", "http://www.mynecoexams.com/results/"};
		for(int i = 0; i < messages.length; i++)
		{
			Push(null, messages[i], urls[i]);
		}
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> notifications = shadowOf(manager).getAllNotifications();
		assertEquals(2, notifications.size());
		List<String> sent = Arrays.asList(messages);
		List<String> unseen = new ArrayList<String>(sent);
		// Notifications may come back in any order, so each is matched to its message by text;
		// removing it from unseen ensures each message appears exactly once.
		for(Notification note : notifications)
		{
			String text = note.extras.getString(Notification.EXTRA_TEXT);
			assertTrue(unseen.remove(text));
			int i = sent.indexOf(text);
			assertEquals("Result Checker", note.extras.getString(Notification.EXTRA_TITLE));
			Intent open = shadowOf(note.contentIntent).getSavedIntent();
			assertEquals(App.class.getName(), open.getComponent().getClassName());
			assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
			// SINGLE_TOP hands the intent to the running activity, which must then load that
			// push's URL into its web view.
			controller.newIntent(open);
			assertEquals(urls[i], shadowOf(app.webView).getLastLoadedUrl());
		}
	}
	
	@Test
	public void NonMessagePushPostsNothing()
	{
		// A typed message such as deleted_messages must post no notification.
		Push("deleted_messages", "JAMB results are out", "http://jamb.org.ng/");
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(0, shadowOf(manager).getAllNotifications().size());
	}
}
