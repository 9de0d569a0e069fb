/*
 * Builds a six-box code input from plain TextViews in a weighted row, with an invisible numeric
 * EditText stacked on top that takes focus and the keyboard. Every text change copies the
 * EditText's content into the boxes, one character each, and tells the listener, which must check
 * the length itself. A backspace key press is reported separately. clearInputContent goes through
 * the same path, so it also empties the boxes and fires the listener.
 */
package com.pellenex.easypay.ui.login.chainUn.widget.customview;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellenex.easypay.R;

/**
 * Six-digit code entry: a row of six boxes showing the digits typed into a transparent numeric
 * EditText that lies over them.
 */
public class VerificationCodeView extends RelativeLayout {

    private static final int CODE_LENGTH = 6;

    private final TextView[] boxes = new TextView[CODE_LENGTH];
    private final EditText editText;
    private InputCompleteListener inputCompleteListener;

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int size = dp(44);
        int gap = dp(4);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(context);
            // Width 0 with weight 1 makes the six boxes share the row width equally, whatever the
            // view's size.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, size, 1);
            lp.setMargins(gap, 0, gap, 0);
            box.setLayoutParams(lp);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            box.setTextColor(getResources().getColor(R.color.text_black));
            box.setBackgroundResource(R.drawable.bg_code_box);
            boxes[i] = box;
            row.addView(box);
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, size));

        // Added after the row, so it is drawn on top and receives the taps meant for the boxes.
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The filter stops input at six characters, so showDigits never has more digits than
        // boxes.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        editText.setBackgroundColor(Color.TRANSPARENT);
        // With its own text hidden, the digits appear only through the boxes.
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.setLongClickable(false);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, size));

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showDigits();
                if (inputCompleteListener != null) {
                    inputCompleteListener.inputComplete();
                }
            }
        });
        editText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half is reported, so one press calls deleteContent once rather
                // than twice.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                        && inputCompleteListener != null) {
                    inputCompleteListener.deleteContent();
                }
                // Returning false lets the EditText still delete the character itself, which then
                // also triggers afterTextChanged.
                return false;
            }
        });
    }

    private void showDigits() {
        String content = getInputContent();
        for (int i = 0; i < CODE_LENGTH; i++) {
            // With content "123", boxes 0 to 2 show 1, 2 and 3 and boxes 3 to 5 are emptied, so
            // shorter input clears stale digits.
            boxes[i].setText(i < content.length() ? String.valueOf(content.charAt(i)) : "");
        }
    }

    private int dp(int value) {
        // Rounds dp to the nearest pixel: 44 dp at density 2.75 is 121 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    /**
     * The digits entered so far, never null.
     */
    public String getInputContent() {
        return editText.getText().toString();
    }

    /**
     * Empties every box.
     */
    public void clearInputContent() {
        editText.setText("");
    }

    public interface InputCompleteListener {
        /** The content changed; it is complete when it holds six digits. */
        void inputComplete();

        /** Backspace was pressed. */
        void deleteContent();
    }
}
