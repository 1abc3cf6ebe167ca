package com.jalrolin.transport.bean;

/** The role the app signs in with; getUerType() is the value the server takes as userType. */
public enum UserType {
    manager("M"), driver("D");

    private final String uerType;

    UserType(String uerType) { this.uerType = uerType; }

    public String getUerType() { return uerType; }
}
