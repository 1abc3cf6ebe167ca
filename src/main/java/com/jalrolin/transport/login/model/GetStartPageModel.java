package com.jalrolin.transport.login.model;

/** The start page answer: data is the image path under the portal prefix. */
public class GetStartPageModel {
    private String data;

    public String getData() { return data; }
}
