/*
 * Follows the app from screen to screen as a user would. A tap that starts an Intent with a
 * component replaces the current screen with that activity and prints it. A tap that starts
 * nothing, or an Intent with only an action, reprints the current screen. Printing walks the view
 * tree and then resets the toast record, so each toast is reported once. At the end, Games's
 * static collections show what the run sent to Play Games.
 */
package fr.sydemex.cultureislamique;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.games.Games;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app on Robolectric, its host here, from the manifest's launcher activity, taps the
 * views named in -Dtaps (their ids, comma-separated) and prints each screen:
 * mvn -q test -Dtest=Start -Dtaps=btnOptionB,btnOptionA,btnOptionD
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void run() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		Context context = RuntimeEnvironment.getApplication();
		Activity screen = open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
		// When the taps property is unset, the empty default splits into one empty piece. That
		// piece, and empty pieces left by doubled commas, are skipped.
		for (String tap : System.getProperty("taps", "").split(",")) {
			if (tap.isEmpty())
				continue;
			System.out.println("> tap " + tap);
			// The tap name is resolved as an id resource of the app's package, so it must match an
			// id name in the layouts.
			screen.findViewById(context.getResources().getIdentifier(tap, "id", context.getPackageName())).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(screen).getNextStartedActivity();
			// Play Games screens are Intents with only an action and nothing on this host answers
			// them, so they are printed as "started:" rather than opened.
			if (next != null && next.getComponent() != null)
				screen = open(next);
			else
				print(screen, next);
		}
		System.out.println("Play Games got: increments " + Games.Achievements.increments + ", unlocked "
				+ Games.Achievements.unlocked + ", scores " + Games.Leaderboards.scores);
	}

	private static Activity open(Intent intent) throws Exception {
		// The class named by the Intent's component must be an Activity, otherwise asSubclass
		// throws.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// The idle lets the posted connect answer run, so a sign-in Intent started while opening
		// is printed along with the screen.
		print(activity, shadowOf(activity).getNextStartedActivity());
		return activity;
	}

	private static void print(Activity activity, Intent started) {
		System.out.println("== " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView());
		if (started != null)
			System.out.println("started: " + started.getAction());
		if (ShadowToast.getLatestToast() != null)
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		// Resetting here means the next print shows only toasts raised after this one.
		ShadowToast.reset();
	}

	/**
	 * Depth-first over the tree. Button is tested before TextView because a Button is also a
	 * TextView, and text views with no text are skipped.
	 */
	private static void print(View view) {
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
		else if (view instanceof Button)
			System.out.println("[" + ((Button) view).getText() + "]");
		else if (view instanceof TextView && ((TextView) view).length() > 0)
			System.out.println(((TextView) view).getText());
	}
}
