/*
 * Makes an EditText show the given text as real content while focused. Focusing an empty field
 * fills in the text with the cursor at its end, and leaving a field that still holds exactly that
 * text clears it again.
 */
package app.attendee;

import android.view.View;
import android.widget.EditText;

import util.StringUtils;

public final class HintFocusListener implements View.OnFocusChangeListener {

    public final String hint;

    public HintFocusListener(final String text) {

        hint = text;
    }

    @Override
    public final void onFocusChange(final View view, final boolean hasFocus) {

        final EditText editText = (EditText) view;
        final String text = hint;

        if (hasFocus) {

            // Prefill an empty field and put the cursor after the prefilled text
            if (!StringUtils.isNotEmpty(editText.getText())) {

                editText.setText("");
                editText.append(text);
                editText.setSelection(text.length());
            }

        } else if (text.equals(editText.getText().toString())) {

            editText.setText("");
        }

    }
}
