/*
 * Builds and runs the app's side navigation menu. onCreateView fills the item list with getData
 * and hands it to a NavigationDrawerAdapter with the stored chat unread count, then wires a search
 * box whose text feeds the adapter's filter. setUp supplies the DrawerLayout and the container
 * view, and registers a toggle that rebuilds the list and refreshes the counter each time the
 * drawer opens. Item clicks use fields set in setUp, and the open callback uses the adapter and
 * prefs set in onCreateView, so both must run before the drawer is used. A tapped item's title
 * goes to the FragmentDrawerListener.
 */
package com.jaltator.teacherapp.fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltator.teacherapp.Base.FragmentBase;
import com.jaltator.teacherapp.NavDrawerItem;
import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.adapter.NavigationDrawerAdapter;
import com.jaltator.teacherapp.chatmodule.roomdb.repository.GroupRepository;
import com.jaltator.teacherapp.chatmodule.utility.ChatPrefs;
import com.jaltator.teacherapp.fcm.AutoStartPermissionHelper;
import com.jaltator.teacherapp.chatmodule.utility.ChatConstants;

import java.util.ArrayList;
import java.util.List;

public class FragmentDrawer extends FragmentBase {

    private static String TAG = FragmentDrawer.class.getSimpleName();

    private NavigationDrawerAdapter adapter;
    private View containerView;
    private String[] titles = null;
    private TypedArray icons;

    private FragmentDrawerListener drawerListener;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * getData clears and refills this same list object rather than replacing it, so the reference
     * handed to the adapter in onCreateView stays the one being refilled.
     */
    private List<NavDrawerItem> data = new ArrayList<NavDrawerItem>();
    private ChatPrefs prefs;
    private RecyclerView recyclerView;
    private TextView version;
    private GroupRepository groupRepository;
    private EditText editSearch;
    private ImageView imgClear;

    /**
     * Set this before any item can be tapped, because the click callback calls the listener
     * directly.
     */
    public void setDrawerListener(FragmentDrawerListener listener) {
        this.drawerListener = listener;
    }

    /**
     * Clearing first lets this run on every drawer open without duplicating entries. Items appear
     * in the order they are added, and getString needs the fragment attached to an activity.
     */
    public void getData() {
        data.clear();
        // preparing navigation drawer items
        data.add(new NavDrawerItem(getString(R.string.nav_item_overview), R.drawable.ic_drawer_dashboard));
        data.add(new NavDrawerItem(getString(R.string.nav_item_circulars), R.drawable.ic_drawer_circular));
        data.add(new NavDrawerItem(getString(R.string.nav_item_attendance), R.drawable.ic_drawer_attendance));
        data.add(new NavDrawerItem(getString(R.string.nav_item_timetable), R.drawable.ic_drawer_timetable));
        data.add(new NavDrawerItem(getString(R.string.nav_item_create_assignment), R.drawable.ic_drawer_assignment));
        data.add(new NavDrawerItem(getString(R.string.nav_item_share_document), R.drawable.ic_drawer_ref_mat));
        data.add(new NavDrawerItem(getString(R.string.nav_item_electivesubject), R.drawable.ic_drawer_assign_electives));
        data.add(new NavDrawerItem(getString(R.string.nav_item_gallery), R.drawable.ic_drawer_gallery));
        data.add(new NavDrawerItem(getString(R.string.nav_item_apply_for_leave), R.drawable.ic_drawer_leave));
        data.add(new NavDrawerItem(getString(R.string.nav_item_student_list), R.drawable.ic_drawer_students));
        data.add(new NavDrawerItem(getString(R.string.nav_item_assign_subject_teacher), R.drawable.ic_drawer_students));
        data.add(new NavDrawerItem(getString(R.string.nav_item_exam_status), R.drawable.ic_drawer_students));
        data.add(new NavDrawerItem(getString(R.string.nav_item_promote_student), R.drawable.ic_drawer_students));
        data.add(new NavDrawerItem(getString(R.string.nav_item_student_achievements), R.drawable.ic_drawer_students));
        data.add(new NavDrawerItem(getString(R.string.nav_item_teacher_communication), R.drawable.ic_drawer_communication));
        data.add(new NavDrawerItem(getString(R.string.nav_item_teacher_chat), R.drawable.ic_drawer_communication));
        data.add(new NavDrawerItem(getString(R.string.nav_item_student_corner), R.drawable.ic_drawer_student_corner));
        data.add(new NavDrawerItem(getString(R.string.nav_item_myAttendance), R.drawable.ic_drawer_attendance));
        data.add(new NavDrawerItem(getString(R.string.nav_item_transport_payment), R.drawable.ic_drawer_transport_payment));
        data.add(new NavDrawerItem(getString(R.string.nav_item_bus_tracking), R.drawable.ic_drawer_bus_tracking));
        data.add(new NavDrawerItem(getString(R.string.nav_item_noti_alerts), R.drawable.ic_drawer_notification));
        data.add(new NavDrawerItem(getString(R.string.nav_item_change_pass), R.drawable.ic_drawer_changepass));
        // The auto-start settings entry is added only when the helper's answer is not "unknown"
        // (ignoring case). The menu then has 25 items instead of 24, and the last two items move
        // down one position.
        if(!AutoStartPermissionHelper.getInstance().isShowAutoStartPermission(getActivity()).equalsIgnoreCase("unknown")){
            data.add(new NavDrawerItem(getString(R.string.nav_item_view_auto_start), R.drawable.ic_drawer_notification_setting));
        }
        data.add(new NavDrawerItem(getString(R.string.nav_item_privacy_policy), R.drawable.ic_drawer_privacy_policy));
        data.add(new NavDrawerItem(getString(R.string.nav_item_logout), R.drawable.ic_drawer_logout));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // prefs must be set here because the unread count below and onDrawerOpened in setUp both
        // read from it.
        prefs = ChatPrefs.getInstance(getActivity());
        View layout = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        recyclerView = (RecyclerView) layout.findViewById(R.id.drawerList);
        version = (TextView) layout.findViewById(R.id.version);
        version.setText(String.format("Version:%s %s", "", "1.1"));
        groupRepository = new GroupRepository(getActivity().getApplication());
        // Falls back to 0 when no counter is stored. This value is only the first badge;
        // onDrawerOpened reads it again on each open.
        int unreadCount = prefs.getIntValue(ChatConstants.CHAT_UNREAD_COUNTER, 0);
        getData();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The callback passes the item's title, not its position, and then closes the drawer view
        // found in setUp.
        adapter = new NavigationDrawerAdapter(getActivity(), data, unreadCount, (view, item) -> {
            drawerListener.onDrawerItemSelected(item.getTitle());
            mDrawerLayout.closeDrawer(containerView);
        });

        recyclerView.setAdapter(adapter);

        imgClear = (ImageView) layout.findViewById(R.id.imgClear);
        editSearch = (EditText) layout.findViewById(R.id.editSearch);
        // Setting empty text fires onTextChanged, which resets the filter to "" and hides this
        // icon.
        imgClear.setOnClickListener(v -> {
            editSearch.setText("");
        });

        editSearch.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            // Each change filters again with the whole current text. The clear icon shows only
            // while there is text: typing "a" shows it, and deleting the "a" hides it.
            @Override public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                if (adapter != null)
                    adapter.getFilter().filter(s.toString());
                imgClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override public void afterTextChanged(Editable editable) {

            }
        });

        return layout;
    }

    /**
     * fragmentId is looked up in the activity's layout, not in this fragment's, and becomes the
     * view that item clicks close.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, ImageView massageImg, View mainLay) {
        containerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        // Lets a separate image open and close the left drawer by hand, whatever state the drawer
        // is in.
        massageImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    mDrawerLayout.closeDrawer(Gravity.LEFT);
                } else {
                    mDrawerLayout.openDrawer(Gravity.LEFT);
                }
            }
        });

        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Rebuilding on each open checks the auto-start condition again and picks up the
                // latest unread count. notifyDataSetChanged then redraws the menu with both.
                getData();
                int unreadCount = prefs.getIntValue(ChatConstants.CHAT_UNREAD_COUNTER, 0);
                adapter.updateChatCounters(unreadCount);
                adapter.notifyDataSetChanged();
                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // slideOffset runs from 0 (closed) to 1 (open), so the main content moves by the
                // visible part of the drawer. For example, a 300px drawer that is half open moves
                // the content 150px to the right.
                mainLay.setTranslationX(slideOffset * drawerView.getWidth());
                // Keeps the drawer drawn above the moved content, and the layout request makes the
                // change take effect while the drawer slides.
                mDrawerLayout.bringChildToFront(drawerView);
                mDrawerLayout.requestLayout();
            }
        };

        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // syncState is posted so it runs after the pending layout pass, once the DrawerLayout
        // knows whether its drawer is open.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });
    }

    /**
     * Finds a string resource id by its name in the app's package. getIdentifier returns 0 for an
     * unknown name. -1 comes back only when an exception is thrown, for example when getActivity()
     * is null because the fragment is detached.
     */
    public int getResId(String resName) {
        try {
            String packageName = getActivity().getPackageName();
            int resId = getResources().getIdentifier(resName, "string", packageName);
            return resId;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public static interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    /**
     * Receives the title string of the tapped menu item.
     */
    public interface FragmentDrawerListener {
        void onDrawerItemSelected(String title);
    }

    /**
     * Turns raw touches on a RecyclerView into tap and long-press callbacks by passing them
     * through a GestureDetector, without consuming the touches.
     */
    static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;
        private ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true marks a finished single tap. onInterceptTouchEvent uses this
                    // to decide whether to fire onClick.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // The long press comes from the detector's own timer and not from a specific
                    // event, so the child under the press point is looked up again here.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // Because of the short-circuit, the detector only sees events that land on a child
            // while a listener is set. onClick fires on the up event that completes a tap.
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildPosition(child));
            }
            // Returning false leaves the touch for the RecyclerView and its children, so scrolling
            // and item views still get it.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }
}
