/*
 * Declares an empty type; it has no fields or methods at all.
 */
package com.jalrolin.transport.bean.base;

public class DepositBean {
}
