package com.mellavex.autowhatsapptriggers.databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.mellavex.autowhatsapptriggers.R;

/** View binding for activity_customize_message.xml, written as view binding generates it. */
public final class ActivityCustomizeMessageBinding {
    private final LinearLayout rootView;
    public final EditText messageInput;
    public final ExtendedFloatingActionButton runButton;
    public final ListView messagesList;
    public final Button watermarkButton;
    public final Button rateButton;
    public final Button premiumButton;
    public final Button locationButton;

    private ActivityCustomizeMessageBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.messageInput = rootView.findViewById(R.id.messageInput);
        this.runButton = rootView.findViewById(R.id.runButton);
        this.messagesList = rootView.findViewById(R.id.messagesList);
        this.watermarkButton = rootView.findViewById(R.id.watermarkButton);
        this.rateButton = rootView.findViewById(R.id.rateButton);
        this.premiumButton = rootView.findViewById(R.id.premiumButton);
        this.locationButton = rootView.findViewById(R.id.locationButton);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityCustomizeMessageBinding inflate(LayoutInflater inflater) {
        return new ActivityCustomizeMessageBinding((LinearLayout) inflater.inflate(R.layout.activity_customize_message, null, false));
    }
}
