/*
 * Turns incoming cloud messages into notifications that reopen App at a given address.
 * onHandleIntent acts only on regular message intents that carry extras: it reads the URL and MSG
 * extras and hands them to AddNotification. It then releases the wakeful intent in every case.
 * Tapping the notification delivers the URL extra to App, whose onNewIntent opens it.
 */
package common;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.webapp.ResultsChecker.R;

public class GcmIntentService extends IntentService 
{
	/**
	 * Seeded from the clock so IDs differ between process starts; it is incremented for each
	 * notification, giving each one its own id and request code so earlier notifications are not
	 * replaced.
	 */
	private static int NotificationId = (int) System.currentTimeMillis();
	
	public GcmIntentService() 
	{
		super("GcmIntentService");
	}
	
	@Override
	protected void onHandleIntent(Intent intent) 
	{
		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		String messageType = gcm.getMessageType(intent);
		 
		if(!extras.isEmpty() && 
		   GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType))
		{
			try
			{
				String URL = extras.getString("URL"); 
				String MSG = extras.getString("MSG");
				 
				AddNotification(MSG, URL);
			}
			catch(Exception e)
			{
				AppModel.ApplicationError(e, "GcmIntentService::onHandleIntent");
			}
		}
		
		// Sits outside the check so every intent, including ignored types, releases the wake lock
		// that was held when this service was started.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}
	
	@SuppressLint("Wakelock")
	private void AddNotification(String msg, String url) 
	{
		PowerManager.WakeLock wakeLock = null;
		
		try
		{
			Intent i = new Intent(this, App.class);
		    i.putExtra("URL", url);
		    i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		    
		    // A distinct request code keeps each PendingIntent separate, so each notification
		    // carries its own URL extra.
		    PendingIntent pIntent = PendingIntent.getActivity(this, ++NotificationId, i, 0);
			
		    NotificationCompat.Builder mBuilder =
			        new NotificationCompat.Builder(this);
			    mBuilder.setSmallIcon(R.drawable.icon);
			    mBuilder.setAutoCancel(true);
			    mBuilder.setContentTitle(getResources().getString(R.string.app_name));
			    mBuilder.setContentText(msg);
			    mBuilder.setContentIntent(pIntent);
			    mBuilder.setTicker(msg);
			    
			    mBuilder.setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE);
			    mBuilder.setLights(Color.WHITE, 1000, 4000);
			    
			    Notification note = mBuilder.build();
			    
			    PowerManager powerManager = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);
				wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "TAG");
				wakeLock.acquire();
			    
				NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				nm.notify(NotificationId, note);
		}
		catch(Exception e)
		{
			AppModel.ApplicationError(e, "GcmIntentService::AddNotification");
		}
		finally
		{
			// Runs in finally, including after an exception, so the partial lock is held only
			// while the notification is being posted.
			if(wakeLock != null && wakeLock.isHeld())
			{
				wakeLock.release();
			}
		}
	}
}
