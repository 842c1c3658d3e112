/*
 * Hosts the screen MainActivity opens for roles other than "ADMIN": a toolbar with a custom title
 * view, a navigation drawer and a frame holding DashboardFragment. On a fresh start onCreate
 * checks the first menu item and places a new DashboardFragment in the frame; after recreation the
 * fragment manager restores the one already there. Drawer choices either replace the frame with a
 * new dashboard, adding a back-stack entry, or open MyBookingsActivity, and the drawer is closed
 * afterwards. navItemIndex and CURRENT_TAG are static, so their values are shared across
 * instances.
 */
package com.lorvomex.spiritualapp.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;
import com.lorvomex.spiritualapp.R;
import com.lorvomex.spiritualapp.fragments.DashboardFragment;

public class NavDrawer extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private static final String TAG = NavDrawer.class.getSimpleName();
    private Dialog dialog;
    // index to identify current nav menu item
    public static int navItemIndex = 0;

    // tags used to attach the fragments
    private static final String TAG_DASHBOARD = "dashboard";
    /**
     * Static, so the value outlives this activity instance; onCreate resets it on every fresh
     * start.
     */
    public static String CURRENT_TAG = TAG_DASHBOARD;
    private DashboardFragment dashboardFragment;
    private ImageView imageView;
    private TextView txtname,tv_title;
    private FrameLayout frame;
    private DrawerLayout  drawer;
    private NavigationView  navigationView;
    private View navHeader;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nav_drawer);


        fragmentManager = getSupportFragmentManager();
        Toolbar toolbar = findViewById(R.id.toolbar);
        tv_title = toolbar.findViewById(R.id.tv_title);
        setSupportActionBar(toolbar);

        // setTitle sets the activity title; the custom tv_title view inside the toolbar is changed
        // separately through setActionBarTitle.
        setTitle("Spiritual Advice");

        frame = findViewById(R.id.frame);

        // Navigation view
        navigationView = findViewById(R.id.nav_view);


        // Navigation view header
        navHeader = navigationView.getHeaderView(0);
        txtname= navHeader.findViewById(R.id.txtname);
        imageView= navHeader.findViewById(R.id.imageView);


        // Only on a fresh start. Here loadHomeFragment just checks the menu item: no fragment has
        // been added yet, so its tag lookup finds nothing and it returns without touching the
        // drawer.
        if (savedInstanceState == null) {
            navItemIndex = 0;
            CURRENT_TAG = TAG_DASHBOARD;
            loadHomeFragment();
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        // The toggle links the toolbar's navigation icon to the drawer, and syncState draws it in
        // the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar,R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);

        // The initial dashboard is added without a back-stack entry, so Back from it goes straight
        // to the finishAffinity branch of onBackPressed.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.frame, new DashboardFragment())
                    .commit();
        }


    }
    public void setActionBarTitle(String title) {
        tv_title.setText(title);
    }

    /**
     * Home replaces the frame with a new DashboardFragment and pushes a back-stack entry each time
     * it is picked, even if one is already shown; My Bookings starts an activity and leaves the
     * frame alone. Returning false means the tapped item is not shown as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        ((NavigationView) findViewById(R.id.nav_view)).getMenu();
        int id= menuItem.getItemId();
        fragmentTransaction= fragmentManager.beginTransaction();
       if (id==R.id.nav_home){
                fragmentTransaction.replace(R.id.frame, DashboardFragment.newInstance());
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
       }else if (id == R.id.nav_my_bookings){
        Intent intent = new Intent(NavDrawer.this, MyBookingsActivity.class);
        startActivity(intent);
    }

        drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return false;
    }


    private void loadHomeFragment() {
        selectNavMenu();
        // selecting appropriate nav menu item
        // if user select the current navigation menu again, don't do anything
        // just close the navigation drawer
        if (getSupportFragmentManager().findFragmentByTag(CURRENT_TAG) != null) {
            drawer.closeDrawers();
            return;
        }
    }
    /**
     * navItemIndex must be a valid menu position; 0 checks the first item.
     */
    private void selectNavMenu() {
        navigationView.getMenu().getItem(navItemIndex).setChecked(true);
    }

    @Override
    public void onBackPressed() {
        // Back pops a Home back-stack entry first; with none left it closes the app.
        boolean popsFragment = getSupportFragmentManager().getBackStackEntryCount() > 0;
        // popsFragment is read before super.onBackPressed because the super call pops the entry
        // and changes the count; e.g. with one Home entry the count is 1, Back pops it and the
        // activity stays open.
        super.onBackPressed();
        if (!popsFragment) {
            finishAffinity();
        }
    }


}
