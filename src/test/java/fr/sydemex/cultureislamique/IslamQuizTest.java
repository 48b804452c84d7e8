/*
 * Runs IslamQuiz under Robolectric from the manifest's launcher Intent, over the database that
 * DatabaseOpenHelper copies and DatabaseAdapter reads. It checks the question shown, that the copy
 * is made only once, the score taken from the ladder, and the Intent sent to End. option() finds a
 * button by comparing its text with the answer of the question at quiz.current, the same
 * comparison onClick makes, so tests can answer right or wrong without knowing the order of the
 * options. mediaPlays lets MediaPlayer.create succeed for the wrong-answer sound.
 */
package fr.sydemex.cultureislamique;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Button;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class IslamQuizTest {
	@Before
	public void mediaPlays() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
	}

	/**
	 * Asserts that the launcher activity is IslamQuiz, so the app opens on the quiz.
	 */
	private IslamQuiz launch() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(IslamQuiz.class.getName(), launcher.getComponent().getClassName());
		return Robolectric.buildActivity(IslamQuiz.class, launcher).setup().get();
	}

	private static String text(IslamQuiz quiz, int id) {
		return ((TextView) quiz.findViewById(id)).getText().toString();
	}

	/**
	 * Returns the first button whose text matches the answer when right is true, or the first that
	 * differs when it is false.
	 */
	private static Button option(IslamQuiz quiz, boolean right) {
		String ans = quiz.questions.get(quiz.current).getAns();
		for (Button option : quiz.options)
			if (option.getText().toString().equals(ans) == right)
				return option;
		throw new AssertionError("no such option");
	}

	@Test
	public void firstStartCopiesTheDatabaseOnceAndShowsTheFirstQuestion() {
		IslamQuiz quiz = launch();
		assertEquals("Combien y a-t-il de piliers de l'islam ?", text(quiz, R.id.txtQuestion));
		assertEquals("Trois", text(quiz, R.id.btnOptionA));
		assertEquals("Cinq", text(quiz, R.id.btnOptionB));
		assertEquals("Sept", text(quiz, R.id.btnOptionC));
		assertEquals("Quatre", text(quiz, R.id.btnOptionD));

		// Edits question 1 in the copy on disk. A second launch shows the edit, so createDataBase
		// does not copy over a database that already exists.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(quiz.getDatabasePath("cultureislam.db").getPath(), null,
				SQLiteDatabase.OPEN_READWRITE);
		db.execSQL("UPDATE question SET qs = ? WHERE qsno = ?", new Object[] {"changée", 1});
		db.close();
		assertEquals("changée", text(launch(), R.id.txtQuestion));
	}

	@Test
	public void theHelperThatCopiedTheDatabaseReadsTheCopy() throws Exception {
		DatabaseOpenHelper helper = new DatabaseOpenHelper(RuntimeEnvironment.getApplication());
		helper.createDataBase();
		// The copy holds 15 rows, as many as LADDER has steps.
		assertEquals(15, helper.getReadableDatabase().query("question", null, null, null, null, null, null).getCount());
		helper.close();
	}

	@Test
	public void rightAnswerClimbsAndWrongAnswerEndsTheGame() {
		IslamQuiz quiz = launch();
		option(quiz, true).performClick();
		// One right answer moves current to 1 and shows the second question.
		assertEquals("Quel est le livre saint de l'islam ?", text(quiz, R.id.txtQuestion));

		option(quiz, false).performClick();
		assertTrue(IslamQuiz.mpwrong.isPlaying());
		assertTrue(quiz.isFinishing());
		Intent end = shadowOf(quiz).getNextStartedActivity();
		assertEquals(End.class.getName(), end.getComponent().getClassName());
		assertEquals("lost", end.getStringExtra("status"));
		// One right answer and then a wrong one leave current at 1, so the score is LADDER[0],
		// which is 100.
		assertEquals(100, end.getIntExtra("score", -1));
		assertEquals("Votre total : 100 points", end.getStringExtra("total"));
	}

	@Test
	public void allRightAnswersWinTheTopOfTheLadder() {
		IslamQuiz quiz = launch();
		// Fifteen right answers bring current to 15, which equals both questions.size() and
		// LADDER.length, so the game is won with LADDER[14], 1000000.
		for (int i = 0; i < 15; i++)
			option(quiz, true).performClick();
		Intent end = shadowOf(quiz).getNextStartedActivity();
		assertEquals("won", end.getStringExtra("status"));
		assertEquals(1000000, end.getIntExtra("score", -1));
	}

	@Test
	public void getQuestionReadsEveryRowIntoItsFields() {
		DatabaseAdapter adapter = new DatabaseAdapter(launch());
		adapter.open();
		ArrayList<Question> questions = adapter.getQuestion();
		adapter.close();
		assertEquals(15, questions.size());
		Question last = questions.get(14);
		// qsno is read as a String. The answer is the text of option a, because onClick compares
		// the button's text with getAns.
		assertEquals("15", last.getQsno());
		assertEquals("Pendant quelle nuit le Coran a-t-il commencé à être révélé ?", last.getQs());
		assertEquals("Laylat al-Qadr", last.getAns());
		assertEquals("Laylat al-Qadr", last.getOptiona());
		assertEquals("La nuit de l'Isra", last.getOptionb());
		assertEquals("La nuit de l'Achoura", last.getOptionc());
		assertEquals("La nuit de la mi-Chaabane", last.getOptiond());
	}
}
