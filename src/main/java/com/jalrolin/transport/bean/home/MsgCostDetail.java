/*
 * Declares an empty type; it has no fields or methods.
 */
package com.jalrolin.transport.bean.home;

public class MsgCostDetail {
}
