/*
 * Scoreboard panel. onCreateView only looks up the views, and onActivityCreated, which runs after
 * it, fills in the player's name from AppStatus, clears the news line and names the opponent in
 * single-player games.
 */
package com.welvelia.handcricket.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvelia.handcricket.R;
import com.welvelia.handcricket.status.AppStatus;
import com.welvelia.handcricket.status.MatchStatus;

public class ScoreFragment extends Fragment {
    private TextView urName;
    private TextView opponentName;
    private TextView opponentRun;
    private TextView urRun;
    private TextView news;
    private ImageView opponentPic;
    private ImageView urPic;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_score, container, false);
        urName = v.findViewById(R.id.tv_your_name);
        opponentName = v.findViewById(R.id.tv_opponent_name);
        opponentRun = v.findViewById(R.id.tv_opponent_run);
        urRun = v.findViewById(R.id.tv_your_run);
        news = v.findViewById(R.id.tv_onNews);
        return v;
    }

    public void onActivityCreated (Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        urName.setText(AppStatus.getaPlayerName());
        news.setText("");
        // Marks the news line selected, which a TextView set to marquee needs before it will
        // scroll.
        news.setSelected(true);
        // In multiplayer the opponent name is left as the layout gives it.
        if(!MatchStatus.ismMultiPlayer())
            opponentName.setText("Virtual Bot");
    }

}
