// Stand-in for VerificationCodeInputView (com.wynsbin.vciv), which no registry here serves: only the members this app calls.
package com.wynsbin.vciv;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A digit field for an SMS code of {@code vciv_et_number} digits (XML attribute, default 4). Every
 * change calls {@link OnInputListener#onInput()}; reaching the full length calls
 * {@link OnInputListener#onComplete(String)} with the code.
 */
public class VerificationCodeInputView extends EditText {

    private int mNumber = 4;
    private OnInputListener mListener;

    public VerificationCodeInputView(Context context) {
        this(context, null);
    }

    public VerificationCodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("vciv_et_number".equals(attrs.getAttributeName(i))) {
                    mNumber = attrs.getAttributeIntValue(i, mNumber);
                }
            }
        }
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(mNumber)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mListener == null) return;
                mListener.onInput();
                if (s.length() == mNumber) mListener.onComplete(s.toString());
            }
        });
    }

    public void setOnInputListener(OnInputListener listener) {
        mListener = listener;
    }

    public interface OnInputListener {
        void onComplete(String code);

        void onInput();
    }
}
