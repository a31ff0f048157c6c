package com.mellavex.autowhatsapptriggers.databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;

import com.mellavex.autowhatsapptriggers.R;

/** View binding for activity_subscription.xml, written as view binding generates it. */
public final class ActivitySubscriptionBinding {
    private final LinearLayout rootView;
    public final Button button;

    private ActivitySubscriptionBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.button = rootView.findViewById(R.id.button);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivitySubscriptionBinding inflate(LayoutInflater inflater) {
        return new ActivitySubscriptionBinding((LinearLayout) inflater.inflate(R.layout.activity_subscription, null, false));
    }
}
