package com.sylelin.delhivoters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchByNameActivityTest extends StandInServiceTest {
    private SearchByNameActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(SearchByNameActivity.class).setup().get();
    }

    private void search(int assembly, String name, String relationName, int gender, String houseNo) {
        ((Spinner) activity.findViewById(R.id.spinnerCity1)).setSelection(assembly);
        ((EditText) activity.findViewById(R.id.et_locality)).setText(name);
        ((EditText) activity.findViewById(R.id.et_relationname)).setText(relationName);
        ((Spinner) activity.findViewById(R.id.spinnergender)).setSelection(gender);
        ((EditText) activity.findViewById(R.id.et_houseno)).setText(houseNo);
        clickAndWait(activity.findViewById(R.id.searchBtn));
    }

    @Test
    public void matchesAreListedWithTheirCount() {
        assertEquals(View.GONE, activity.findViewById(R.id.li2).getVisibility());
        search(1, "rahul", "SURESH", 0, "");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.li2).getVisibility());
        assertEquals("2", ((TextView) activity.findViewById(R.id.textView400)).getText().toString());
        ListView list = activity.findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        assertEquals(2, adapter.getCount());
        View row = adapter.getView(1, null, list);
        assertEquals("Rahul Kumar Sharma", ((TextView) row.findViewById(R.id.elector_name)).getText().toString());
        assertEquals("ABC1234568", ((TextView) row.findViewById(R.id.IDCARD_NO)).getText().toString());
    }

    @Test
    public void missingFieldsToastAndCallNothing() {
        search(0, "rahul", "suresh", 0, "");
        assertEquals("Please Select Assembly Constituency", ShadowToast.getTextOfLatestToast());
        search(1, "", "suresh", 0, "");
        assertEquals("Please  Enter Voter Name", ShadowToast.getTextOfLatestToast());
        search(1, "rahul", "", 0, "");
        assertEquals("Please  Enter Relation Name", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void noMatchToastsNoRecord() {
        // Both would match but for the house no.
        search(1, "rahul", "suresh", 0, "99");
        assertEquals("No Record found.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedCallToastsAndShowsTheFormAgain() {
        // A control character is not allowed in XML, so the service answers with a SOAP fault.
        search(1, "rahul\u0001", "suresh", 0, "");
        assertEquals("Search failed. Please try again.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.outerL).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.li2).getVisibility());
    }
}
