/*
 * Screen shown after the toss that either lets the player pick batting or bowling, or, when the
 * toss was lost, shows only the side already set in MatchStatus. A tap on either icon stores the
 * choice in MatchStatus and then calls back to the host through LetsPlayCommunicator. That
 * communicator must be supplied with setCommunicator before the view can be tapped.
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
import com.welvelia.handcricket.status.MatchStatus;

public class BattingBowlingFragment extends Fragment {
    TextView textViewWhoWins;
    TextView textViewChoose;
    ImageView imageViewBat;
    ImageView imageViewBowl;
    TextView textViewBat;
    TextView textViewBowl;
    LetsPlayCommunicator comm;

    public interface LetsPlayCommunicator{
        void getBatBall();
    }

    public void setCommunicator(LetsPlayCommunicator c){
        this.comm = c;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_batting_bowling, container, false);
        textViewWhoWins = rootView.findViewById(R.id.tvWonToss);
        textViewChoose = rootView.findViewById(R.id.tvChoose);
        imageViewBat = rootView.findViewById(R.id.ivBatting);
        imageViewBowl = rootView.findViewById(R.id.ivBowling);
        textViewBat = rootView.findViewById(R.id.tvBat);
        textViewBowl = rootView.findViewById(R.id.tvBowl);
        // Both icons stay visible after a won toss; after a lost one, the branch below hides the
        // icon and label for whichever side MatchStatus says the player is not on.
        if(MatchStatus.ismUserWonToss())
        {
            textViewWhoWins.setText("You won the toss");
            textViewChoose.setText("Choose Batting / Bowling");
        }
        else
        {
            textViewWhoWins.setText("You lost the toss");
            textViewChoose.setText("you are");
            if(MatchStatus.ismBatting()) {
                imageViewBowl.setVisibility(View.GONE);
                textViewBowl.setVisibility(View.GONE);
            }
            else {
                imageViewBat.setVisibility(View.GONE);
                textViewBat.setVisibility(View.GONE);
            }
        }
        userInput();
        return rootView;
    }

    /**
     * Listeners are attached in both cases, so even after a lost toss the single visible icon
     * still writes its side and calls back.
     */
    private void userInput() {
        imageViewBat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The batting flag is written before the callback, so the host reads the new
                // choice.
                MatchStatus.setmBatting(true);
                comm.getBatBall();
            }
        });

        imageViewBowl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MatchStatus.setmBatting(false);
                comm.getBatBall();
            }
        });
    }

}
