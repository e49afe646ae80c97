/*
 * Voter search by name. A click copies the form's constituency, name, relation name, gender and
 * house number into fields, then runs AsyncCallWS. Its background step calls the TestJSON SOAP
 * method through startWebAccess, and onPostExecute parses the JSON-array reply into row maps shown
 * by a SimpleAdapter. The fields are written on the main thread before execute and read on the
 * background thread, and the reply passes back through the webResponse field. onPreExecute creates
 * the progress dialog that onPostExecute dismisses, and the form and result layouts swap
 * visibility depending on the outcome.
 */
package com.sylelin.delhivoters;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class SearchByNameActivity extends AppCompatActivity {
    private EditText et_name, et_relationname, et_houseno;
    /**
     * Search inputs taken from the widgets on each click; startWebAccess sends them unchanged as
     * SOAP properties.
     */
    private String relation_name, voter_name, assembly;

    private String gender, house_no;

    private Spinner spinnerAssembly;
    private ListView detailList;
    private Spinner spinnergen;
    private LinearLayout resultLayout;
    private RelativeLayout outerL;
    private Button searchBtn;
    private TextView textView4, tv_record_count, textView42;
    private String TAG = "PGGURU";
    /**
     * Row maps backing the result list. They are cleared at the start of each search and filled in
     * onPostExecute.
     */
    private ArrayList<HashMap<String, String>> details;

    private int recordCount;

    JSONArray jsonarray;
    private int index;
    private String[] strs;
    /**
     * Created in onPreExecute. onPostExecute reads it without a null check, so it relies on
     * onPreExecute having run first.
     */
    private ProgressDialog dialog;
    private String webResponse1;
    private String webResponse = "";
    /**
     * Scratch values for one result row, overwritten on each pass of the parsing loop.
     */
    String acno, psno, slno, electorname, rltype, relationname, idcardno, loc, age, sex, address;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchbyname);

        detailList = (ListView) findViewById(android.R.id.list);
        details = new ArrayList<HashMap<String, String>>();

        spinnerAssembly = (Spinner) findViewById(R.id.spinnerCity1);
        spinnergen = (Spinner) findViewById(R.id.spinnergender);

        tv_record_count = (TextView) findViewById(R.id.textView400);

        outerL = (RelativeLayout) findViewById(R.id.outerL);
        // At start the form is visible and the results are hidden; onPostExecute swaps the two.
        outerL.setVisibility(View.VISIBLE);

        resultLayout = (LinearLayout) findViewById(R.id.li2);
        resultLayout.setVisibility(View.GONE);

        et_name = (EditText) findViewById(R.id.et_locality);
        et_relationname = (EditText) findViewById(R.id.et_relationname);
        et_houseno = (EditText) findViewById(R.id.et_houseno);

        searchBtn = (Button) findViewById(R.id.searchBtn);


        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidekeyBoard();
                // The old results are removed before validation, so a search rejected below still
                // leaves an empty list.
                detailList.setAdapter(null);
                details.clear();


                // The spinner's displayed text is sent as AC_NO exactly as shown. The prompt entry
                // "Select Assembly Constituency" is rejected by the second check below.
                assembly = spinnerAssembly.getSelectedItem().toString();

                voter_name = et_name.getText().toString();
                relation_name = et_relationname.getText().toString();
                gender = spinnergen.getSelectedItem().toString();
                house_no = et_houseno.getText().toString();

                // Checks run in order (the combined check, then the constituency prompt, then an
                // empty name, then an empty relation name), and each failure shows one toast.
                // Gender and house number are never checked, so they can be sent empty.
                if (assembly.equals("") || assembly == null || assembly == "" && voter_name.equals("")
                        || voter_name == null || voter_name == "" && relation_name.equals("") || relation_name == null || relation_name == "") {
                    Toast.makeText(getApplicationContext(), "Please Select Assembly Constituency. and Enter Voter Name and Relation Name", Toast.LENGTH_LONG).show();
                } else if (assembly.equals("Select Assembly Constituency") || assembly == "Select Assembly Constituency") {
                    Toast.makeText(getApplicationContext(), "Please Select Assembly Constituency", Toast.LENGTH_LONG).show();
                } else if (voter_name.equals("") || voter_name == null || voter_name == "") {

                    Toast.makeText(getApplicationContext(), "Please  Enter Voter Name", Toast.LENGTH_LONG).show();
                } else if (relation_name.equals("") || relation_name == null || relation_name == "") {

                    Toast.makeText(getApplicationContext(), "Please  Enter Relation Name", Toast.LENGTH_LONG).show();
                } else {
                    // A fresh task is created on every click because an AsyncTask instance can be
                    // executed only once.
                    AsyncCallWS task = new AsyncCallWS();
                    task.execute();
                }

            }
        });

    }

    /**
     * Builds a SOAP 1.1 request for TestJSON with five properties, posts it to CEOURL with a 20000
     * ms (20 s) timeout, and turns the reply into a string. Any exception leaves webResponse as
     * "". That includes a timeout, a network error, or a reply that is not a SoapPrimitive, since
     * the cast then fails.
     */
    public String startWebAccess() {
        // Cleared first, so a failed call returns "" and never the previous search's reply.
        webResponse = "";
        try {
            SoapObject request = new SoapObject(MyConstants.NAMESPACE, MyConstants.METHOD_NAME_TestJSON);

            request.addProperty("AC_NO", assembly);
            request.addProperty("ElectorName", voter_name);
            request.addProperty("RelationName", relation_name);
            request.addProperty("gender", gender);
            request.addProperty("houseno", house_no);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            // With dotNet set, ksoap2 encodes the request in the style .NET ASMX services expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(MyConstants.CEOURL, 20000);
            androidHttpTransport.call(MyConstants.SOAP_ACTION_TestJSON, envelope);

            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            webResponse = response.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return webResponse;

    }

    /**
     * Runs the search off the main thread. The framework runs doInBackground on a worker thread
     * and the pre/post steps on the main thread.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            Log.i(TAG, "doInBackground");
            startWebAccess();
            // This returns the shared field rather than startWebAccess's return value; both hold
            // the same string.
            return webResponse;
        }

        @Override
        protected void onPostExecute(String result) {
            Log.i(TAG, "onPostExecute");

            // The swap to the result layout happens before parsing. The "No Record found" case
            // therefore shows an empty result layout with its toast, and the JSON failure path
            // below swaps back.
            outerL.setVisibility(View.GONE);
            resultLayout.setVisibility(View.VISIBLE);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }


            // An exact "No Record found" reply counts as zero results. tv_record_count is not
            // updated in this branch.
            if (result.equals("No Record found") || result == "No Record found") {

                Toast.makeText(SearchByNameActivity.this, "No Record found.", Toast.LENGTH_LONG).show();


            } else {
                try {
                    // An empty reply "" throws JSONException here and goes to the catch. A reply
                    // like [{...},{...}] gives a recordCount of 2 and two rows.
                    JSONArray jArray1 = new JSONArray(result);

                    System.out.println("result vlaue" + result);

                    System.out.println("result1 vlaue" + jArray1);


                    recordCount = jArray1.length();
                    System.out.println("No of records" + recordCount);
                    tv_record_count.setText(Integer.toString(recordCount));

                    // getString throws JSONException if an object lacks any key. One bad object
                    // therefore ends the loop, the adapter is never set, and the list stays empty.
                    for (int i = 0; i < jArray1.length(); i++) {
                        JSONObject obj = jArray1.getJSONObject(i);
                        acno = obj.getString("ac_no");
                        psno = obj.getString("PART_NO");
                        slno = obj.getString("SLNOINPART");
                        electorname = obj.getString("ElectorName");
                        rltype = obj.getString("RELATION");
                        relationname = obj.getString("relationname");
                        idcardno = obj.getString("IDCARD_NO");
                        loc = obj.getString("Location");


                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("ac_no", acno);
                        map.put("PART_NO", psno);
                        map.put("SLNOINPART", slno);
                        map.put("ElectorName", electorname);
                        map.put("RELATION", rltype);
                        map.put("relationname", relationname);
                        map.put("IDCARD_NO", idcardno);
                        map.put("Location", loc);

                        details.add(map);

                    }

                    // to and from pair up by index: from[i] fills view to[i], for example
                    // "ElectorName" → elector_name. Both arrays must keep the same length and
                    // order.
                    int[] to = {R.id.ac_no, R.id.PART_NO, R.id.SLNOINPART, R.id.elector_name, R.id.RELATION, R.id.relationname, R.id.IDCARD_NO, R.id.Location};
                    String[] from = {"ac_no", "PART_NO", "SLNOINPART", "ElectorName", "RELATION", "relationname", "IDCARD_NO", "Location"};

                    SimpleAdapter adapter = new SimpleAdapter(SearchByNameActivity.this, details, R.layout.search_name_item, from, to);
                    detailList.setAdapter(adapter);


                } catch (JSONException e) {
                    e.printStackTrace();
                    // A failed call ("") or a reply that is not the JSON list: show the form again.
                    outerL.setVisibility(View.VISIBLE);
                    resultLayout.setVisibility(View.GONE);
                    Toast.makeText(SearchByNameActivity.this, "Search failed. Please try again.", Toast.LENGTH_LONG).show();
                }
            }

        }


        @Override
        protected void onPreExecute() {
            Log.i(TAG, "onPreExecute");
            // Runs on the main thread before doInBackground. The dialog cannot be cancelled, so it
            // stays up until onPostExecute dismisses it.
            dialog = new ProgressDialog(SearchByNameActivity.this);
            dialog.setTitle("Searching Voter Name");
            dialog.setMessage("Loading Data, Please Wait ... ");
            dialog.setCancelable(false);
            dialog.show();

        }

        @Override
        protected void onProgressUpdate(Void... values) {
            Log.i(TAG, "onProgressUpdate");
        }

    }



    /**
     * Hides the soft keyboard using the focused view's window token. When no view has focus there
     * is no token to use, so nothing happens.
     */
    protected void hidekeyBoard() {

        View view = this.getCurrentFocus();

        if (view != null) {

            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

        }

    }

}
