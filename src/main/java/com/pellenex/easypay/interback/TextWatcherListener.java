/*
 * Adapts Android's three-method TextWatcher to a one-method callback: addTextWatcher attaches an
 * anonymous watcher whose only active method forwards the edited text.
 */
package com.pellenex.easypay.interback;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Hands an EditText's text changes to a callback.
 */
public class TextWatcherListener {

    public interface backChanged {
        void afterTextChanged(Editable s);
    }

    /** Reports every change of et's text to cb. */
    public static void addTextWatcher(EditText et, final backChanged cb) {
        et.addTextChangedListener(new TextWatcher() {
            // The before-change and on-change hooks do nothing; only the final text is passed on.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A null callback is allowed: the watcher is still attached but forwards nothing.
                if (cb != null) {
                    cb.afterTextChanged(s);
                }
            }
        });
    }
}
