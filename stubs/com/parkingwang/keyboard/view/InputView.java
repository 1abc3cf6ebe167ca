// Stand-in for parkingwang's vehicle-plate view.InputView (not served by any registry): the code only declares a field of this type.
package com.parkingwang.keyboard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class InputView extends LinearLayout {

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
