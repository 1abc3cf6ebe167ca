/*
 * Immutable event holding one pass flag, fixed at construction, read via isPass.
 */
package com.jalrolin.transport.bean.eventBus;

public class RealNameApproveResult {
    private final boolean pass;

    public RealNameApproveResult(boolean pass) { this.pass = pass; }

    public boolean isPass() { return pass; }
}
