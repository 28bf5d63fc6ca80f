/*
 * Validates an 18-character ID number. regexEdttext reads and trims the text, and isIdCard first
 * checks the layout against ID_CARD and then checks the weighted last character.
 */
package com.lormetia.dancer.utils;

import android.content.Context;
import android.widget.EditText;

import com.lormetia.dancer.dialog.ToastUtil;

public class RegexpUtils {

    /**
     * Six digits with a non-zero first, a year from 1800 to 2099, month 01–12, day 01–31, three
     * digits, then a digit or X.
     */
    private static final String ID_CARD = "^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]$";
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    /**
     * Checks the 18-digit ID number in the edit text (format and check digit); toasts the reason
     * when it fails.
     */
    public static boolean regexEdttext(Context context, EditText editText) {
        String id = editText.getText().toString().trim();
        if (id.isEmpty()) {
            ToastUtil.getInstance().toastInCenter(context, "身份证号不能为空");
            return false;
        }
        if (!isIdCard(id)) {
            ToastUtil.getInstance().toastInCenter(context, "身份证号格式不正确");
            return false;
        }
        return true;
    }

    private static boolean isIdCard(String id) {
        if (!id.matches(ID_CARD)) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Weighted sum of the first 17 characters; the regex has already ensured they are all
            // digits.
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // sum mod 11 indexes CHECK_CODES: remainder 2 requires X as the last character, and a
        // lower-case x passes too.
        return Character.toUpperCase(id.charAt(17)) == CHECK_CODES.charAt(sum % 11);
    }
}
