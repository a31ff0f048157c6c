package com.mellavex.autowhatsapptriggers.databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mellavex.autowhatsapptriggers.R;

/** View binding for activity_create_update.xml, written as view binding generates it. */
public final class ActivityCreateUpdateBinding {
    private final LinearLayout rootView;
    public final TextInputLayout nameLayout;
    public final TextInputEditText nameInput;
    public final Button createButton;
    public final Button deleteButton;

    private ActivityCreateUpdateBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.nameLayout = rootView.findViewById(R.id.nameLayout);
        this.nameInput = rootView.findViewById(R.id.nameInput);
        this.createButton = rootView.findViewById(R.id.createButton);
        this.deleteButton = rootView.findViewById(R.id.deleteButton);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityCreateUpdateBinding inflate(LayoutInflater inflater) {
        return new ActivityCreateUpdateBinding((LinearLayout) inflater.inflate(R.layout.activity_create_update, null, false));
    }
}
