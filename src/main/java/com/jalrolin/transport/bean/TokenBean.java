/*
 * Declares an empty type with no fields or methods; instances carry nothing.
 */
package com.jalrolin.transport.bean;

public class TokenBean {
}
