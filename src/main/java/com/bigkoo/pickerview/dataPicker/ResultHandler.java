/*
 * The callback that receives the date and time that were picked, as text.
 */
package com.bigkoo.pickerview.dataPicker;

public interface ResultHandler {
    void handle(String time);
}
