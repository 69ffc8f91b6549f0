/*
 * Shows one hand's finger image for a ball, animates it in, and prepares a custom toast with the
 * ball's score. setPlayerNumber must be called first to choose the image and whether it is the
 * computer's hand. The computer's image is turned upside down, and its animation drives both the
 * toast and the BallStatus flag that marks the animation finished.
 */
package com.welvelia.handcricket.fragments;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvelia.handcricket.R;
import com.welvelia.handcricket.logger.Logger;
import com.welvelia.handcricket.model.Constants;
import com.welvelia.handcricket.status.BallStatus;
import com.welvelia.handcricket.status.MatchStatus;

public class PlayerFingerFragment extends Fragment {
    private int playerFingerNumber;
    private boolean pc = false;

    Toast toast;

    public void setPlayerNumber(int number, boolean computer)
    {
        playerFingerNumber = number;
        pc = computer;
        // Turns the 1-to-6 finger into an index into Constants.images, so finger 3 becomes index
        // 2.
        playerFingerNumber--; // all array starts with 0, but finger number starts with 1
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_player_finger, container, false);
        ImageView playerFingerImage = rootView.findViewById(R.id.ivPlayerFinger);

        Animation animOverShoot = AnimationUtils.loadAnimation(getActivity(), R.anim.overshoot);
        Animation animOverShot = AnimationUtils.loadAnimation(getActivity(), R.anim.overshot);

        Log.i("PLAYER_FINGER", "Finger" + playerFingerNumber + " Pc " + pc);

        // Only the overshoot animation gets the listener, and only the computer's image uses it,
        // so the player's animation shows no toast and does not set the animation-done flag.
        animOverShoot.setAnimationListener(animationListener);
        if(pc) {
            // The computer's bitmap is decoded and rotated 180 degrees, while the player's image
            // below is set straight from the resource.
            playerFingerImage.setImageBitmap(rotateImage(BitmapFactory.decodeResource(getResources(), Constants.images[playerFingerNumber]), 180));
            playerFingerImage.setAnimation(animOverShoot);
        }
        else {
            playerFingerImage.setImageResource(Constants.images[playerFingerNumber]);
            playerFingerImage.setAnimation(animOverShot);
        }

        toast = new Toast(getActivity());
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        // The toast view is built once here and only shown later by the animation listener.
        View v = layoutInflater.inflate(R.layout.showball_score,
                (ViewGroup) getActivity().findViewById(R.id.toast_ll));
        TextView score = v.findViewById(R.id.tv_current_score);
        score.setText("+" + BallStatus.score());
        // Batting puts the blue score toward the start edge and bowling puts the red score toward
        // the end edge, with x offsets of 60 and 50.
        if(MatchStatus.ismBatting()) {
            score.setTextColor(getResources().getColor(R.color.blue_A700));
            toast.setGravity(Gravity.START, 60, 0);
        }
        else{
            score.setTextColor(getResources().getColor(R.color.red_A700));
            toast.setGravity(Gravity.END, 50, 0);
        }
        toast.setView(v);
        return rootView;
    }

    Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            // The score toast appears only once the toss is over and the two fingers differ; equal
            // fingers show no toast.
            if(MatchStatus.ismTossOver()) {
                if (BallStatus.getbPcFinger() != BallStatus.getbPlayerFinger())
                    toast.show();
            }
                Logger.newLogger("ANIMATION", "Animation Started");
        }
        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            Logger.newLogger("ANIMATION", "Animation ended");
            // Cancelling here ties the toast's time on screen to the animation, and the flag then
            // tells BallStatus the ball's animation is done.
            toast.cancel();
            BallStatus.setBallAnimationDone(true);
        }
    };

    /**
     * Rotates with Matrix.postRotate, and createBitmap over the full source with filtering on
     * returns a new bitmap holding the rotated content.
     */
    public Bitmap rotateImage(Bitmap src, float degree)
    {
// create new matrix object
        Matrix matrix = new Matrix();

// setup rotation degree
        matrix.postRotate(degree);

// create a new bitmap from the original using the matrix
        return Bitmap.createBitmap(src , 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }
}
