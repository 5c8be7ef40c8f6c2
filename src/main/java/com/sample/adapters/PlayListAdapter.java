package com.sample.adapters;

import android.content.Context;

import com.sample.models.PlayListModel;

import java.util.List;

/**
 * One row per video: its thumbnail and title, tagged with the video id.
 */
public class PlayListAdapter extends RowAdapter<PlayListModel> {

    public PlayListAdapter(Context context, List<PlayListModel> playListModelList) {
        super(context, playListModelList);
    }

    @Override
    protected String[] row(PlayListModel playListModel) {
        return new String[]{playListModel.getYouTubeId(), playListModel.getName(), playListModel.getThumbnail()};
    }
}
