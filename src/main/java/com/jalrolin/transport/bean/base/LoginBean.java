/*
 * Holds a member's sign-in fields: token, member id, photo thumb, cert and contact names, cert
 * type and approval state. Each setter returns this so calls chain, as in new
 * LoginBean().setToken(t).setMemberId(id).saveUser(), and saveUser hands the whole object to the
 * UserUtils singleton.
 */
package com.jalrolin.transport.bean.base;

import com.jalrolin.transport.utils.UserUtils;

public class LoginBean {
    private String token;
    private String memberId;
    private String memberPhotoThumb;
    private String certName;
    private String contactName;
    private String certType;
    private String checkApproveState;

    public String getToken() { return token; }
    public LoginBean setToken(String token) { this.token = token; return this; }
    public String getMemberId() { return memberId; }
    public LoginBean setMemberId(String memberId) { this.memberId = memberId; return this; }
    /**
     * Photo thumb, cert name, contact name and approval state have setters but no getters in this
     * class.
     */
    public LoginBean setMemberPhotoThumb(String memberPhotoThumb) { this.memberPhotoThumb = memberPhotoThumb; return this; }
    public LoginBean setCertName(String certName) { this.certName = certName; return this; }
    public LoginBean setContactName(String contactName) { this.contactName = contactName; return this; }
    public String getCertType() { return certType; }
    public LoginBean setCertType(String certType) { this.certType = certType; return this; }
    public LoginBean setCheckApproveState(String checkApproveState) { this.checkApproveState = checkApproveState; return this; }

    /** Stores this user as the signed-in one. */
    public void saveUser() { UserUtils.getInstance().save(this); }
}
