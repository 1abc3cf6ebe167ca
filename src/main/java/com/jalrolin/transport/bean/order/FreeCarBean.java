/*
 * Declares an empty type with no fields or methods.
 */
package com.jalrolin.transport.bean.order;

public class FreeCarBean {
}
