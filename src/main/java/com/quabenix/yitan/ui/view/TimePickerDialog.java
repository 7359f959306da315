/*
 * A dialog whose rows are built at runtime. setOptions inflates one view_time_option TextView per
 * string into the ll_time_options container, and each row captures its list position. A tap closes
 * the dialog and reports that position to the listener, which is read at click time. Calling
 * setOptions again rebuilds all rows.
 */
package com.quabenix.yitan.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabenix.yitan.R;

import java.util.List;

/**
 * A list of option texts. Tapping one closes the dialog and reports its index.
 */
public class TimePickerDialog extends Dialog {

    private final LinearLayout optionContainer;
    private OnOptionSelectedListener listener;

    public interface OnOptionSelectedListener {
        void onOptionSelected(int index);
    }

    public TimePickerDialog(Context context) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_time_picker);
        optionContainer = findViewById(R.id.ll_time_options);
    }

    /**
     * Replaces the options shown; null shows none.
     */
    public void setOptions(List<String> options) {
        // Clearing first makes each call a full replacement; without it, a second call would
        // append rows after the old ones, whose indices point into the earlier list.
        optionContainer.removeAllViews();
        if (options == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < options.size(); i++) {
            // attachToRoot false returns the row itself with layout params from the container, and
            // addView then attaches it.
            TextView optionView = (TextView) inflater.inflate(R.layout.view_time_option, optionContainer, false);
            optionView.setText(options.get(i));
            // A final copy of i for the anonymous listener: the first string reports 0, the third
            // reports 2.
            final int index = i;
            optionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.onOptionSelected(index);
                    }
                }
            });
            optionContainer.addView(optionView);
        }
    }

    public void setOnOptionSelectedListener(OnOptionSelectedListener listener) {
        this.listener = listener;
    }
}
