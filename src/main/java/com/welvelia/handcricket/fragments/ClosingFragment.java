/*
 * End-of-game screen whose one button hands control back to the hosting activity through
 * PlayAgainNow.
 */
package com.welvelia.handcricket.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.welvelia.handcricket.R;

public class ClosingFragment extends Fragment {
    Button playagain;
    PlayAgainNow pn;

    public interface PlayAgainNow{
        void playAgain();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails at attach time with a ClassCastException naming the activity if the host lacks
        // PlayAgainNow, rather than later when the button is pressed.
        if (!(activity instanceof PlayAgainNow)) {
            throw new ClassCastException(activity.toString()
                    + " must implement ClosingFragment.PlayAgainNow");
        }
        pn = (PlayAgainNow) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_closing, container, false);
        playagain = v.findViewById(R.id.b_play_again);
        playagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pn is set in onAttach, which runs before onCreateView, so it is in place by the
                // time the button is clicked.
                pn.playAgain();
            }
        });
        return v;
    }
}
