/*
 * Dialog whose text reports either a wicket with the target or the match outcome, read from the
 * static state in BallStatus and MatchStatus.
 */
package com.welvelia.handcricket.fragments;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvelia.handcricket.R;
import com.welvelia.handcricket.status.BallStatus;
import com.welvelia.handcricket.status.MatchStatus;

public class ResultFragment extends DialogFragment {
    private TextView playerInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_result, container, false);
        playerInfo = v.findViewById(R.id.tv_player_info);
        // Equal fingers after the toss, outside the first innings, count as a wicket: the title
        // says so, and the text gives the target for the player's side or the opponent's.
        if(BallStatus.getbPlayerFinger() == BallStatus.getbPcFinger() && MatchStatus.ismTossOver() && !MatchStatus.ismPlayingFirstInnings())
        {
            getDialog().setTitle(getString(R.string.wicket));
            String s = MatchStatus.ismBatting()?getString(R.string.your):getString(R.string.opponents);
            playerInfo.setText(s + " target is " + MatchStatus.getmToWinScore());
        }
        // When the match has ended this overwrites the wicket text; the draw check comes last, so
        // a draw replaces the won or lost text even if the won flag is set.
        if(MatchStatus.ismMatchEnded() && MatchStatus.ismTossOver()) {
            if(MatchStatus.ismMatchResultWon())
                playerInfo.setText(getString(R.string.you_win));
            if(!MatchStatus.ismMatchResultWon())
                playerInfo.setText(getString(R.string.you_lost));
            if(MatchStatus.ismNoMatchResult())
                playerInfo.setText(getString(R.string.draw));
        }
        return v;
    }
}
