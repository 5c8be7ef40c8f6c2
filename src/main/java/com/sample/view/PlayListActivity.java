/*
 * Shows one playlist as a vertical list with dividers between rows, titled with the playlist name
 * passed in the launching intent. onCreate sets up the list, reads the playlist id and name from
 * the intent, and starts three kinds of Facebook ads through FacebookAdsUtil. It then passes the
 * list view and playlist id to UtilDataServer, which fills the list.
 */
package com.sample.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.phanna.learnenglishconversation.R;
import com.sample.api.Constant;
import com.sample.utils.FacebookAdsUtil;
import com.sample.utils.UtilDataServer;

public class PlayListActivity extends AppCompatActivity  {

    private RecyclerView playListRecyclerView;
    private AdView adView1, adView2;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_playlist);

        playListRecyclerView = findViewById(R.id.act_playlist_recyclerview);
        // A RecyclerView lays out no rows until it has a layout manager, so this must be set
        // before data arrives.
        playListRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        playListRecyclerView.setItemAnimator(new DefaultItemAnimator());
        playListRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        Intent intent = getIntent();
        // getStringExtra returns null when the extra is absent, and the id is passed to both
        // loaders below without a check.
        String playListId = intent.getStringExtra(Constant.INTENT_PROPERTY_PLAYLISTID);
        String playListName = intent.getStringExtra(Constant.INTENT_PROPERTY_PLAYLISTNAME);
        // getSupportActionBar returns null when the theme has no action bar, so this line would
        // then throw.
        getSupportActionBar().setTitle(playListName);


        /*=== facebook banner ===*/
        FacebookAdsUtil.showFacebookBanner(PlayListActivity.this, findViewById(R.id.banner_container2), adView2);

        /*=== facebook interstitial ads ===*/
        FacebookAdsUtil.showFacebookInterstitial(PlayListActivity.this, interstitialAd);

        /*=== Facebook Native Ads ===*/
        FacebookAdsUtil.showFacebookNativeBannerAd(PlayListActivity.this);

        /*=== get data and set to recyclerview ===*/
        UtilDataServer.setEventPlayList(PlayListActivity.this, playListRecyclerView, playListId);
        // Both loaders get the same list view and playlist id.
        UtilDataServer.setPlayList(this, playListRecyclerView, playListId);
    }

}
