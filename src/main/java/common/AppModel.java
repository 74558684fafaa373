/*
 * Keeps the app Context behind the static Object so static helpers can reach it. It checks for a
 * connected network, turns a Throwable's stack trace into text, and appends timestamped entries to
 * files in the app's files directory. ApplicationError sends a caught exception to the
 * ExceptionsLog file. An AppModel must be built before WriteLog or ApplicationError runs, because
 * both read the context through Object.
 */
package common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

public class AppModel
{
	public static AppModel Object;
	Context context;
	
	public AppModel(Context context)
	{
		this.context = context;
		Object = this;
	}
	
	//--------------------------------------------------------------------
	
	@SuppressWarnings("deprecation")
	public boolean IsNetworkAvailable()
	{
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when no network is active, so that case returns false.
		return info != null && info.isConnected();
	}
	
	//--------------------------------------------------------------------
	
	public static boolean IsNullOrEmpty(String text)
	{
		return text == null || text.length() == 0;
	}
	
	//--------------------------------------------------------------------
	
	public static String getStackTrace(Throwable throwable)
	{
		StringWriter writer = new StringWriter();
		throwable.printStackTrace(new PrintWriter(writer));
		return writer.toString();
	}
	
	//--------------------------------------------------------------------
	
	public static void WriteLog(String name, String thread, String text)
	{
		// The true flag appends, so each entry follows earlier ones. For example,
		// ApplicationError(e, "X") adds the date, " [X]", a newline, the trace and a newline.
		try(FileWriter writer = new FileWriter(new File(Object.context.getFilesDir(), name), true))
		{
			writer.write(new Date() + " [" + thread + "]\n" + text + "\n");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	//--------------------------------------------------------------------
	
	public static void ApplicationError(Exception e, String where)
	{
		WriteLog("ExceptionsLog", where, getStackTrace(e));
	}
}
