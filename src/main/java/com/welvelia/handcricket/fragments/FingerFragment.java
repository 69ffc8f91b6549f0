/*
 * Six-finger picker in which every finger image shares this fragment as its click listener. Each
 * click stores the chosen number, 1 to 6, in BallStatus as the player's finger. Creating the view
 * also marks the ball as started in BallStatus.
 */
package com.welvelia.handcricket.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welvelia.handcricket.R;
import com.welvelia.handcricket.logger.Logger;
import com.welvelia.handcricket.status.BallStatus;

public class FingerFragment extends Fragment implements View.OnClickListener{

    /**
     * Defaults to 1 and keeps the last pick, so a click from a view whose id matches no case below
     * reuses the previous value.
     */
    int fingerNum = 1;
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Runs on every view creation, so each time this fragment's view is built the ball counts
        // as started.
        BallStatus.setBallStarted(true);
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_finger, container, false);
        ImageView finger1 = rootView.findViewById(R.id.ivfinger1);
        ImageView finger2 = rootView.findViewById(R.id.ivfinger2);
        ImageView finger3 = rootView.findViewById(R.id.ivfinger3);
        ImageView finger4 = rootView.findViewById(R.id.ivfinger4);
        ImageView finger5 = rootView.findViewById(R.id.ivfinger5);
        ImageView finger6 = rootView.findViewById(R.id.ivfinger6);

        finger1.setOnClickListener(this);
        finger2.setOnClickListener(this);
        finger3.setOnClickListener(this);
        finger4.setOnClickListener(this);
        finger5.setOnClickListener(this);
        finger6.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivfinger1: fingerNum = 1;break;
            case R.id.ivfinger2: fingerNum = 2;break;
            case R.id.ivfinger3: fingerNum = 3;break;
            case R.id.ivfinger4: fingerNum = 4;break;
            case R.id.ivfinger5: fingerNum = 5;break;
            case R.id.ivfinger6: fingerNum = 6;break;
        }
        Logger.newLogger("FINGER_INPUT", "Finger Clicked :" + fingerNum);
        // Each click overwrites the stored finger, so only the latest tap is kept.
        BallStatus.setbPlayerFinger(fingerNum);
    }
}
