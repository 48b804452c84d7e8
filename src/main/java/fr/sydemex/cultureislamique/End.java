/*
 * Results screen shown after a game: it reads the total text and numeric score from the launching
 * intent, shows ads, and connects a GoogleApiClient with the Games API. When that connection
 * succeeds, onConnected submits the score and unlocks achievements once per game. Until then, the
 * sign-in button and three flags steer onConnectionFailed and onActivityResult through sign-in
 * resolution. Play again returns to IslamQuiz either directly or, when an interstitial is loaded
 * and two minutes have passed, through the ad's close callback. The client stays null when Play
 * Services is unavailable, so the button handlers that use it check for null.
 */
package fr.sydemex.cultureislamique;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.appnext.ads.interstitial.Interstitial;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.location.LocationServices;
import com.google.example.games.basegameutils.BaseGameUtils;

public class End extends Activity implements GoogleApiClient.ConnectionCallbacks,
GoogleApiClient.OnConnectionFailedListener {
	private GoogleApiClient mGoogleApiClient;
	/**
	 * True while a resolution started by onConnectionFailed is pending, so a second failure only
	 * relabels the button instead of starting another resolution.
	 */
	private boolean mResolvingConnectionFailure = false;
	/**
	 * Starts true so the first connection failure after launch opens resolution on its own. It is
	 * cleared once used, and later failures need a sign-in click.
	 */
	private boolean mAutoStartSignInflow = true;
	private boolean mSignInClicked = false;
	/**
	 * Last failure, kept for resolveSignInError.
	 */
	private ConnectionResult mConnectionResult;
	/**
	 * Request code that onActivityResult matches to recognise the return from sign-in resolution.
	 */
	private static int RC_SIGN_IN = 9001;
	Button jouer,achievements,leaderBoard,signOut;
	InterstitialAd mInterstitialAd;
	Handler handler = null;
	TextView txtTotal;
	String status,total;
	/**
	 * Defaults to 0 when the intent carries no score, which unlocks no achievement in onConnected.
	 */
	int score;
	MediaPlayer mp;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.end);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		Interstitial interstitial_Ad = new Interstitial(this,
		"YOUR_APPNEXT_PLACEMENT_ID");
		interstitial_Ad.loadAd();
		interstitial_Ad.setBackButtonCanClose(true);
		// The ad is shown only if it already reports loaded at this point; otherwise another load
		// is requested.
		if (interstitial_Ad.isAdLoaded()) {
		interstitial_Ad.showAd();
		} else {
		interstitial_Ad.loadAd();
		}
		 Button btnShowAchievements = (Button) findViewById(R.id.btnShowAchievements);
		 Button btnShowLeaderBoard = (Button) findViewById(R.id.btnShowLeaderBoard);
		 Button btnSignOut = (Button) findViewById(R.id.btnSignOut);
		 Button btnPlayAgain = (Button) findViewById(R.id.btnPlayAgain);
		 Typeface type = Typeface.createFromAsset(getAssets(),"fonts/al_arabeh.ttf");		 
		 btnShowAchievements.setTypeface(type);
		 btnShowLeaderBoard.setTypeface(type);
		 btnSignOut.setTypeface(type);
		 btnPlayAgain.setTypeface(type);
		 
		AdView adView = (AdView) findViewById(R.id.ad);	
		    AdRequest adRequest = new AdRequest.Builder()
		            .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		            .addTestDevice("YOUR_TEST_DEVICE_ID")
		            .build();
		  
		    adView.loadAd(adRequest);
		    // The client is built only on SUCCESS. In any other case mGoogleApiClient stays null
		    // and the status code is shown in a toast.
		    int resp = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		       if(resp == ConnectionResult.SUCCESS){
		    	   
		       mGoogleApiClient = new GoogleApiClient.Builder(this)
			      .addApi(LocationServices.API)
			      .addConnectionCallbacks(this)
			      .addOnConnectionFailedListener(this)
			      .addApi(Games.API) 
			      .build();
			      
			      // Connecting is asynchronous: the outcome arrives later in onConnected or
			      // onConnectionFailed.
			      mGoogleApiClient.connect();
			    
		         }
		         else{
		           Toast.makeText(this, "Google Play Service Error "+ resp, Toast.LENGTH_LONG).show();
		         }

		final ImageView img_main = (ImageView) findViewById(R.id.imageView1);
		final Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.myanimation);
		img_main.startAnimation(animation);
		// Tapping the image replays the same animation that runs on start.
		img_main.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		img_main.startAnimation(animation);			
		}
		});
		//ads
		// Create the InterstitialAd and set the adUnitId.
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");

	// Create ad request.
		requestNewInterstitial();

		// When an interstitial is shown, closing it is the path back to IslamQuiz, as loadNextActivity
		// takes it without one. The next ad is requested first so a later replay has one ready.
		mInterstitialAd.setAdListener(new AdListener() {
		   @Override
		   public void onAdClosed() {
		      requestNewInterstitial();
		      loadNextActivity();
		   }
		});
		// These fields are used by the listeners below and by the connection callbacks, which
		// rewrite signOut's label.
		jouer=(Button)findViewById(R.id.btnPlayAgain);
		achievements=(Button)findViewById(R.id.btnShowAchievements);
		leaderBoard=(Button)findViewById(R.id.btnShowLeaderBoard);
		signOut=(Button)findViewById(R.id.btnSignOut);
		txtTotal=(TextView)findViewById(R.id.txtTotal);
		status=getIntent().getStringExtra("status");
		total=getIntent().getStringExtra("total");
		// The score drives both the leaderboard submission and the achievement tiers in
		// onConnected.
		score=getIntent().getIntExtra("score",0);
		txtTotal.setText(total);
		jouer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.e("Current Time",""+System.currentTimeMillis());
				Log.e("Current Time",""+Utilities.getTime(End.this,"time"));
				// show the interstitial at most once every two minutes
				if (mInterstitialAd.isLoaded() && (System.currentTimeMillis()-Utilities.getTime(End.this,"time"))>120000L) {
					// The time is stored before showing, so the next two-minute window counts from
					// this display.
					Utilities.storeTime(End.this,"time",System.currentTimeMillis());
					mInterstitialAd.show();
				}
				else loadNextActivity();
			}
		});
		achievements.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(Utilities.isNetworkAvailable(End.this)) {
					if(mGoogleApiClient!=null && mGoogleApiClient.isConnected()){                
		    			// Request code 1 is not RC_SIGN_IN, so onActivityResult ignores the result
		    			// of this screen.
		    			startActivityForResult(Games.Achievements
    	                        .getAchievementsIntent(mGoogleApiClient), 1);  
		            	}else
		            		Toast.makeText(End.this, getString(R.string.not_signed_in), Toast.LENGTH_SHORT).show();
		        	} else {
		        		Toast.makeText(End.this, getString(R.string.internet_not_connected), Toast.LENGTH_SHORT).show();
		        	}				
			}
		});
		leaderBoard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(Utilities.isNetworkAvailable(End.this)) {
					if(mGoogleApiClient!=null && mGoogleApiClient.isConnected()){
							// Request code 2 is likewise ignored by onActivityResult.
							startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient, getString(R.string.leaderboard_id)), 2);
		            	}else
		            		Toast.makeText(End.this, getString(R.string.not_signed_in), Toast.LENGTH_SHORT).show();
		        	} else {
		        		Toast.makeText(End.this, getString(R.string.internet_not_connected), Toast.LENGTH_SHORT).show();
		        	}				
			}
		});
		// One button toggles the connection: when connected it disconnects and shows the sign-in
		// label; otherwise it starts a fresh client that may lead to resolution.
		signOut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(Utilities.isNetworkAvailable(End.this)){
			    	if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
		    			mGoogleApiClient.disconnect();
		        		signOut.setVisibility(View.VISIBLE);
		        		signOut.setText(getString(R.string.sign_in));		        		
		    		} else {
		    			// With mSignInClicked set and no resolution in progress, a failure of this
		    			// new client starts the sign-in resolution in onConnectionFailed.
		    			mAutoStartSignInflow = false;
		        		mSignInClicked = true;
		        		mResolvingConnectionFailure = false;
		        		signInWithGplus();
		    		}

			 	}else
			 		Toast.makeText(End.this,getString(R.string.internet_not_connected), Toast.LENGTH_SHORT).show();	
			}
		});

	}
	/**
	 * Only RC_SIGN_IN is handled. The click flag is cleared whatever the outcome, and a new
	 * connect is issued unless one is already in progress. On success, onConnected then switches
	 * the label to sign out.
	 */
	@Override
	protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
		if (requestCode == RC_SIGN_IN) {
	        if (responseCode != RESULT_OK) {
	            mSignInClicked = false;
	        } else {
	        	signOut.setVisibility(View.VISIBLE);
        		signOut.setText(getString(R.string.sign_in));
	            mSignInClicked = false;
	        }

	        if (!mGoogleApiClient.isConnecting()) {
	            mGoogleApiClient.connect();
	        }
	    }
		
	}
	/**
	 * IslamQuiz.mpwrong is a static player on IslamQuiz, so it is stopped here, checked for null
	 * first. Finishing before starting IslamQuiz removes this screen from the back stack.
	 */
	private void loadNextActivity() {
		if(IslamQuiz.mpwrong!=null)
			IslamQuiz.mpwrong.stop();
		finish();
		Intent intent =new Intent();
		startActivity(intent.setClass(End.this, IslamQuiz.class));	
	}
	// Request a new interstitial ad.
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder()
		 .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
         .addTestDevice("YOUR_TEST_DEVICE_ID") 
		.build();
		 mInterstitialAd.loadAd(adRequest);
		}
	@Override
	public void onConnected(Bundle connectionHint) {
		Log.e("connected","connected");	
		signOut.setVisibility(View.VISIBLE);
    	signOut.setText(getString(R.string.sign_out));
    	// Reporting runs once per game, on the first successful connect, and only when this screen
    	// was started with extras. The mark on the intent outlives reconnects and rotation.
    	if(getIntent().getExtras()!=null && !getIntent().getBooleanExtra("reported",false)){
    	getIntent().putExtra("reported",true);
    	// Adds one step per game toward the incremental achievement.
    	Games.Achievements.increment(mGoogleApiClient,getString(R.string.achievement_play_game_5_times),1); // play game 5 times
    	Games.Leaderboards.submitScore(mGoogleApiClient, getString(R.string.leaderboard_id), score);
		// Tiers cascade, so a score unlocks its own tier and every lower one. Example: 40,000
		// fails the 1,000,000 and 250,000 checks, then matches 32,000 and unlocks the 32,000 and
		// 1,000 achievements. A score of 999 unlocks nothing.
		if(score>=1000000){Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_play_game_1000000));
		Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_play_game_250000));
		Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_play_game_32000));
		Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_play_game_1000));}
		else if(score>=250000){Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_play_game_250000));
		Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_play_game_32000));
		Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_play_game_1000));}
		else if(score>=32000){Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_play_game_32000));
		Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_play_game_1000));}
		else if(score>=1000){Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_play_game_1000));}
    	}
	}

	@Override
	protected void onDestroy() {
		// The null check covers the case where Play Services was unavailable and no client was
		// built.
		if (mGoogleApiClient != null)
			mGoogleApiClient.disconnect();
		super.onDestroy();
	}

	@Override
	public void onConnectionSuspended(int cause) {
		Log.e("suspended","suspended");	
	}
	
	@Override
	public void onConnectionFailed(ConnectionResult result) {
		Log.e("failed","failed");	
		mConnectionResult = result;

	    if (mResolvingConnectionFailure) {
				signOut.setVisibility(View.VISIBLE);
	    		signOut.setText(getString(R.string.sign_in));
	    		mSignInClicked = false;
	    } else if (mSignInClicked || mAutoStartSignInflow) {
	        mAutoStartSignInflow = false;
	        mSignInClicked = false;
	        mResolvingConnectionFailure = true;
	        if (!BaseGameUtils.resolveConnectionFailure(this, mGoogleApiClient,
	                        result, RC_SIGN_IN, getString(R.string.signin_other_error))) {
	            mResolvingConnectionFailure = false;
	        }
	    }else{
				signOut.setVisibility(View.VISIBLE);
	    		signOut.setText(getString(R.string.sign_in));
	    		mSignInClicked = false;
	    }
	}
	/**
	 * Replaces mGoogleApiClient with a newly built client with the same APIs and callbacks, then
	 * connects it, so the callbacks fire for this new client.
	 */
	public void signInWithGplus() {
	    mGoogleApiClient = new GoogleApiClient.Builder(this)
	        .addApi(LocationServices.API)
	        .addConnectionCallbacks(this)
	        .addOnConnectionFailedListener(this)
	        .addApi(Games.API) 
	        .build();
	        
	        mGoogleApiClient.connect();
	    }
	/**
	 * Relies on mConnectionResult, which only onConnectionFailed sets. If starting the resolution
	 * throws, it reconnects, which leads to another failure or success callback.
	 */
	private void resolveSignInError() {
	    if (mConnectionResult.hasResolution()) {
	        try {
	            mConnectionResult.startResolutionForResult(this, RC_SIGN_IN);
	        } catch (Exception e) {
	            // Error starting request to resolve connection failure. Try again.
	            mGoogleApiClient.connect(); // We'll get another fail/resolve callback
	        }
	    }
	}
}
