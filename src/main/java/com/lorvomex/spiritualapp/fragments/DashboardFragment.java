/*
 * User home screen hosted in NavDrawer. When its view is created it sets the drawer's action-bar
 * title to "Dashboard" and makes the chat button open ChatActivity.
 */
package com.lorvomex.spiritualapp.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lorvomex.spiritualapp.R;
import com.lorvomex.spiritualapp.activities.ChatActivity;
import com.lorvomex.spiritualapp.activities.NavDrawer;

/**
 * The user's dashboard inside NavDrawer. It names the screen and opens the chat with the advisor.
 */
public class DashboardFragment extends Fragment {

    /**
     * Used in place of the constructor; it passes no arguments to the fragment.
     */
    public static DashboardFragment newInstance() {
        return new DashboardFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        ((NavDrawer) getActivity()).setActionBarTitle("Dashboard");
        view.findViewById(R.id.btnChat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started with no extras, unlike AdminChatActivity, which the push service opens
                // with a RECEIVER_ID extra.
                startActivity(new Intent(getActivity(), ChatActivity.class));
            }
        });
        return view;
    }
}
