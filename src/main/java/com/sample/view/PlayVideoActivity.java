/*
 * Plays one YouTube video full screen. onCreate hides the title bar and status bar, starts the
 * player's initialization with the API key, and stores the video id from the intent. When
 * initialization succeeds, the callback keeps the player and cues that id. The pause and resume
 * lifecycle callbacks act on the player only after it has been stored.
 */
package com.sample.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.phanna.learnenglishconversation.R;
import com.sample.api.Constant;

public class PlayVideoActivity extends YouTubeBaseActivity implements
		YouTubePlayer.OnInitializedListener, View.OnClickListener {

	private YouTubePlayer mPlayer;
	private YouTubePlayerView youTubePlayerView;
	private String youtubeId = "";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView; calling this after it throws an
		// AndroidRuntimeException.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_playvideo);

		youTubePlayerView = findViewById(R.id.youtube_player_view);
		youTubePlayerView.initialize(Constant.API_YOUTUBE_KEY, this);

		Intent intent = getIntent();
		youtubeId = intent.getStringExtra(Constant.INTENT_PROPERTY_YOUTUBEID);

	}

	/**
	 * Needs mPlayer to be set, so it is only reached from the success callback. cueVideo loads the
	 * video without starting playback.
	 */
	public void playYoutube(String id) {

		youTubePlayerView.setVisibility(View.VISIBLE);
		mPlayer.cueVideo(id);
	}


	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player,
			boolean wasRestored) {
		if (player == null)
			return;
		mPlayer = player;
		playYoutube(youtubeId);
	}

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider,
			YouTubeInitializationResult result) {

	}

	@Override
	public void onClick(View v) {
	
	}

	@Override
	protected void onDestroy() {
		// mPlayer stays null until initialization succeeds, so these guards skip the calls before
		// then or after a failure.
		if (mPlayer != null) {
			mPlayer.pause();
		}
		super.onDestroy();
	}

	
	@Override
	protected void onPause() {
		super.onPause();
		if (mPlayer != null) {
			mPlayer.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mPlayer != null) {
			// Returning to the screen starts playback, even when the video had only been cued.
			mPlayer.play();
		}
	}
}
