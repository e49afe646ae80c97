package com.sylelin.delhivoters;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class SearchByVoterIdActivity extends AppCompatActivity {
    private EditText voterEt;
    private Button btnSearch;
    private static String voterid;
    private String Ac_no, Part_No, Srl_No, votername, fathername, address, pollingAddress;
    private TextView tv_Ac_no, tv_part_No, tv_Srl_No, tv_votername, tv_fathername, tv_address, tv_pollingAddress, textView11;
    private LinearLayout tableLayout1;
    int i;

    private ProgressDialog progressDialog;
    private String TAG = "PGGURU";
    private String webResponse = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voter_info);

        tv_Ac_no = (TextView) findViewById(R.id.tv_account);
        tv_part_No = (TextView) findViewById(R.id.tv_part_No);
        tv_Srl_No = (TextView) findViewById(R.id.tv_Srl_No);
        tv_votername = (TextView) findViewById(R.id.tv_votername);
        tv_fathername = (TextView) findViewById(R.id.tv_fathername);
        tv_pollingAddress = (TextView) findViewById(R.id.tv_pollingAddress);

        textView11 = (TextView) findViewById(R.id.textViewE3);

        voterEt = (EditText) findViewById(R.id.voterEt);
        btnSearch = (Button) findViewById(R.id.btnSearch);

        tableLayout1 = (LinearLayout) findViewById(R.id.tableLayout1);
        tableLayout1.setVisibility(View.GONE);



        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing the previous result first keeps an old voter's details from showing
                // while a new search is checked or running.
                Ac_no = "";
                Part_No = "";
                Srl_No = "";
                votername = "";
                fathername = "";
                address = "";
                pollingAddress = "";
                tableLayout1.setVisibility(View.GONE);

                if (ConnectionDetector.isConnectedToInernet(SearchByVoterIdActivity.this)) {

                    // Only the empty string is rejected; whitespace-only input is still sent to
                    // the service.
                    voterid = voterEt.getText().toString();

                    if (voterid.equals("")) {
                        Toast.makeText(getApplicationContext(), "Please Enter Voter IdCard No.", Toast.LENGTH_LONG).show();
                    } else {
                        // Call Async task to perform network operation on separate thread
                        new AsyncCallWS().execute();
                    }
                } else {
                    Toast.makeText(SearchByVoterIdActivity.this, "Please check Internet connection", Toast.LENGTH_SHORT).show();
                }


            }
        });


    }

    private class AsyncCallWS extends AsyncTask<String, Void, String> {


        @Override
        protected void onPreExecute() {
            // Not cancelable, so the user cannot dismiss it while the request runs; onPostExecute
            // is the only place that dismisses it.
            progressDialog = new ProgressDialog(SearchByVoterIdActivity.this);
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please wait..");
            progressDialog.show();
            hideKeyboard();

        }

        @Override
        protected String doInBackground(String... params) {

            // Cleared first, so a failed call returns "" and never the previous voter's reply.
            webResponse = "";
            try {
                SoapObject soapObject = new SoapObject(MyConstants.NAMESPACE, MyConstants.METHOD_NAME_EpicinfoSearch);
                // The typed voter id is sent under the property name "Ac_No"; that name, the
                // namespace and the SOAP action must match the service's operation or the call fails.
                soapObject.addProperty("Ac_No",voterid);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // The service is an ASMX endpoint, which expects the .NET style of SOAP encoding
                // that dotNet enables.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(soapObject);
                // The second argument is the timeout in milliseconds (20 s); on timeout the
                // exception is caught and the empty webResponse is returned.
                HttpTransportSE androidHttpTransport = new HttpTransportSE(MyConstants.CEOURL,20000);
                androidHttpTransport.call(MyConstants.SOAP_ACTION_EpicinfoSearch, envelope);
                SoapPrimitive resultString = (SoapPrimitive) envelope.getResponse();
                webResponse = resultString.toString();
                System.out.println("webResponse " + webResponse);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Never null: webResponse is "" unless the call succeeded, so onPostExecute can call
            // isEmpty() without a null check.
            return webResponse;

        }

        @Override
        protected void onPostExecute(String result) {

            progressDialog.dismiss();

            // A failed call leaves webResponse "", so after an error this check sees "". The
            // service's two "no data" texts are also treated as no match.
            if (result.isEmpty() || result.equals("There is no row at Position 0.") || result == "There is no row at Position 0." || result.equalsIgnoreCase("No Record Found.")) {
                Toast.makeText(getApplicationContext(), "No Record found.", Toast.LENGTH_LONG).show();
            } else {

                String[] separationString = result.split(";");

                // Every pass reads indexes 0 to 6 regardless of i, so the body only repeats the
                // same assignments. A reply not in that form, such as an error text with fewer
                // than seven ';'-separated parts or a field shorter than its label, counts as no
                // record.
                try {
                    for (int i = 0; i < separationString.length; i++) {

                        System.out.println(separationString[i]);

                        Ac_no = separationString[0];
                        // Each record field is a label followed by its value; the fixed offsets (8,
                        // 10, 13, 14, 16, 10, 28) drop the label so UserContext holds only the value,
                        // while the TextViews show the full labelled text.
                        UserContext.Ac_no = Ac_no.substring(8);
                        Part_No = separationString[1];
                        UserContext.Part_No = Part_No.substring(10);
                        Srl_No = separationString[2];

                        UserContext.Srl_No = Srl_No.substring(13);
                        votername = separationString[3];
                        UserContext.Voters_Name = votername.substring(14);
                        fathername = separationString[4];
                        UserContext.fatherName = fathername.substring(16);
                        address = separationString[5];
                        UserContext.Voters_Address = address.substring(10);
                        pollingAddress = separationString[6];
                        UserContext.pollingAddress = pollingAddress.substring(28);

                    }//end for
                } catch (IndexOutOfBoundsException e) {
                    Toast.makeText(getApplicationContext(), "No Record found.", Toast.LENGTH_LONG).show();
                    return;
                }

                tableLayout1.setVisibility(View.VISIBLE);
                tv_Ac_no.setText(Ac_no);
                tv_part_No.setText(Part_No);
                tv_Srl_No.setText(Srl_No);
                tv_votername.setText(votername);
                tv_fathername.setText(fathername);
                tv_pollingAddress.setText(pollingAddress);

            }


        }
    }//end AsyncCallWS

    private void hideKeyboard() {
        // Null when no view has focus, in which case there is no keyboard window to hide.
        View view = getCurrentFocus();
        if (view != null) {

            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
