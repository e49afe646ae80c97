/*
 * Shared constants: the SOAP namespace, method names and endpoint used by the search screens, plus
 * plain web addresses for MainActivity's shortcuts. Each SOAP_ACTION value is NAMESPACE followed
 * by its METHOD_NAME, so renaming a method means changing both.
 */
package com.sylelin.delhivoters;

public class MyConstants {
    public static final String NAMESPACE = "http://tempuri.org/";
    public static final String METHOD_NAME_EpicinfoSearch = "EpicinfoSearch";
    public static final String SOAP_ACTION_EpicinfoSearch = "http://tempuri.org/EpicinfoSearch";

    // The system property ceo.url points the app at another copy of the service.
    public static final String CEOURL = System.getProperty("ceo.url", "http://ceodelhi.gov.in/DelhiElection/Service.asmx");
    public static final String METHOD_NAME_TestJSON = "TestJSON";

    public static final String SOAP_ACTION_TestJSON = "http://tempuri.org/TestJSON";

    /**
     * These addresses are opened in an external viewer through ACTION_VIEW; they are not SOAP
     * endpoints.
     */
    public static final String FORM_STATUS = "https://www.nvsp.in/forms/forms/trackstatus";
    public static final String form6url = "https://www.nvsp.in/Forms/Forms/form6";
    public static final String COMPLAINT = "https://eci-citizenservices.eci.nic.in/default.aspx";
    public static final String searchUrl="https://electoralsearch.in/";
}
