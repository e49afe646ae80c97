package com.sylelin.delhivoters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchByVoterIdActivityTest extends StandInServiceTest {
    private SearchByVoterIdActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(SearchByVoterIdActivity.class).setup().get();
    }

    private void search(String voterId) {
        ((EditText) activity.findViewById(R.id.voterEt)).setText(voterId);
        clickAndWait(activity.findViewById(R.id.btnSearch));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int tableVisibility() {
        return activity.findViewById(R.id.tableLayout1).getVisibility();
    }

    @Test
    public void knownIdShowsTheVoterDetails() {
        assertEquals(View.GONE, tableVisibility());
        search("ABC1234567");
        assertEquals(View.VISIBLE, tableVisibility());
        assertEquals("AC No : 1", text(R.id.tv_account));
        assertEquals("Voters Name : Rahul Sharma", text(R.id.tv_votername));
        assertEquals("Father's Name : Suresh Sharma", text(R.id.tv_fathername));
        assertEquals("1", UserContext.Ac_no);
        assertEquals("12", UserContext.Part_No);
        assertEquals("101", UserContext.Srl_No);
        assertEquals("Rahul Sharma", UserContext.Voters_Name);
        assertEquals("Suresh Sharma", UserContext.fatherName);
        assertEquals("12, Gandhi Nagar, Narela, Delhi", UserContext.Voters_Address);
        assertEquals("Govt. Boys Sr. Sec. School, Narela", UserContext.pollingAddress);
    }

    @Test
    public void unknownIdToastsNoRecord() {
        search("ZZZ0000000");
        assertEquals("No Record found.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, tableVisibility());
    }

    @Test
    public void emptyFieldOrOfflineToastsAndCallsNothing() {
        search("");
        assertEquals("Please Enter Voter IdCard No.", ShadowToast.getTextOfLatestToast());

        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        search("ABC1234567");
        assertEquals("Please check Internet connection", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.GONE, tableVisibility());
    }

    @Test
    public void failedCallAfterAGoodOneShowsNoOldDetails() {
        search("ABC1234567");
        assertEquals(View.VISIBLE, tableVisibility());
        // A control character is not allowed in XML, so the service answers with a SOAP fault.
        search("ABC\u0001");
        assertEquals("No Record found.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, tableVisibility());
    }
}
