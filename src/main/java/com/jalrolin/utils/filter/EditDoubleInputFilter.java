package com.jalrolin.utils.filter;

import android.widget.EditText;

/**
 * Installs the money/number filter of EditTextFilter.filterDouble.
 */
public class EditDoubleInputFilter {
    /**
     * Provides one shared instance whose only job is to forward to EditTextFilter.filterDouble, so
     * the rule it installs is the same as calling that method directly. The instance keeps no
     * state.
     */
    private static final EditDoubleInputFilter INSTANCE = new EditDoubleInputFilter();

    public static EditDoubleInputFilter getInstance() {
        return INSTANCE;
    }

    public void setFilter(EditText et, int max, String label) {
        // install calls setFilters, so any filters the EditText had before are replaced.
        EditTextFilter.filterDouble(et, max, label);
    }
}
