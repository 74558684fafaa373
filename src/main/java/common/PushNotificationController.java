/*
 * Posts a message and a URL as a GCM topic push. SEND_PUSH_NOTIFICATION builds a JSON body
 * addressed to the global topic, with MSG and URL under "data", and posts it with the key header
 * from a new background thread. The call returns at once, and any failure, a non-200 answer
 * included, only reaches ExceptionsLog through AppModel.ApplicationError.
 */
package common;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PushNotificationController
{
	/**
	 * Not final, so the send address can be redirected, as PushTest does to a local server.
	 */
	public static String WEB_URL = "https://gcm-http.googleapis.com/gcm/send";
	private static final String API_KEY = "<API_KEY>";
	private static final String TOPIC = "/topics/global";
	
	//--------------------------------------------------------------------
	
	public void SEND_PUSH_NOTIFICATION(final String url, final String msg)
	{
		new Thread(new Runnable()
		{
			public void run()
			{
				try
				{
					JSONObject data = new JSONObject();
					data.put("MSG", msg);
					data.put("URL", url);
					
					JSONObject body = new JSONObject();
					body.put("to", TOPIC);
					body.put("data", data);
					
					HttpURLConnection connection = (HttpURLConnection) new URL(WEB_URL).openConnection();
					connection.setRequestMethod("POST");
					connection.setRequestProperty("Authorization", "key=" + API_KEY);
					connection.setRequestProperty("Content-Type", "application/json");
					connection.setDoOutput(true);
					
					try(OutputStream out = connection.getOutputStream())
					{
						out.write(body.toString().getBytes("UTF-8"));
					}
					
					// A non-200 status becomes an exception, so it is logged through the same
					// catch as a network failure.
					if(connection.getResponseCode() != HttpURLConnection.HTTP_OK)
					{
						throw new IOException("Push server answered " + connection.getResponseCode());
					}
				}
				catch(Exception e)
				{
					AppModel.ApplicationError(e, "PushNotificationController::SEND_PUSH_NOTIFICATION");
				}
			}
		}).start();
	}
}
