/*
 * Each public method wraps a rule and passes it to install, which makes that rule the EditText's
 * only input filter. On every edit, the filter builds the text as it would read after the change
 * and asks the rule about it. If the rule allows it, the edit goes through; if not, the edit is
 * dropped and the rule's reason is shown in a toast. Because setFilters replaces the whole filter
 * array, a second install on the same field drops the first rule, so each rule here also carries
 * its own length check where one is needed.
 */
package com.jalrolin.utils.filter;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Installs input filters on an EditText. A filter refuses an edit whose resulting text breaks
 * its rule and shows why, naming the field by its label.
 */
public class EditTextFilter {

    /** Returns the reason the text is refused, or null when it is allowed. */
    interface Rule {
        String check(String text);
    }

    static void install(final EditText et, final Rule rule) {
        et.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The candidate text is the part of dest before dstart, then the inserted source
                // range, then the part of dest from dend on. Typing "5" at the end of "12.3" gives
                // "12.35".
                String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                        + dest.subSequence(dend, dest.length());
                String reason = rule.check(result);
                if (reason == null) {
                    // Returning null tells the framework to accept the source as typed.
                    return null;
                }
                Toast.makeText(et.getContext(), reason, Toast.LENGTH_SHORT).show();
                // Returning the span being replaced keeps the old text, so a refused insertion
                // inserts nothing and a refused deletion deletes nothing.
                return dest.subSequence(dstart, dend);
            }
        }});
    }

    private static String tooLong(String text, String label, int maxLen) {
        // length counts UTF-16 chars, so a character outside the basic plane counts as two toward
        // maxLen.
        return text.length() > maxLen ? label + "不能超过" + maxLen + "位" : null;
    }

    /** Refuses emoji and text longer than maxLen. */
    public static void filterEmoji(EditText et, final String label, final int maxLen) {
        install(et, new Rule() {
            @Override
            public String check(String text) {
                for (int i = 0; i < text.length(); i++) {
                    // Characters outside the basic plane arrive as surrogate pairs and are caught
                    // as SURROGATE. Symbols inside the basic plane whose category is OTHER_SYMBOL
                    // are refused as well.
                    int type = Character.getType(text.charAt(i));
                    if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                        return label + "不能包含表情";
                    }
                }
                return tooLong(text, label, maxLen);
            }
        });
    }

    /** Allows letters (Chinese included), spaces, the name dot and brackets only. */
    public static void filterOnlyText(EditText et, final String label, final int maxLen) {
        install(et, new Rule() {
            @Override
            public String check(String text) {
                for (int i = 0; i < text.length(); i++) {
                    char c = text.charAt(i);
                    // Any character that Character.isLetter accepts passes, Chinese characters
                    // included. Apart from letters, only the space, the middle dot, and ASCII and
                    // full-width parentheses are allowed, so digits and other punctuation are
                    // refused.
                    if (!Character.isLetter(c) && " ·()（）".indexOf(c) < 0) {
                        return label + "只能输入中文或字母";
                    }
                }
                return tooLong(text, label, maxLen);
            }
        });
    }

    /** Allows digits and capital letters only. */
    public static void filterOnlyNumAndCapital(EditText et, final String label, final int maxLen) {
        install(et, new Rule() {
            @Override
            public String check(String text) {
                // The * lets the empty string match, so clearing the field always passes.
                // Lower-case letters are refused, not converted to upper case.
                if (!text.matches("[0-9A-Z]*")) {
                    return label + "只能输入数字和大写字母";
                }
                return tooLong(text, label, maxLen);
            }
        });
    }

    public static void filterLength(EditText et, final String label, final int maxLen) {
        install(et, new Rule() {
            @Override
            public String check(String text) {
                return tooLong(text, label, maxLen);
            }
        });
    }

    public static void filterLength(EditText et, int maxLen) {
        // Uses a generic label for the toast text when the caller has none.
        filterLength(et, "输入内容", maxLen);
    }

    /** A number with at most two decimals, not above max. */
    public static void filterDouble(EditText et, final int max, final String label) {
        install(et, new Rule() {
            @Override
            public String check(String text) {
                // An empty field is accepted so that the user can delete everything.
                if (text.isEmpty()) {
                    return null;
                }
                // This pattern allows at most one point, so "12.", ".5" and "12.34" pass while
                // signs and spaces are refused. A lone "." would make parseDouble throw, so it is
                // refused here.
                if (!text.matches("\\d*\\.?\\d*") || text.equals(".")) {
                    return label + "只能输入数字";
                }
                // Three or more digits after the point are refused: "1.234" fails and "1.23"
                // passes.
                if (text.matches(".*\\.\\d{3,}")) {
                    return label + "最多保留两位小数";
                }
                // With max 100, "100" passes and "100.01" is refused. A very long digit string
                // parses to a large double or to infinity instead of throwing, and is then refused
                // as too large.
                return Double.parseDouble(text) > max ? label + "不能大于" + max : null;
            }
        });
    }

    /** Digits only, not above max. */
    public static void filterInt(EditText et, final int max, final String label) {
        install(et, new Rule() {
            @Override
            public String check(String text) {
                if (text.isEmpty()) {
                    return null;
                }
                // \d+ refuses signs, points and spaces.
                if (!text.matches("\\d+")) {
                    return label + "只能输入整数";
                }
                // Any text longer than 10 digits is refused before parsing, so Long.parseLong
                // never sees a number too long for a long. Every int max is written in at most 10
                // digits without leading zeros.
                return text.length() > 10 || Long.parseLong(text) > max ? label + "不能大于" + max : null;
            }
        });
    }
}
