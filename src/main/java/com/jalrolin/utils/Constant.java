package com.jalrolin.utils;

public class Constant {
    /** Colours of the pull-to-refresh spinner. */
    public static final int[] freshColor = {0xFF2196F3, 0xFF4CAF50, 0xFFFF9800};
}
