/*
 * Carries a member's real-name certification record: certificate type and number, names, phones,
 * approval state and audit remark, and thumb and file strings for the certificate, the transport
 * image and both sides of the ID card. It implements Serializable, so the whole record can be
 * written and read back through Java serialization.
 */
package com.jalrolin.transport.bean.base;

import java.io.Serializable;

public class RealNameBean implements Serializable {
    /**
     * Fixed at 1L so serialized instances stay readable while the fields stay compatible; changing
     * it makes earlier serialized forms fail to load.
     */
    private static final long serialVersionUID = 1L;
    private String certType;
    private String checkApproveState;
    private String certName;
    private String certNo;
    private String contactName;
    private String telephone;
    private String fixedTelephone;
    private String auditRemark;
    /**
     * Each image comes as a Thumb and a File string; the getters return them as received, null
     * when absent.
     */
    private String certThumb;
    private String certFile;
    private String transportThumb;
    private String transportFile;
    private String idcardpositiveThumb;
    private String idcardreverseThumb;
    private String idcardpositiveFile;
    private String idcardreverseFile;

    public String getCertType() { return certType; }
    public String getCheckApproveState() { return checkApproveState; }
    public String getCertName() { return certName; }
    public String getCertNo() { return certNo; }
    public String getContactName() { return contactName; }
    public String getTelephone() { return telephone; }
    public String getFixedTelephone() { return fixedTelephone; }
    public String getAuditRemark() { return auditRemark; }
    public String getCertThumb() { return certThumb; }
    public String getCertFile() { return certFile; }
    public String getTransportThumb() { return transportThumb; }
    public String getTransportFile() { return transportFile; }
    public String getIdcardpositiveThumb() { return idcardpositiveThumb; }
    public String getIdcardreverseThumb() { return idcardreverseThumb; }
    public String getIdcardpositiveFile() { return idcardpositiveFile; }
    public String getIdcardreverseFile() { return idcardreverseFile; }
}
