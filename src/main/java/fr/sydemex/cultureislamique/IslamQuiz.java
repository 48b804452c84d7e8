package fr.sydemex.cultureislamique;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The quiz screen: plays the questions of the copied database in the order read. Each right answer
 * climbs one step of the ladder; a wrong one, the last question or the ladder's top ends the game
 * on End.
 */
public class IslamQuiz extends Activity implements View.OnClickListener {
	static final int[] LADDER = {100, 200, 300, 500, 1000, 2000, 4000, 8000, 16000, 32000, 64000,
			125000, 250000, 500000, 1000000};
	static MediaPlayer mpwrong;
	ArrayList<Question> questions;
	// Index of the question shown, which is also the number of right answers so far.
	int current = 0;
	TextView txtQuestion;
	Button[] options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quiz);
		try {
			new DatabaseOpenHelper(this).createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		DatabaseAdapter adapter = new DatabaseAdapter(this);
		adapter.open();
		questions = adapter.getQuestion();
		adapter.close();
		txtQuestion = (TextView) findViewById(R.id.txtQuestion);
		options = new Button[] {(Button) findViewById(R.id.btnOptionA), (Button) findViewById(R.id.btnOptionB),
				(Button) findViewById(R.id.btnOptionC), (Button) findViewById(R.id.btnOptionD)};
		for (Button option : options)
			option.setOnClickListener(this);
		showQuestion();
	}

	private void showQuestion() {
		Question q = questions.get(current);
		txtQuestion.setText(q.getQs());
		options[0].setText(q.getOptiona());
		options[1].setText(q.getOptionb());
		options[2].setText(q.getOptionc());
		options[3].setText(q.getOptiond());
	}

	@Override
	public void onClick(View v) {
		if (((Button) v).getText().toString().equals(questions.get(current).getAns())) {
			current++;
			if (current == questions.size() || current == LADDER.length)
				endGame("won");
			else
				showQuestion();
		} else {
			mpwrong = MediaPlayer.create(this, R.raw.wrong);
			mpwrong.start();
			endGame("lost");
		}
	}

	private void endGame(String status) {
		int score = current == 0 ? 0 : LADDER[current - 1];
		startActivity(new Intent(this, End.class).putExtra("status", status)
				.putExtra("total", getString(R.string.total, score)).putExtra("score", score));
		finish();
	}
}
