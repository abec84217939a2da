/*
 * Runs the app's main screen. It has a three-page ViewPager (home, wallet, notification) tied to a
 * sliding tab strip, a left navigation drawer whose rows either switch pages or open other
 * screens, and a fragment container that those screens are stacked onto. onCreate reads the stored
 * user id and name, builds the header, drawer list and pager, and then starts a GET request whose
 * reply reaches setResponce and is kept in a static field of Constant. Drawer rows for referrals
 * and plans add fragments through loadFrag onto the back stack, and onBackPressed unwinds that
 * stack for the fragment types it recognises while re-showing the header. The header is hidden and
 * shown by fragments or other callers through the MyInterface methods hideheader and showheader.
 */
package com.zentetec.collection.earn.cash.Activities;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.cash.world.app.earn.R;
import com.github.zawadz88.activitychooser.MaterialActivityChooserBuilder;
import com.zentetec.collection.earn.cash.Fragments.AllTask2Fragment;
import com.zentetec.collection.earn.cash.Fragments.AllTask3Fragment;
import com.zentetec.collection.earn.cash.Fragments.AllTask4Fragment;
import com.zentetec.collection.earn.cash.Fragments.AllTask5Fragment;
import com.zentetec.collection.earn.cash.Fragments.AllTask6Fragment;
import com.zentetec.collection.earn.cash.Fragments.AllTask7Fragment;
import com.zentetec.collection.earn.cash.Fragments.AllTaskFragment;
import com.zentetec.collection.earn.cash.Fragments.HomeFragment;
import com.zentetec.collection.earn.cash.Fragments.LevelOneFragment;
import com.zentetec.collection.earn.cash.Fragments.NotitficationFragment;
import com.zentetec.collection.earn.cash.Fragments.PlanFragment;
import com.zentetec.collection.earn.cash.Fragments.TimerTask2Fragment;
import com.zentetec.collection.earn.cash.Fragments.TimerTask3Fragment;
import com.zentetec.collection.earn.cash.Fragments.TimerTask4Fragment;
import com.zentetec.collection.earn.cash.Fragments.TimerTask5Fragment;
import com.zentetec.collection.earn.cash.Fragments.TimerTask6Fragment;
import com.zentetec.collection.earn.cash.Fragments.TimerTask7Fragment;
import com.zentetec.collection.earn.cash.Fragments.TimerTaskFragment;
import com.zentetec.collection.earn.cash.Fragments.WalletFragment;
import com.zentetec.collection.earn.cash.Pojo.NavPojo;
import com.zentetec.collection.earn.cash.TabLayout.SlidingTabLayout;
import com.zentetec.collection.earn.cash.helper.WebApiHelper;
import com.zentetec.collection.earn.cash.listener.OnTabSelectListener;
import com.zentetec.collection.earn.cash.utils.Constant;
import com.zentetec.collection.earn.cash.utils.FacebookChooser;
import com.zentetec.collection.earn.cash.utils.MyInterface;
import com.zentetec.collection.earn.cash.utils.SecurePreferences;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements MyInterface {
    ImageView drawer_icon;
    /**
     * Support fragment manager, kept so drawer clicks can pass it to loadFrag.
     */
    FragmentManager fm;
    RecyclerView mRecyclerView;
    NavigationView nav_view;
    public DrawerLayout drawer;
    ActionBarDrawerToggle toggle;
    ArrayList<NavPojo> drawerdatalist = new ArrayList<>();
    /**
     * Set only by the toggle's open and closed callbacks, and read by the drawer_icon click
     * handler to choose between closing and opening; a drawer moved by swipe still updates it
     * through those same callbacks.
     */
    boolean isDrawerOpen = false;
    /**
     * Both are read from SecurePreferences in onCreate; user_id doubles as the referral code shown
     * in the header and placed in the share message.
     */
    String user_id, user_name;
    public DrawerAdapter drawerAdapter;
    ImageView img_user;
    TextView username_header, user_ref_code, drawer_title;
    /**
     * Header container that hideheader and showheader toggle and that onBackPressed re-shows when
     * it unwinds the back stack.
     */
    RelativeLayout heder;
    ViewPager viewPager;
    SlidingTabLayout tabLayout_main;
    Toolbar toolbar;
    /**
     * Titles for the three pager pages; index i pairs with mFragments index i and with the two
     * icon arrays below, so all of them must keep the same length and order.
     */
    private final String[] mTitles = {
            "Home", "Wallet", "Notification"
    };
    /**
     * Icon for the tab at the same index while it is selected; mUnSelectedTabIcon supplies the
     * image for the other state.
     */
    private final Integer[] mSelectedTabIcon = {
            R.drawable.ic_task_selected, R.drawable.ic_wallet_selected, R.drawable.ic_invite_selected
    };
    private final Integer[] mUnSelectedTabIcon = {
            R.drawable.ic_task_unselected, R.drawable.ic_wallet_unselected, R.drawable.ic_invite_unselected
    };
    /**
     * Pages for the ViewPager, filled in onCreate; InnerPagerAdapter keeps a reference to this
     * same list rather than its own copy.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        fm=getSupportFragmentManager();
        // Name and id are read before the views are bound because they fill the header texts and
        // the avatar built below.
        user_id = SecurePreferences.getStringPreference(MainActivity.this, "user_id");
        user_name = SecurePreferences.getStringPreference(MainActivity.this, "name");
        username_header = findViewById(R.id.username_header);
        user_ref_code = findViewById(R.id.user_ref_code);
        heder = findViewById(R.id.heder);
        viewPager = findViewById(R.id.viewPager_main);
        tabLayout_main = findViewById(R.id.tabLayout_main);
        username_header.setText(user_name);
        user_ref_code.setText(user_id);
        mRecyclerView=findViewById(R.id.recyclerview);
        nav_view = findViewById(R.id.nav_view);
        drawer = findViewById(R.id.drawer_layout);
        drawer_icon=findViewById(R.id.drawer_icon);
        img_user = findViewById(R.id.img_user);
        drawer_title = findViewById(R.id.drawer_title);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(MainActivity.this,LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The avatar is a 60 by 60 red square showing the name's first character, so a name
        // beginning with A shows a red A tile; this needs a non-empty name, since charAt(0) throws
        // on an empty string.
        TextDrawable drawable = TextDrawable.builder()
                .beginConfig().width(60).height(60)
                .endConfig()
                .buildRect(String.valueOf(user_name.charAt(0)), Color.RED);
        img_user.setImageDrawable(drawable);
        // Overriding onDrawerSlide with an empty body skips the toggle's own slide handling; the
        // open and closed overrides call super and record the state in isDrawerOpen.
        toggle = new ActionBarDrawerToggle(
                this, drawer, R.string.navigation_drawer_open,R.string.navigation_drawer_close )
        {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                isDrawerOpen = true;

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                isDrawerOpen = false;

            }
        };
        // Registering the toggle as the drawer listener is what makes its open and closed
        // callbacks fire and keep isDrawerOpen current.
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        // Hides the toggle's own indicator, so the custom drawer_icon is the control that opens
        // and closes the drawer.
        toggle.setDrawerIndicatorEnabled(false);
        NavPojo dataContainer0 = new NavPojo("Home", R.drawable.ic_task);
        NavPojo dataContainer1 = new NavPojo("Wallet",R.drawable.ic_wallet);
        NavPojo dataContainer2 = new NavPojo("Notification",R.drawable.ic_notification);
        NavPojo dataContainer3 = new NavPojo("My Referral",R.drawable.ic_network);
        NavPojo dataContainer4 = new NavPojo("Invite & Earn",R.drawable.ic_invite);
        NavPojo dataContainer5 = new NavPojo("Support",R.drawable.ic_support);
        NavPojo dataContainer6 = new NavPojo("Logout",R.drawable.ic_logout);
        NavPojo dataContainer7 = new NavPojo("Plan",R.drawable.ic_plans);
        // Insertion order, not the variable numbering, fixes each row's position. Plan
        // (dataContainer7) is added fifth, so positions run Home 0, Wallet 1, Notification 2, My
        // Referral 3, Plan 4, Invite & Earn 5, Support 6, Logout 7. The click handler in
        // DrawerAdapter relies on exactly this mapping.
        drawerdatalist.add(dataContainer0);
        drawerdatalist.add(dataContainer1);
        drawerdatalist.add(dataContainer2);
        drawerdatalist.add(dataContainer3);
        drawerdatalist.add(dataContainer7);
        drawerdatalist.add(dataContainer4);
        drawerdatalist.add(dataContainer5);
        drawerdatalist.add(dataContainer6);
        drawerAdapter = new DrawerAdapter(drawerdatalist);
        mRecyclerView.setAdapter(drawerAdapter);
        drawer_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 if (isDrawerOpen)
                {
                    drawer.closeDrawer(Gravity.LEFT);
                } else {
                    drawer.openDrawer(Gravity.LEFT);
                }
            }
        });
        // The title starts at "Home" because the pager opens on page 0; onPageSelected updates it
        // after that.
        drawer_title.setText("Home");
        mFragments.clear();
        // The order here must match mTitles and the icon arrays: index 0 Home, 1 Wallet, 2
        // Notification.
        mFragments.add(new HomeFragment());
        mFragments.add(new WalletFragment());
        mFragments.add(new NotitficationFragment());
        InnerPagerAdapter viewPagerAdapter = new InnerPagerAdapter(getSupportFragmentManager(), mFragments, mTitles);
        viewPager.setAdapter(viewPagerAdapter);
        // Binds the tab strip to the pager with per-tab titles and selected and unselected icons,
        // indexed the same way as the adapter's pages.
        tabLayout_main.setViewPager(viewPager, mTitles, mSelectedTabIcon, mUnSelectedTabIcon);
        // Keeps one page on each side of the current one alive; with three pages, sitting on
        // Wallet keeps both Home and Notification retained.
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int po) {

                if (po == 0) {
                    drawer_title.setText("Home");
                } else if (po == 1) {
                    drawer_title.setText("Wallet");
                } else {
                    drawer_title.setText("Notification");
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Both tab callbacks are empty, so no extra work happens on tab select or reselect beyond
        // what the pager link set up above already does.
        tabLayout_main.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
            }
            @Override
            public void onTabReselect(int position) {
            }
        });
        // Requests the ad id with request number Constant.ID_Ad; setResponce checks for that same
        // number before it stores the reply.
        WebApiHelper getAdIdApi = new WebApiHelper(Constant.ID_Ad, MainActivity.this, true);
        getAdIdApi.callGetApi(MainActivity.this, Constant.URL_AdId);

    }

    /**
     * Uses GONE rather than INVISIBLE, so the header also gives up its layout space; showheader
     * restores it with VISIBLE.
     */
    @Override
    public void hideheader() {
        heder.setVisibility(View.GONE);
    }
    @Override
    public void showheader() {
        heder.setVisibility(View.VISIBLE);
    }

    /**
     * Left empty, so a completed-task callback changes nothing on this screen.
     */
    @Override
    public void showcompletetask() {

    }



    /**
     * Page adapter backed by a fragment list and a title array supplied by the caller. getCount
     * follows the list, so a titles array shorter than the list would make getPageTitle throw at
     * the extra positions.
     */
    public class InnerPagerAdapter extends FragmentStatePagerAdapter {
        private ArrayList<Fragment> fragments = new ArrayList<>();
        private String[] titles ;

        public InnerPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
            super(fm);
            this.fragments=fragments;
            this.titles=titles;

        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        /**
         * Returns the pre-built instance from the list instead of creating one, so each page is
         * always the fragment object made in onCreate.
         */
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }


        /**
         * Skipping super means the adapter neither removes nor saves state for pages that scroll
         * outside the offscreen window.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Nothing to do here
        }

        /**
         * POSITION_NONE tells the ViewPager that no page keeps its position, so
         * notifyDataSetChanged makes it drop every page and ask getItem again.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * Reply handler keyed by request number. Only Constant.ID_Ad is recognised, and its response
     * string is stored in the static Constant.API_AdId for other code to read; any other request
     * number is ignored.
     */
    public void setResponce (int requestnumber,String response){
        if (requestnumber == Constant.ID_Ad) {
            Constant.API_AdId = response;
        }

    }

    /**
     * Adapter for the drawer rows. Every row uses one layout, and a row's list position alone
     * decides what a tap on it does.
     */
    private class DrawerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        ArrayList<NavPojo> drawerdatalist;
        public DrawerAdapter(ArrayList<NavPojo> drawerdatalist)
        {
            this.drawerdatalist=drawerdatalist;

        }
        /**
         * The branch bodies are empty, so the result is simply the position, which gives each row
         * its own view type.
         */
        @Override
        public int getItemViewType(int position)
        {
            if (position==0)
            {

            }
            else if (position==drawerdatalist.size()-1)
            {

            }
            else
            {

            }
            return position;
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            RecyclerView.ViewHolder viewHolder = null;
            View view;
            // The switch has only a default case, so every view type inflates nav_list_item and
            // wraps it in a ViewHolder.
            switch (viewType)
            {


                default:
                    view= LayoutInflater.from(parent.getContext()).inflate(R.layout.nav_list_item, parent, false);
                    viewHolder = new ViewHolder(view);

            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder dataholder, final int position)
        {
            // The row data is looked up by position, and the click listener below captures that
            // same position to choose its action.
            final NavPojo data=drawerdatalist.get(position);
             switch (dataholder.getItemViewType())
            {
                default:
                    ((ViewHolder)dataholder).nav_image.setImageResource(data.getDrawable());
                    ((ViewHolder)dataholder).nav_title.setText(data.getTitle());
                    ((ViewHolder)dataholder).nav_row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Closes the drawer first so the chosen page or screen is visible once
                            // the action runs.
                            drawer.closeDrawers();

                            // Positions 0 to 2 only switch the pager page. Tapping Wallet (row 1)
                            // calls setCurrentItem(1), and the title then changes through
                            // onPageSelected.
                            if (position == 0){
                                viewPager.setCurrentItem(0);
                            }else if (position == 1){
                                viewPager.setCurrentItem(1);
                            }else if (position == 2){
                                viewPager.setCurrentItem(2);
                            }
                            else if (position == 3){
                                // My Referral adds LevelOneFragment on top of the container
                                // through loadFrag with the tag "referralhistory"; onBackPressed
                                // recognises this type and pops the whole back stack.
                                LevelOneFragment f4= new LevelOneFragment();
                                loadFrag(f4,"referralhistory",fm,false);
                                drawer_title.setText("My Referral");

                            }else if (position == 4)
                            {
                                // Plans adds PlanFragment the same way. PlanFragment is not one of
                                // the types onBackPressed checks, so Back from it takes the
                                // default handling.
                                PlanFragment f6 = new PlanFragment();
                                loadFrag(f6, "plan", fm, false);
                                drawer_title.setText("Plans");
                            }
                            else if (position==5)
                            {
                                // The share text embeds user_id as the referral code. It goes into
                                // a plain-text ACTION_SEND intent, which is shown in a
                                // MaterialActivityChooserBuilder chooser titled "Share via...",
                                // with FacebookChooser passed through withActivity.
                                message = "SWAGE CASH - EARN MONEY" +  "\n\n" + "I am earning Paytm cash using SWAGE CASH - EARN MONEY app.\n" +
                                        "You can earn money for refer your friend and complete simple task.\n" +
                                        "\n"+"User my referral code " + user_id +" on signup."+
                                        "\n\n https://play.google.com/store/apps/details?id=com.swage.cash.app.earn";

                                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                                sharingIntent.setType("text/plain");
                                sharingIntent.putExtra(Intent.EXTRA_TEXT, message);
                                MaterialActivityChooserBuilder builder = new MaterialActivityChooserBuilder(MainActivity.this.getApplicationContext())
                                        .withIntent(sharingIntent)
                                        .withActivity(FacebookChooser.class);
                                builder.withTitle("Share via...").

                                        show();
                            }

                            else if (position == 6) {
                                String mail = "support@app-support.example";
                                // ACTION_SENDTO with a mailto URI limits the chooser's targets to
                                // apps that handle email addresses.
                                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + mail));
                                startActivity(Intent.createChooser(intent, "Send Email"));
                            }else if (position == 7) {
                                // Logout removes the stored profile keys and the keys img1 through
                                // img23, sets isLogedIn to false and adCounter to 0, then starts
                                // LoginActivity and finishes this activity so Back cannot return
                                // to it.
                                SecurePreferences.deletePreferences(getApplicationContext(), "user_id");
                                SecurePreferences.deletePreferences(getApplicationContext(), "name");
                                SecurePreferences.deletePreferences(getApplicationContext(), "email");
                                SecurePreferences.deletePreferences(getApplicationContext(), "phone");
                                SecurePreferences.deletePreferences(MainActivity.this, "img1");
                                SecurePreferences.deletePreferences(MainActivity.this, "img2");
                                SecurePreferences.deletePreferences(MainActivity.this, "img3");
                                SecurePreferences.deletePreferences(MainActivity.this, "img4");
                                SecurePreferences.deletePreferences(MainActivity.this, "img5");
                                SecurePreferences.deletePreferences(MainActivity.this, "img6");
                                SecurePreferences.deletePreferences(MainActivity.this, "img7");
                                SecurePreferences.deletePreferences(MainActivity.this, "img8");
                                SecurePreferences.deletePreferences(MainActivity.this, "img9");
                                SecurePreferences.deletePreferences(MainActivity.this, "img10");
                                SecurePreferences.deletePreferences(MainActivity.this, "img11");
                                SecurePreferences.deletePreferences(MainActivity.this, "img12");
                                SecurePreferences.deletePreferences(MainActivity.this, "img13");
                                SecurePreferences.deletePreferences(MainActivity.this, "img14");
                                SecurePreferences.deletePreferences(MainActivity.this, "img15");
                                SecurePreferences.deletePreferences(MainActivity.this, "img16");
                                SecurePreferences.deletePreferences(MainActivity.this, "img17");
                                SecurePreferences.deletePreferences(MainActivity.this, "img18");
                                SecurePreferences.deletePreferences(MainActivity.this, "img19");
                                SecurePreferences.deletePreferences(MainActivity.this, "img20");
                                SecurePreferences.deletePreferences(MainActivity.this, "img21");
                                SecurePreferences.deletePreferences(MainActivity.this, "img22");
                                SecurePreferences.deletePreferences(MainActivity.this, "img23");
                                SecurePreferences.savePreferences(getApplicationContext(), "isLogedIn", false);
                                SecurePreferences.savePreferences(MainActivity.this, "adCounter", 0);
                                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        }
                    });

            }

        }
        @Override
        public int getItemCount() {
            return drawerdatalist.size();
        }
        /**
         * Holds the row's icon, its title and the row layout that receives the click listener.
         */
        public class ViewHolder extends RecyclerView.ViewHolder

        {
            ImageView nav_image;

            TextView nav_title;

            LinearLayout nav_row;


            public ViewHolder(View itemView)
            {
                super(itemView);
                nav_image=itemView.findViewById(R.id.nav_image);

                nav_title=itemView.findViewById(R.id.nav_title);
                nav_row=itemView.findViewById(R.id.nav_row);

            }
        }
    }
    /**
     * Assigned on each Invite & Earn tap and read straight away into the share intent.
     */
    private String message;

    /**
     * Chooses the Back action by the fragment now in main_frame_container. HomeFragment and any
     * unlisted type take the default handling, while the task, timer-task and LevelOneFragment
     * screens pop every back-stack entry and re-show the header.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_frame_container);

        if( fragment instanceof HomeFragment) {
            super.onBackPressed();
        }
        else if( fragment instanceof AllTaskFragment) {
            // popBackStack is asynchronous and each call queues one pop, so calling it count times
            // empties the stack: two stacked screens give count 2 and two pops. With a count of 0,
            // neither the header nor the stack changes.
            int count =getSupportFragmentManager().getBackStackEntryCount();
            for (int i = 0; i< count; i++)
            {
                heder.setVisibility(View.VISIBLE);
                getSupportFragmentManager().popBackStack();
            }
        }
        else if( fragment instanceof AllTask2Fragment) {
            int count =getSupportFragmentManager().getBackStackEntryCount();
            for (int i = 0; i< count; i++)
            {
                heder.setVisibility(View.VISIBLE);
                getSupportFragmentManager().popBackStack();
            }
        }
        else if( fragment instanceof AllTask3Fragment) {
            int count =getSupportFragmentManager().getBackStackEntryCount();
            for (int i = 0; i< count; i++)
            {
                heder.setVisibility(View.VISIBLE);
                getSupportFragmentManager().popBackStack();
            }
        }
        else if( fragment instanceof AllTask4Fragment) {
            int count =getSupportFragmentManager().getBackStackEntryCount();
            for (int i = 0; i< count; i++)
            {
                heder.setVisibility(View.VISIBLE);
                getSupportFragmentManager().popBackStack();
            }
        }
        else if( fragment instanceof AllTask5Fragment) {
            int count =getSupportFragmentManager().getBackStackEntryCount();
            for (int i = 0; i< count; i++)
            {
                heder.setVisibility(View.VISIBLE);
                getSupportFragmentManager().popBackStack();
            }
        }
        else if( fragment instanceof AllTask6Fragment) {
            int count =getSupportFragmentManager().getBackStackEntryCount();
            for (int i = 0; i< count; i++)
            {
                heder.setVisibility(View.VISIBLE);
                getSupportFragmentManager().popBackStack();
            }
        }
        else if( fragment instanceof AllTask7Fragment) {
            int count =getSupportFragmentManager().getBackStackEntryCount();
            for (int i = 0; i< count; i++)
            {
                heder.setVisibility(View.VISIBLE);
                getSupportFragmentManager().popBackStack();
            }
        }
        else if( fragment instanceof TimerTaskFragment) {
            int count =getSupportFragmentManager().getBackStackEntryCount();
            for (int i = 0; i< count; i++)
            {
                heder.setVisibility(View.VISIBLE);
                getSupportFragmentManager().popBackStack();
            }
        }
        else if( fragment instanceof TimerTask2Fragment) {
            int count =getSupportFragmentManager().getBackStackEntryCount();
            for (int i = 0; i< count; i++)
            {
                heder.setVisibility(View.VISIBLE);
                getSupportFragmentManager().popBackStack();
            }
        }
        else if( fragment instanceof TimerTask3Fragment) {
            int count =getSupportFragmentManager().getBackStackEntryCount();
            for (int i = 0; i< count; i++)
            {
                heder.setVisibility(View.VISIBLE);
                getSupportFragmentManager().popBackStack();
            }
        }
        else if( fragment instanceof TimerTask4Fragment) {
            int count =getSupportFragmentManager().getBackStackEntryCount();
            for (int i = 0; i< count; i++)
            {
                heder.setVisibility(View.VISIBLE);
                getSupportFragmentManager().popBackStack();
            }
        }
        else if( fragment instanceof TimerTask5Fragment) {
            // Unlike the branches around it, this pops a single entry and leaves the header's
            // visibility as it is.
            getSupportFragmentManager().popBackStack();
                    }
        else if( fragment instanceof TimerTask6Fragment) {
            int count =getSupportFragmentManager().getBackStackEntryCount();
            for (int i = 0; i< count; i++)
            {
                heder.setVisibility(View.VISIBLE);
                getSupportFragmentManager().popBackStack();
            }
        }
        else if( fragment instanceof TimerTask7Fragment) {
            int count =getSupportFragmentManager().getBackStackEntryCount();
            for (int i = 0; i< count; i++)
            {
                heder.setVisibility(View.VISIBLE);
                getSupportFragmentManager().popBackStack();
            }
        }
        else if( fragment instanceof LevelOneFragment) {
            int count =getSupportFragmentManager().getBackStackEntryCount();
            for (int i = 0; i< count; i++)
            {
                heder.setVisibility(View.VISIBLE);
                getSupportFragmentManager().popBackStack();
            }
        }

        else {
            // Anything else, including an empty container where the lookup returns null and every
            // instanceof test fails, takes the default Back handling.
            super.onBackPressed();
        }
    }
    /**
     * Adds f1 over whatever the container already holds, not in place of it, tags it with name,
     * and records the transaction on the back stack so Back can pop it.
     */
    public void loadFrag(Fragment f1, String name, FragmentManager fm,boolean isadd) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ft.add(R.id.main_frame_container, f1, name);
            // The back-stack entry name is the transaction's class name, the same string for every
            // entry, so entries cannot be told apart by name.
            ft.addToBackStack(ft.getClass().getName());
            ft.commit();

    }

}
