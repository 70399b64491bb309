package com.xin.common.keep.input;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.widget.EditText;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InputFilterWordTest {

    @Test
    public void onlyLettersDigitsAndUnderscorePass() {
        EditText editText = new EditText(RuntimeEnvironment.getApplication());
        editText.setFilters(new InputFilter[]{new InputFilterWord()});

        editText.setText("Abc_123");
        assertEquals("Abc_123", editText.getText().toString());
        editText.setText("a b-c!密码@9");
        assertEquals("abc9", editText.getText().toString());
        editText.getText().insert(2, "#_X ");
        assertEquals("ab_Xc9", editText.getText().toString());
    }
}
