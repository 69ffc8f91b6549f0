package com.welvelia.handcricket.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.welvelia.handcricket.R;
import com.welvelia.handcricket.logger.Logger;
import com.welvelia.handcricket.status.MatchStatus;

/**
 * Only records the player's odd or even call. MatchStatus then notifies the host, which moves the
 * game on.
 */
public class OddOrEvenFragment extends Fragment {

    Button oddButton;
    Button evenButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_odd_or_even, container, false);

        oddButton = rootView.findViewById(R.id.btnOdd);
        evenButton = rootView.findViewById(R.id.btnEven);

        oddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.newLogger("ODD EVEN INPUT", "Odd is clicked");
                // This sets the same selected-odd flag that the toss result reads, and notifies the
                // host.
                MatchStatus.setmClickedOdd(true);
            }
        });

        evenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.newLogger("ODD EVEN INPUT", "Even is clicked");
                MatchStatus.setmClickedOdd(false);
            }
        });
        return rootView;
    }
}
