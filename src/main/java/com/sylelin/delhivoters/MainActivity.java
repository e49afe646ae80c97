/*
 * Main menu screen that links to voter services, with a three-slide banner, five text shortcuts
 * and a navigation drawer. Each shortcut first checks connectivity through ConnectionDetector. If
 * connected, it opens a web page in an external viewer or the in-app search-choice dialog and
 * shows an interstitial ad; if not, it shows an alert. The nested image loader and slider adapter
 * feed the banner: Slider.init registers the Picasso-backed loader before the adapter is attached.
 * onCreate, onBackPressed and onNavigationItemSelected each look up the same drawer_layout view
 * and share its open or closed state.
 */
package com.sylelin.delhivoters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import ss.com.bannerslider.ImageLoadingService;
import ss.com.bannerslider.Slider;
import ss.com.bannerslider.adapters.SliderAdapter;
import ss.com.bannerslider.event.OnSlideClickListener;
import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * The five menu entries. They are assigned once in onCreate and used only to attach click
     * listeners.
     */
    private TextView delhiVotersTv, otherStatesTv, newVoter, status, complaint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        delhiVotersTv = (TextView) findViewById(R.id.delhiVotersTv);
        otherStatesTv = (TextView) findViewById(R.id.otherStatesTv);
        newVoter = (TextView) findViewById(R.id.newVoter);
        status = (TextView) findViewById(R.id.status);
        complaint = (TextView) findViewById(R.id.complaint);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The ad SDK is set up here, before any handler below can call StartAppAd.showAd. Turning
        // off the SDK's splash ad keeps it from covering this screen at launch.
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        StartAppAd.disableSplash();

        // banner slider
        Slider.init(new PicassoImageLoadingService(this));
        Slider slider = findViewById(R.id.banner_slider1);
        slider.setAdapter(new MainSliderAdapter());

        // Slide positions map to fixed store pages: 0, 1 and 2 are the slides bound to image13,
        // image12 and image11 in MainSliderAdapter. Reordering the adapter's switch changes which
        // image opens which page. Any other position does nothing.
        slider.setOnSlideClickListener(new OnSlideClickListener() {

            @Override
            public void onSlideClick(int position) {
                if (position == 0) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.firstapp&hl=en"));
                    startActivity(intent);
                }
                if (position == 2) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.thirdapp&hl=en"));
                    startActivity(intent);
                }

                if (position == 1) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.secondapp&hl=en"));
                    startActivity(intent);
                }

            }
        });

        newVoter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline, no intent is started and no ad is shown; the alert is the only
                // effect. The same pattern repeats in the handlers below.
                if (ConnectionDetector.isConnectedToInernet(MainActivity.this)) {
                    // This handler starts the browser before showing the ad, while the handlers
                    // below show the ad first.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MyConstants.form6url));
                    startActivity(intent);
                    StartAppAd.showAd(MainActivity.this);
                } else {
                    ShowDialog.showAlertDialog(MainActivity.this, "Please check internet connection", false);
                }

            }
        });
        status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConnectionDetector.isConnectedToInernet(MainActivity.this)) {
                    StartAppAd.showAd(MainActivity.this);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MyConstants.FORM_STATUS));
                    startActivity(intent);
                } else {
                    ShowDialog.showAlertDialog(MainActivity.this, "Please check internet connection", false);
                }
            }
        });
        complaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConnectionDetector.isConnectedToInernet(MainActivity.this)) {
                    StartAppAd.showAd(MainActivity.this);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MyConstants.COMPLAINT));
                    startActivity(intent);
                } else {
                    ShowDialog.showAlertDialog(MainActivity.this, "Please check internet connection", false);
                }
            }
        });
        // Unlike the other shortcuts, this entry opens no URL; it offers the two in-app search
        // screens through showDialogSearchVoter.
        delhiVotersTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConnectionDetector.isConnectedToInernet(MainActivity.this)) {
                    StartAppAd.showAd(MainActivity.this);
                    showDialogSearchVoter();
                } else {
                    ShowDialog.showAlertDialog(MainActivity.this, "Please check internet connection", false);
                }
            }
        });
        otherStatesTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConnectionDetector.isConnectedToInernet(MainActivity.this)) {
                    StartAppAd.showAd(MainActivity.this);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MyConstants.searchUrl));
                    startActivity(intent);
                } else {
                    ShowDialog.showAlertDialog(MainActivity.this, "Please check internet connection", false);
                }
            }
        });

        // The toggle ties the toolbar's navigation icon to the drawer. It is added as a listener
        // so the icon follows drawer slides, and syncState sets the icon to match the drawer's
        // current state.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    /**
     * Builds a two-button dialog. The positive button starts SearchByVoterIdActivity and the
     * negative button starts SearchByNameActivity, and each then shows an ad. Because the dialog
     * is cancelable, back or an outside tap dismisses it without starting anything.
     */
    private void showDialogSearchVoter() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("Name in voter list");
        builder.setMessage("Search by ")
                .setCancelable(true)
                .setPositiveButton("Voter Card number", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(getApplicationContext(), SearchByVoterIdActivity.class);
                        startActivity(intent);
                        StartAppAd.showAd(MainActivity.this);
                    }
                })
                .setNegativeButton("Name", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(getApplicationContext(), SearchByNameActivity.class);
                        startActivity(intent);
                        StartAppAd.showAd(MainActivity.this);
                    }
                });
        android.app.AlertDialog alertDialog = builder.create();

        alertDialog.show();
    }

    /**
     * Offers the same two choices and targets as showDialogSearchVoter, but starts the chosen
     * activity without showing an ad.
     */
    private void showDialogSearchName() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("Name in voter list");
        builder.setMessage("Search by ")
                .setCancelable(true)
                .setPositiveButton("Voter Card number", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(getApplicationContext(), SearchByVoterIdActivity.class);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("Name", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(getApplicationContext(), SearchByNameActivity.class);
                        startActivity(intent);
                    }
                });
        android.app.AlertDialog alertDialog = builder.create();

        alertDialog.show();
    }

    /**
     * If the drawer is open, Back only closes it; otherwise the default behaviour runs and leaves
     * the activity. The ad SDK's back hook runs in both cases, after that decision.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
        StartAppAd.onBackPressed(this);
    }

    /**
     * Handles drawer item taps. Every branch shows an ad, and an id that matches no branch does
     * nothing. The drawer is closed for any id, and true is always returned so the tap counts as
     * handled.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_share) {
            StartAppAd.showAd(MainActivity.this);
            // Builds a plain-text share with a subject and a body holding the store link. The
            // chooser lets the user pick the target app. Any exception while building or starting
            // it is caught, so the drawer still closes afterwards.
            try {
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, "Voter List 2019");
                String sAux = "\nLet me recommend you this application\n\n";
                sAux = sAux + "https://play.google.com/store/apps/details?id=com.example.listapp" + "\n";
                i.putExtra(Intent.EXTRA_TEXT, sAux);
                startActivity(Intent.createChooser(i, "choose one"));
            } catch (Exception e) {
            }
        } else if (id == R.id.more_apps) {
            StartAppAd.showAd(MainActivity.this);
            // Opens the developer's store page directly, with no connectivity check.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper&hl=en"));
            startActivity(intent);
        } else if (id == R.id.privay_policy) {
            StartAppAd.showAd(MainActivity.this);
            // Of the drawer entries, only the privacy policy checks connectivity before opening
            // its page.
            if (ConnectionDetector.isConnectedToInernet(this)) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example/policy"));
                startActivity(i);
            } else {
                ShowDialog.showAlertDialog(MainActivity.this, "Please check internet connection", false);
            }

        } else if (id == R.id.exit) {
            StartAppAd.showAd(MainActivity.this);
            // finish is called right after the ad call, so this activity is closed whether or not
            // the ad is still showing.
            finish();
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Image loader handed to Slider.init. Each overload passes the load to Picasso's shared
     * instance and targets the given ImageView. The last overload also sets a placeholder drawable
     * for while loading and an error drawable shown if loading fails.
     */
    public class PicassoImageLoadingService implements ImageLoadingService {
        public Context context;

        public PicassoImageLoadingService(Context context) {
            this.context = context;
        }

        @Override
        public void loadImage(String url, ImageView imageView) {
            Picasso.get().load(url).into(imageView);
        }

        @Override
        public void loadImage(int resource, ImageView imageView) {
            Picasso.get().load(resource).into(imageView);
        }

        @Override
        public void loadImage(String url, int placeHolder, int errorDrawable, ImageView imageView) {
            Picasso.get().load(url).placeholder(placeHolder).error(errorDrawable).into(imageView);
        }
    }

    /**
     * Fixed three-slide adapter built from local drawables. getItemCount must stay equal to the
     * number of switch cases, and the position order must match the click handling in onCreate.
     */
    public class MainSliderAdapter extends SliderAdapter {


        @Override
        public int getItemCount() {
            return 3;
        }

        @Override
        public void onBindImageSlide(int position, ImageSlideViewHolder viewHolder) {
            // Positions bind resources in descending order: 0 → image13, 1 → image12, 2 → image11.
            // A position outside 0–2 binds nothing.
            switch (position) {
                case 0:
                    viewHolder.bindImageSlide(R.drawable.image13);
                    break;
                case 1:
                    viewHolder.bindImageSlide(R.drawable.image12);
                    break;
                case 2:
                    viewHolder.bindImageSlide(R.drawable.image11);
                    break;

            }

        }
    }


}
