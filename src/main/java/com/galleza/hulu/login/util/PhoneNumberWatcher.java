/*
 * Reformats phone input into the shape xxx-xxxx-xxxx as the user types and reports whether the
 * text has reached all 13 characters. onTextChanged rebuilds the string, writes it back and moves
 * the cursor. The setText call re-enters the watcher, and that second pass stops once the text
 * already matches. afterTextChanged needs a listener set first.
 */
package com.galleza.hulu.login.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class PhoneNumberWatcher implements TextWatcher {

    private EditText editText;
    private ValidityListener listener;

    public PhoneNumberWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(s == null || s.length() == 0)
            return;
        StringBuilder builder = new StringBuilder();
        for(int i = 0; i < s.length(); i++){
            // Hyphens survive only at indexes 3 and 8 and are dropped everywhere else; a missing
            // hyphen is inserted before the 4th or 9th built character, so "1234" becomes "123-4".
            if(i == 3 || i == 8 || s.charAt(i) != '-'){
                builder.append(s.charAt(i));
                if(builder.length() == 4 || builder.length() == 9){
                    if(builder.charAt(builder.length() - 1) != '-')
                        builder.insert(builder.length() - 1, '-');
                }
            }
        }
        if(!builder.toString().equals(s.toString())){
            // The cursor lands just after the edit, one step further when typing next to an
            // inserted hyphen, or one step back when deleting.
            int index = start + 1;
            if(start < builder.length() && builder.charAt(start) == '-'){
                if(before == 0)
                    index++;
                else
                    index--;
            }else{
                if(before == 1)
                    index--;
            }
            editText.setText(builder.toString());
            editText.setSelection(Math.min(index, builder.length()));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // xxx-xxxx-xxxx 格式共13位
        if(13 == s.length()) {
            listener.onValidityChanged(true);
        } else {
            listener.onValidityChanged(false);
        }
    }

    public void setListener(ValidityListener listener) {
        this.listener = listener;
    }

    public interface ValidityListener {
        void onValidityChanged(boolean isValid);
    }
}
