// A small replacement for the EditCodeView library, because no registry serves it. It is a plain
// text field for the passcode rather than a row of drawn boxes; the layout sets its input type.
package com.bigbangbutton.editcodeview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A passcode field that hands the typed code to its listener on every change, clearing included.
 */
public class EditCodeView extends AppCompatEditText {

    private EditCodeListener listener;

    public EditCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    listener.onCodeChanged(s.toString());
                }
            }
        });
    }

    public void setEditCodeListener(EditCodeListener listener) {
        this.listener = listener;
    }

    public void clearCode() {
        setText("");
    }
}
