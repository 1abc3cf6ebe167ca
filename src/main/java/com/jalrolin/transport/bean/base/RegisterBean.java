/*
 * Holds a token, member id and photo thumb string, each read-only through getters and null until
 * filled.
 */
package com.jalrolin.transport.bean.base;

public class RegisterBean {
    private String token;
    private String memberId;
    private String memberPhotoThumb;

    public String getToken() { return token; }
    public String getMemberId() { return memberId; }
    public String getMemberPhotoThumb() { return memberPhotoThumb; }
}
