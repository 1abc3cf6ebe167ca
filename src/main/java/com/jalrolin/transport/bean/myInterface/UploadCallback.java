/*
 * Callback that receives the fileId string once an upload succeeds.
 */
package com.jalrolin.transport.bean.myInterface;

public interface UploadCallback {
    void success(String fileId);
}
