/*
 * Declares an empty type with no fields or methods.
 */
package com.jalrolin.transport.bean.mine;

public class BaseInfoBean {
}
