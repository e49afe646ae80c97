/*
 * Drives MainActivity under Robolectric and checks its home screen, slides, service tiles, drawer
 * menu and back handling. Each test gets a fresh activity from setUp, which registers Picasso's
 * content provider before building the activity. A click's effects are read back through shadows.
 * nextStarted idles the main looper before taking the next started intent, so work the click
 * posted has already run. Menu items go through selectMenuItem, which opens the drawer, fires the
 * item, plays out the close and asserts the drawer shut. The offline case removes the active
 * network, so each tile and the privacy policy item must show the alert and start nothing.
 */
package com.sylelin.delhivoters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import ss.com.bannerslider.Slider;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * This is compared with the alert's message, so it must match the app's text exactly,
     * including case.
     */
    private static final String OFFLINE = "Please check internet connection";

    /**
     * Both fields are rebuilt by setUp before every test, so no test sees another's activity or
     * drawer state.
     */
    private MainActivity activity;
    private DrawerLayout drawer;

    @Before
    public void setUp() {
        // A device creates the manifest's providers before the activity; Picasso.get() needs its own.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // layout and its listeners exist before any test touches them.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        drawer = activity.findViewById(R.id.drawer_layout);
    }

    /**
     * Each call removes the intent it returns from the shadow's queue, so successive calls see
     * successive starts. It gives null when nothing was started, which the offline test relies on.
     */
    private Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Returns whether the menu reported the item as handled. Because of the assertion, every
     * caller also checks that choosing an item closes the drawer.
     */
    private boolean selectMenuItem(int id) {
        // Passing false skips the opening animation, so the drawer counts as open at once.
        drawer.openDrawer(GravityCompat.START, false);
        NavigationView navigationView = activity.findViewById(R.id.nav_view);
        boolean handled = navigationView.getMenu().performIdentifierAction(id, 0);
        // Without this the drawer would still be mid-slide, and isDrawerOpen would not yet report
        // it closed.
        settleDrawer();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        return handled;
    }

    /** Runs the drawer's slide to its end; a device does this as it draws the frames. */
    private void settleDrawer() {
        // Fifty steps of 20 ms give the drawer one second of looper time. Each computeScroll
        // advances the slide by the time that has passed since the last step.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    /**
     * True once every child has a drawable. With no children it is true at once, which is why
     * homeScreenOpens checks for three children first.
     */
    private static boolean slidesShown(Slider slider) {
        for (int i = 0; i < slider.getChildCount(); i++) {
            // Assumes every child is an ImageView, as the Slider's setAdapter adds one per slide.
            if (((ImageView) slider.getChildAt(i)).getDrawable() == null) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void homeScreenOpens() throws InterruptedException {
        assertEquals("Delhi Voters", activity.getSupportActionBar().getTitle());
        Slider slider = activity.findViewById(R.id.banner_slider1);
        assertEquals(3, slider.getChildCount());
        // Picasso decodes on its own threads and hands the slides over in timed batches.
        for (int i = 0; i < 100 && !slidesShown(slider); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(slidesShown(slider));
        assertEquals("Delhi voters", ((TextView) activity.findViewById(R.id.delhiVotersTv)).getText().toString());
        // These tiles only need a listener here; what each one opens is checked in
        // serviceTilesOpenTheirPagesWhenOnline.
        for (int id : new int[] {R.id.otherStatesTv, R.id.newVoter, R.id.status, R.id.complaint}) {
            assertTrue(activity.findViewById(id).hasOnClickListeners());
        }
        NavigationView navigationView = activity.findViewById(R.id.nav_view);
        assertEquals(4, navigationView.getMenu().size());
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void slidesOpenTheStorePagesOfTheirApps() {
        Slider slider = activity.findViewById(R.id.banner_slider1);
        // Slide i must open the store page of apps[i], so the array order is the slide order.
        String[] apps = {"firstapp", "secondapp", "thirdapp"};
        for (int i = 0; i < apps.length; i++) {
            // The click reaches the Slider's listener with the slide's position, which picks the
            // app.
            slider.getChildAt(i).performClick();
            Intent intent = nextStarted();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertTrue(intent.getDataString().contains("id=com.example." + apps[i]));
        }
    }

    @Test
    public void serviceTilesOpenTheirPagesWhenOnline() {
        // The two arrays are paired by index, and tile i must open exactly page i, not merely a
        // URL containing it.
        int[] tiles = {R.id.newVoter, R.id.status, R.id.complaint, R.id.otherStatesTv};
        String[] pages = {MyConstants.form6url, MyConstants.FORM_STATUS, MyConstants.COMPLAINT, MyConstants.searchUrl};
        for (int i = 0; i < tiles.length; i++) {
            click(tiles[i]);
            Intent intent = nextStarted();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(pages[i], intent.getDataString());
        }
    }

    @Test
    public void delhiVotersTileOffersBothSearches() {
        click(R.id.delhiVotersTv);
        // The dialog's positive button must lead to the search by card number, and its negative
        // button to the search by name.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(SearchByVoterIdActivity.class.getName(), nextStarted().getComponent().getClassName());

        click(R.id.delhiVotersTv);
        // The second click builds a new dialog, and getLatestAlertDialog returns that one rather
        // than the first.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(SearchByNameActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void offlineTilesAndPrivacyPolicyShowTheAlert() {
        // With no active network, ConnectionDetector.isConnectedToInernet gives false because the
        // network info is null.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        int[] tiles = {R.id.newVoter, R.id.status, R.id.complaint, R.id.otherStatesTv, R.id.delhiVotersTv, R.id.privay_policy};
        for (int id : tiles) {
            // The privacy policy is a drawer item, not a view in the layout, so it is reached
            // through the menu, which also asserts the drawer closed.
            if (id == R.id.privay_policy) {
                selectMenuItem(id);
            } else {
                click(id);
            }
            AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(alert.isShowing());
            assertEquals(OFFLINE, shadowOf(alert).getMessage().toString());
            alert.dismiss();
            // The alert must take the place of the page or search, not come with it.
            assertNull(nextStarted());
        }
    }

    @Test
    public void drawerMenuSharesOpensPagesAndExits() {
        // Only the share item's handled flag is asserted; the other items are checked by what they
        // start.
        assertTrue(selectMenuItem(R.id.nav_share));
        Intent chooser = nextStarted();
        // The text is shared through a chooser, so the send intent itself is the chooser's
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Voter List 2019", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Let me recommend you this application"));

        selectMenuItem(R.id.more_apps);
        assertTrue(nextStarted().getDataString().contains("/store/apps/developer?id="));

        selectMenuItem(R.id.privay_policy);
        assertEquals("https://privacy.example/policy", nextStarted().getDataString());

        // This is checked before the exit item is chosen, so the later assertion shows that exit,
        // not an earlier step, finished the activity.
        assertFalse(activity.isFinishing());
        selectMenuItem(R.id.exit);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backClosesAnOpenDrawerElseLeaves() {
        // Back with the drawer open must only close the drawer. The drawer opens without animation
        // and is settled afterward, as in selectMenuItem.
        drawer.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        settleDrawer();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());

        // With the drawer now closed, back must finish the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
