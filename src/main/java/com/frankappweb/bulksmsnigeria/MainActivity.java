/*
 * Routes navigation. Drawer items, header entries, the balance label and the options menu end in
 * either replaceContentFragment, which puts composeFragment into main_content, or openFragment,
 * which stores the target and hands off to OpenFragmentClickListener. The draft, sent and
 * scheduled screens call back through the implemented interfaces into showCompose, which swaps in
 * a new ComposeSmsFragment carrying the message as arguments. Sign-up and logout act on the
 * compose screen, so when it is not attached they restore it first and run their step 10 ms later
 * on handler.
 */
package com.frankappweb.bulksmsnigeria;

import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.navigation.NavigationView;

import app.ui.BuySmsFragment;
import app.ui.ComposeSmsFragment;
import app.ui.DelayedSignUpClickRunnable;
import app.ui.DraftSmsFragment;
import app.ui.DrawerSlideIgnoreListener;
import app.ui.LiveChatFragment;
import app.ui.LoginEntryClickListener;
import app.ui.LogoutRunnable;
import app.ui.OpenFragmentClickListener;
import app.ui.PaymentPricingFragment;
import app.ui.PhoneBookFragment;
import app.ui.ScheduledSmsFragment;
import app.ui.SentSmsFragment;
import app.ui.SignUpEntryClickListener;
import app.ui.WhatsAppChatLauncher;

/**
 * The start: a navigation drawer around the main_content container, which shows the compose
 * screen (composeFragment) first. The drawer's header shows the login state and the SMS balance.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,
        ScheduledSmsFragment.ScheduledSmsFragmentListener, DraftSmsFragment.DraftSmsFragmentInterface,
        SentSmsFragment.SentSmsFragmentInterface {

    // 1 while a user is logged in; written by the compose screen, read by every screen's menu
    public int loggedInState = 0;

    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public ActionBarDrawerToggle drawerToggle;
    public TextView usernameView;
    public TextView balanceView;
    public TextView loginEntryView;
    public TextView signUpEntryView;
    public c.b.a.i.a_2 chatBox;

    public ComposeSmsFragment composeFragment;
    /**
     * Holds the screen that openFragment hands on, since the listener's onClick receives only a
     * view.
     */
    public Fragment targetFragment;
    public FragmentManager fragmentManager;
    public OpenFragmentClickListener openFragmentListener;
    /**
     * Made on the main thread in onCreate, so runnables posted to it run on the UI thread.
     */
    public Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        drawerLayout = findViewById(R.id.drawerLayout);
        navigationView = findViewById(R.id.navigationView);
        View header = navigationView.getHeaderView(0);
        usernameView = header.findViewById(R.id.usernameView);
        balanceView = header.findViewById(R.id.balanceView);
        loginEntryView = header.findViewById(R.id.loginEntryView);
        signUpEntryView = header.findViewById(R.id.signUpEntryView);
        chatBox = findViewById(R.id.chatBox);

        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Matches the toggle's icon to the drawer's current open or closed state.
        drawerToggle.syncState();

        handler = new Handler();
        fragmentManager = getSupportFragmentManager();
        // This is the instance replaceContentFragment shows; showCompose replaces it, and
        // openSignUp and logout act on whichever instance it holds.
        composeFragment = new ComposeSmsFragment();
        openFragmentListener = new OpenFragmentClickListener(this);

        navigationView.setNavigationItemSelectedListener(this);
        loginEntryView.setOnClickListener(new LoginEntryClickListener(this));
        signUpEntryView.setOnClickListener(new SignUpEntryClickListener(this));
        // Tapping the balance opens Buy SMS and checks its drawer item, as choosing that item
        // would.
        balanceView.setOnClickListener(v -> {
            navigationView.setCheckedItem(R.id.item_buy_sms);
            openFragment(new BuySmsFragment());
        });
        chatBox.setOnSlideListener(new DrawerSlideIgnoreListener(this));
        chatBox.setOnSendListener(new WhatsAppChatLauncher(this));

        // Runs last, once fragmentManager, composeFragment and navigationView, which it uses, are
        // set.
        replaceContentFragment();
    }

    /** Shows the compose screen, composeFragment, in main_content. */
    public void replaceContentFragment() {
        // commit only schedules the swap, so composeFragment.isAdded() stays false until it runs;
        // for this reason openSignUp and the logout item post their step with a delay.
        fragmentManager.beginTransaction().replace(R.id.main_content, composeFragment).commit();
        navigationView.setCheckedItem(R.id.item_compose_sms);
    }

    /** Closes the drawer and shows the fragment in main_content. */
    public void openFragment(Fragment fragment) {
        targetFragment = fragment;
        openFragmentListener.onClick(navigationView);
    }

    public void closeNavigationDrawer() {
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    /** The header's sign-up entry: the compose screen's login alert Sign up, on that screen. */
    public void openSignUp() {
        closeNavigationDrawer();
        // When compose is attached, its login alert's Sign up button is clicked directly.
        if (composeFragment.isAdded()) {
            composeFragment.loginAlertSignUpButton.performClick();
        } else {
            replaceContentFragment();
            // The 10 ms delay lets the queued commit run before DelayedSignUpClickRunnable fires.
            handler.postDelayed(new DelayedSignUpClickRunnable(this), 10);
        }
    }

    /** Opens the compose screen with its fields filled, as a list's send button asks. */
    public void showCompose(String senderId, String message, String destinationNumbers) {
        // These are the keys the compose screen reads; a null value, such as the destinations
        // passed for a draft, is stored as null.
        Bundle arguments = new Bundle();
        arguments.putString("RECEIVED_SENDER_ID", senderId);
        arguments.putString("RECEIVED_MESSAGE", message);
        arguments.putString("RECEIVED_DESTINATION_NUMBERS", destinationNumbers);
        // A new instance takes the arguments and becomes composeFragment, so later sign-up and
        // logout act on it.
        composeFragment = new ComposeSmsFragment();
        composeFragment.setArguments(arguments);
        replaceContentFragment();
    }

    @Override
    public void onDraftChosen(String title, String message) {
        // Drafts carry no recipients, so destinations are null.
        showCompose(title, message, null);
    }

    @Override
    public void resendSms(String title, String message, String destinationNumbers) {
        showCompose(title, message, destinationNumbers);
    }

    @Override
    public void onSendScheduledSms(String destination, String title, String message) {
        // Destination arrives first here but goes last to showCompose.
        showCompose(title, message, destination);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.item_compose_sms) {
            // This branch skips openFragment, so it closes the drawer itself.
            closeNavigationDrawer();
            replaceContentFragment();
        } else if (id == R.id.item_draft_sms) {
            openFragment(new DraftSmsFragment());
        } else if (id == R.id.item_sent_sms) {
            openFragment(new SentSmsFragment());
        } else if (id == R.id.item_scheduled_sms) {
            openFragment(new ScheduledSmsFragment());
        } else if (id == R.id.item_phone_book) {
            openFragment(new PhoneBookFragment());
        } else if (id == R.id.item_buy_sms) {
            openFragment(new BuySmsFragment());
        } else if (id == R.id.item_payment_pricing) {
            openFragment(new PaymentPricingFragment());
        } else if (id == R.id.item_live_chat) {
            openFragment(new LiveChatFragment());
        }
        // Returning true shows the tapped item as selected, even for an id not handled above.
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle handles the home icon first and returns true only for it.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        int id = item.getItemId();
        if (id == R.id.menuItemLogin) {
            // Clicks the header entry so the menu and the header share one listener.
            loginEntryView.performClick();
            return true;
        } else if (id == R.id.menuItemSignUp) {
            signUpEntryView.performClick();
            return true;
        } else if (id == R.id.menuItemLogout) {
            // Logout runs at once when compose is attached; otherwise compose is restored first
            // and LogoutRunnable is posted 10 ms later.
            if (composeFragment.isAdded()) {
                new LogoutRunnable(this).run();
            } else {
                replaceContentFragment();
                handler.postDelayed(new LogoutRunnable(this), 10);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
