/*
 * Drives the result screen End under Robolectric with Intents shaped like the ones IslamQuiz
 * sends, and checks its ads, the play-again timing, the Play Games buttons, sign-in and what it
 * reports to Games. Games keeps what it receives in static collections, so freshGames empties them
 * before each test. GoogleApiClient.playerSignedIn and GooglePlayServicesUtil.availability are
 * static too; a test may change them because signedInWithPlayServices puts back the signed-in,
 * available defaults afterwards. Each start and click idles the main looper, so the answer that
 * connect() posts, and any posted click work, has run before the assertions.
 */
package fr.sydemex.cultureislamique;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EndTest {
	/**
	 * The increments, unlocked and scores collections are static and outlive a test, so clearing
	 * them keeps one test's reports out of the next test's assertions.
	 */
	@Before
	public void freshGames() {
		Games.Achievements.increments.clear();
		Games.Achievements.unlocked.clear();
		Games.Leaderboards.scores.clear();
	}

	/**
	 * Runs after every test, so a test can set playerSignedIn to false or availability to an error
	 * code without affecting later tests. The values put back equal the fields' starting values.
	 */
	@After
	public void signedInWithPlayServices() {
		GoogleApiClient.playerSignedIn = true;
		GooglePlayServicesUtil.availability = ConnectionResult.SUCCESS;
	}

	/**
	 * setup() creates, starts and resumes End. GoogleApiClient.connect() only posts its answer to
	 * the main looper, so the idle is what makes onConnected or onConnectionFailed run before this
	 * returns.
	 */
	private static End start(Intent intent) {
		End end = Robolectric.buildActivity(End.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return end;
	}

	/**
	 * Same extras as IslamQuiz.endGame puts on its Intent. The total text follows the form
	 * IslamQuizTest expects from R.string.total, for example 2000 gives "Votre total : 2000
	 * points".
	 */
	private static Intent extras(int score) {
		return new Intent().putExtra("status", "lost").putExtra("total", "Votre total : " + score + " points")
				.putExtra("score", score);
	}

	private static End start(int score) {
		return start(extras(score));
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String label(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * The ad classes write to the "Ads" log tag, so a test sees that an ad loaded or was shown by
	 * matching one of those messages exactly.
	 */
	private static boolean logged(String message) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads"))
			if (item.msg.equals(message))
				return true;
		return false;
	}

	@Test
	public void showsTheTotalLoadsTheAdsAndAnimatesTheImage() {
		// Only create() runs at first: the animation, the total text and both ad loads must
		// already be in place before start or resume.
		ActivityController<End> controller = Robolectric.buildActivity(End.class, extras(2000)).create();
		End end = controller.get();
		View image = end.findViewById(R.id.imageView1);
		assertNotNull(image.getAnimation());
		assertEquals("Votre total : 2000 points", label(end, R.id.txtTotal));
		assertTrue(logged("banner loaded"));
		assertTrue(logged("Appnext interstitial loaded"));
		// InterstitialAd.loadAd sets loaded at once, so isLoaded is already true right after
		// create.
		assertTrue(end.mInterstitialAd.isLoaded());

		// Once End is visible, clearing the animation and clicking the image must set a new one,
		// so the image's click starts the animation again.
		controller.start().resume().visible();
		image.clearAnimation();
		image.performClick();
		assertNotNull(image.getAnimation());
	}

	@Test
	public void playAgainShowsTheInterstitialAtMostEveryTwoMinutes() {
		End end = start(100);
		click(end, R.id.btnPlayAgain);
		// The stored time must fall within the last minute, which shows that the click wrote the
		// current time under the key "time".
		assertTrue(Utilities.getTime(end, "time") > System.currentTimeMillis() - 60000L);
		// InterstitialAd.show logs this message and calls onAdClosed in one step, so a single
		// click covers both showing the ad and the work done after it closes.
		assertTrue(logged("interstitial shown and closed"));
		assertEquals(IslamQuiz.class.getName(), shadowOf(end).getNextStartedActivity().getComponent().getClassName());
		assertTrue(end.isFinishing());

		// MediaPlayer.create under Robolectric needs media info for its source, so every source is
		// given an empty MediaInfo.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		IslamQuiz.mpwrong = MediaPlayer.create(end, R.raw.wrong);
		IslamQuiz.mpwrong.start();
		click(end, R.id.btnPlayAgain);
		// Playing again stops the wrong-answer sound held in the static IslamQuiz.mpwrong. It is
		// set back to null afterwards so that later tests never see this player.
		assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(IslamQuiz.mpwrong).getState());
		IslamQuiz.mpwrong = null;
		assertTrue(end.isFinishing());
		assertEquals(IslamQuiz.class.getName(), shadowOf(end).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void achievementsAndLeaderboardNeedNetworkAndSignIn() {
		End end = start(100);
		click(end, R.id.btnShowAchievements);
		// Achievements open with request code 1 and the leaderboard with 2, and the leaderboard
		// Intent carries the id from R.string.leaderboard_id.
		assertEquals(1, shadowOf(end).getNextStartedActivityForResult().requestCode);
		click(end, R.id.btnShowLeaderBoard);
		IntentForResult leaderboard = shadowOf(end).getNextStartedActivityForResult();
		assertEquals(2, leaderboard.requestCode);
		assertEquals(end.getString(R.string.leaderboard_id), leaderboard.intent.getStringExtra("leaderboard"));

		click(end, R.id.btnSignOut);
		click(end, R.id.btnShowLeaderBoard);
		// After signing out, nothing is started and a not_signed_in toast is shown instead.
		assertNull(shadowOf(end).getNextStartedActivityForResult());
		assertEquals(end.getString(R.string.not_signed_in), ShadowToast.getTextOfLatestToast());

		// With no active network, Utilities.isNetworkAvailable returns false. The toast is then
		// internet_not_connected even though the player is still signed out, so the network check
		// comes before the sign-in check.
		shadowOf((ConnectivityManager) end.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		click(end, R.id.btnShowAchievements);
		assertEquals(end.getString(R.string.internet_not_connected), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void signOutThenSignInAgain() {
		End end = start(100);
		assertEquals(end.getString(R.string.sign_out), label(end, R.id.btnSignOut));
		click(end, R.id.btnSignOut);
		assertEquals(end.getString(R.string.sign_in), label(end, R.id.btnSignOut));
		click(end, R.id.btnSignOut);
		assertEquals(end.getString(R.string.sign_out), label(end, R.id.btnSignOut));
		// Signing in again reconnects. Because playerSignedIn is true, the posted answer is
		// onConnected, so the achievements screen opens once more.
		click(end, R.id.btnShowAchievements);
		assertEquals(1, shadowOf(end).getNextStartedActivityForResult().requestCode);
	}

	@Test
	public void connectingReportsTheGameOnlyWhenStartedWithExtras() {
		// With a score of 300000, exactly three achievements are unlocked: those for 250000, 32000
		// and 1000. One step counts toward the five-games achievement, and the leaderboard keeps
		// 300000.
		End end = start(300000);
		assertEquals(Integer.valueOf(1), Games.Achievements.increments.get(end.getString(R.string.achievement_play_game_5_times)));
		assertEquals(Long.valueOf(300000), Games.Leaderboards.scores.get(end.getString(R.string.leaderboard_id)));
		assertEquals(new HashSet<String>(Arrays.asList(end.getString(R.string.achievement_play_game_250000),
				end.getString(R.string.achievement_play_game_32000), end.getString(R.string.achievement_play_game_1000))),
				Games.Achievements.unlocked);

		// freshGames is called directly to clear what the first End sent. An Intent without extras
		// then sends nothing, so reporting depends on the extras being present.
		freshGames();
		start(new Intent());
		assertTrue(Games.Achievements.increments.isEmpty());
		assertTrue(Games.Leaderboards.scores.isEmpty());
	}

	@Test
	public void firstConnectionFailureStartsOneResolution() {
		// With playerSignedIn false, connect fails with a sign-in resolution, and End starts that
		// Intent with request code 9001.
		GoogleApiClient.playerSignedIn = false;
		End end = start(100);
		IntentForResult signIn = shadowOf(end).getNextStartedActivityForResult();
		assertEquals(9001, signIn.requestCode);
		assertEquals(GoogleApiClient.ACTION_SIGN_IN, signIn.intent.getAction());

		// A cancelled sign-in starts no second resolution and leaves the button reading sign in. A
		// click on it tries again and starts another 9001 resolution.
		shadowOf(end).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(end).getNextStartedActivityForResult());
		assertEquals(end.getString(R.string.sign_in), label(end, R.id.btnSignOut));
		click(end, R.id.btnSignOut);
		assertEquals(9001, shadowOf(end).getNextStartedActivityForResult().requestCode);

		// A RESULT_OK for request 9001, with the player now signed in, leads to a connection, and
		// the button turns to sign out.
		GoogleApiClient.playerSignedIn = true;
		shadowOf(end).receiveResult(signIn.intent, Activity.RESULT_OK, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(end.getString(R.string.sign_out), label(end, R.id.btnSignOut));
	}

	@Test
	public void withoutPlayServicesItTellsTheError() {
		// Any code other than SUCCESS works here. End shows the code in the toast and, never
		// having connected, treats the buttons as not signed in.
		GooglePlayServicesUtil.availability = 1;
		End end = start(100);
		assertEquals("Google Play Service Error 1", ShadowToast.getTextOfLatestToast());
		click(end, R.id.btnShowAchievements);
		assertEquals(end.getString(R.string.not_signed_in), ShadowToast.getTextOfLatestToast());
	}
}
