package com.xin.common.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextWatchersTest {

    private final EditText editText = new EditText(RuntimeEnvironment.getApplication());
    private Boolean correct;

    @Test
    public void moneyKeepsTwoDecimalsAndChecksTheLimitInFen() {
        MoneyTextWatch.bind(editText, "10050", a -> correct = a);

        editText.setText("100.5");
        assertTrue(correct);
        editText.setText("100.50");
        assertTrue(correct);
        editText.setText("100.51");
        assertFalse(correct);
        editText.setText("12.345");
        assertEquals("12.34", editText.getText().toString());
        assertTrue(correct);
        editText.setText("1.2.3a");
        assertEquals("1.23", editText.getText().toString());
        editText.setText(".5");
        assertEquals("0.5", editText.getText().toString());
        editText.setText("");
        assertTrue(correct);
        editText.setText("101");
        assertFalse(correct);
    }

    @Test
    public void bankCardIsGroupedByFour() {
        BankCardTextWatcher.bind(editText);

        editText.setText("6222021234567");
        assertEquals("6222 0212 3456 7", editText.getText().toString());
        editText.setText("6222 02-12 3");
        assertEquals("6222 0212 3", editText.getText().toString());

        // typing a fifth digit adds a space before it; the cursor follows the digit
        editText.setText("1234");
        editText.setSelection(4);
        editText.getText().insert(4, "5");
        assertEquals("1234 5", editText.getText().toString());
        assertEquals(6, editText.getSelectionEnd());

        // deleting the space takes the digit before it
        editText.setSelection(5);
        editText.getText().delete(4, 5);
        assertEquals("1235", editText.getText().toString());
        assertEquals(3, editText.getSelectionEnd());
    }
}
