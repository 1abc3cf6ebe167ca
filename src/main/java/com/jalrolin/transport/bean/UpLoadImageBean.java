/*
 * Carries a single fileId string, null until assigned, with only a getter.
 */
package com.jalrolin.transport.bean;

public class UpLoadImageBean {
    private String fileId;

    public String getFileId() { return fileId; }
}
