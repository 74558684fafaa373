package common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

// Starts the app under Robolectric, its host here, and prints the screen it shows after the splash.
// Not a test (surefire's default pattern skips it): run it with mvn -q test -Dtest=Start
@RunWith(RobolectricTestRunner.class)
public class Start
{
	@Test
	public void Run()
	{
		App app = Robolectric.buildActivity(App.class).setup().get();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		ViewGroup screen = (ViewGroup) ((ViewGroup) app.findViewById(android.R.id.content)).getChildAt(0);
		for(int i = screen.getChildCount() - 1; i >= 0; i--)
		{
			if(screen.getChildAt(i).getVisibility() == View.VISIBLE)
			{
				Print(screen.getChildAt(i), "");
				return;
			}
		}
	}
	
	// prints each shown view of the top panel: a panel by its id, a button or text by its word
	private void Print(View view, String indent)
	{
		if(view.getVisibility() != View.VISIBLE)
		{
			return;
		}
		if(view instanceof TextView)
		{
			System.out.println(indent + "[" + ((TextView) view).getText() + "]");
		}
		else if(view.getId() != View.NO_ID)
		{
			System.out.println(indent + view.getResources().getResourceEntryName(view.getId()));
		}
		if(view instanceof ViewGroup)
		{
			for(int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				Print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
