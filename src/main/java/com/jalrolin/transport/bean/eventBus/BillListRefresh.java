/*
 * Event payload with one public isSuccess flag, false until set.
 */
package com.jalrolin.transport.bean.eventBus;

public class BillListRefresh {
    public boolean isSuccess;
}
