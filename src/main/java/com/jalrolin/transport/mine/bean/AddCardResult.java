/*
 * Carries whether adding a bank card succeeded, as one public flag.
 */
package com.jalrolin.transport.mine.bean;

public class AddCardResult {
    public boolean isSuccess;

    public AddCardResult(boolean isSuccess) { this.isSuccess = isSuccess; }
}
