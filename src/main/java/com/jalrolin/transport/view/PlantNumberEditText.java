/*
 * EditText for plate numbers that turns typed letters upper case.
 */
package com.jalrolin.transport.view;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.Arrays;

/**
 * 车牌号输入框：字母自动转为大写
 */
public class PlantNumberEditText extends EditText {

    public PlantNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The existing filters, such as a maxLength from XML, are copied and AllCaps is added
        // last, because setFilters replaces the whole array.
        InputFilter[] filters = Arrays.copyOf(getFilters(), getFilters().length + 1);
        filters[filters.length - 1] = new InputFilter.AllCaps();
        setFilters(filters);
    }
}
