package com.jalrolin.transport.bean.content;

public class InvitationMan {
    /** "V": the vehicle side sent the invitation, "M": the manager did. */
    public static boolean isVehicle(String originator) { return "V".equals(originator); }
}
