/*
 * Empty type with no fields or methods; an instance carries no data.
 */
package com.jalrolin.transport.bean.home;

public class MsgCostBean {
}
