/*
 * Shows the odd or even icon chosen by the boolean argument "ODD_EVEN_RESULT".
 */
package com.welvelia.handcricket.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welvelia.handcricket.R;

public class OddEvenFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_odd_even, container, false);
        // Arguments must be set before the view is created; if the key is absent, getBoolean
        // returns false and the even icon is shown.
        boolean odd = getArguments().getBoolean("ODD_EVEN_RESULT");
        ImageView i = v.findViewById(R.id.ivOddEven);
        if(odd)
            i.setImageResource(R.drawable.ic_odd);
        else
            i.setImageResource(R.drawable.ic_even);
        return v;
    }
}
