// Stand-in for the Play Games services client, which is not rebuilt here: it keeps in memory what
// it is sent (a leaderboard keeps the best score), and its screens are Intents that nothing on this
// host answers.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Games {
	public static final Api API = new Api();

	public static class Achievements {
		public static final Map<String, Integer> increments = new HashMap<String, Integer>();
		public static final Set<String> unlocked = new HashSet<String>();

		public static Intent getAchievementsIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
		}

		public static void increment(GoogleApiClient client, String id, int steps) {
			increments.merge(id, steps, Integer::sum);
		}

		public static void unlock(GoogleApiClient client, String id) {
			unlocked.add(id);
		}
	}

	public static class Leaderboards {
		public static final Map<String, Long> scores = new HashMap<String, Long>();

		public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
			return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD").putExtra("leaderboard", leaderboardId);
		}

		public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			scores.merge(leaderboardId, score, Math::max);
		}
	}
}
