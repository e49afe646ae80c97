package com.sylelin.delhivoters;

/** The details of the voter last found by card number. */
public class UserContext {
    /**
     * Static fields, so one set is shared by every screen in the process.
     */
    public static String Ac_no, Part_No, Srl_No, Voters_Name, fatherName, Voters_Address, pollingAddress;
}
