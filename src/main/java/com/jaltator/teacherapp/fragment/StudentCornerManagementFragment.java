/*
 * Shows four tabbed pages of student-corner material for the logged-in teacher. onCreateView fills
 * the tab titles, picks the starting tab from the "type" argument and calls getData, which posts
 * the teacher, branch and school ids and waits for the reply. Only a successful reply with a true
 * status reaches setPagerTabs. That method builds a MyPagerAdapter over the returned CornerSubject
 * and attachment base URL, then opens the chosen tab. Failed or refused replies show an alert
 * dialog instead; in those cases, and when IsNetwork reports no network, the pager is left without
 * an adapter.
 */
package com.jaltator.teacherapp.fragment;

import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaltator.teacherapp.Base.FragmentBase;
import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.pojo.student_corner.CornerSubject;
import com.jaltator.teacherapp.pojo.student_corner.StudentCorner;
import com.jaltator.teacherapp.retrofit.ApiClientNew;
import com.jaltator.teacherapp.retrofit.ApiHelper;
import com.jaltator.teacherapp.retrofit.ApiInterface;
import com.jaltator.teacherapp.utils.PagerSlidingTabStrip;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StudentCornerManagementFragment extends FragmentBase {
    /**
     * Found in onCreateView, but the pager and strip are only bound by setPagerTabs after the
     * network reply arrives.
     */
    ViewPager pager;
    PagerSlidingTabStrip tabs;
    CornerSubject cornerSubject = null;
    private MyPagerAdapter adapter;
    /**
     * Page titles in pager order. MyPagerAdapter takes its count and labels from this list, and a
     * title's index here is the position given to each StudentCornerMetaFragment.
     */
    private ArrayList<String> TITLES = new ArrayList<>();
    /**
     * Title of the tab to open, later of the tab last selected. setPagerTabs turns it back into a
     * page index with indexOf, so it has to match one of TITLES exactly.
     */
    String last_selected_tab = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.studentcorner_mgmt_fragment, container, false);
        tabs = (PagerSlidingTabStrip) v.findViewById(R.id.tabs);
        pager = (ViewPager) v.findViewById(R.id.itemViewPager);

        // TITLES is refilled on every onCreateView, so a view recreated on the same instance
        // still holds the four titles that getCount and indexOf read.
        TITLES.clear();
        TITLES.add(getString(R.string.syllabus));
        TITLES.add(getString(R.string.past_question_papers));
        TITLES.add(getString(R.string.question_paper_with_key));
        TITLES.add(getString(R.string.question_pattern));
        Bundle arg = getArguments();

        // A caller can preselect a tab by passing one of the four title strings under "type"; a
        // string not in TITLES makes indexOf return -1 when setPagerTabs selects the page.
        if (arg != null && arg.containsKey("type")) {
            last_selected_tab = arg.getString("type");
        } else {
            // Without that argument the first title, the syllabus tab, is opened.
            last_selected_tab = TITLES.get(0);
        }
        // The request only starts here and the pager gets its adapter later, from the response
        // callback, so the view is returned with an empty pager.
        getData();
        return v;
    }

    /**
     * Called from the network callback, which skips it once the fragment is detached. A null meta
     * is only logged and still passed to every page.
     */
    public void setPagerTabs(CornerSubject meta, String AttachmentUrl) {
        if (meta == null) {
            Log.d("Student_Corner_Adapter_Cast", "get Null");
        }
        // A new adapter is made on each call, on the child fragment manager so the pages belong to
        // this fragment; every page gets the same meta and URL and differs only by position.
        adapter = new MyPagerAdapter(getChildFragmentManager(), meta, AttachmentUrl);
        pager.setAdapter(adapter);
        tabs.setViewPager(pager);
        // Converts 4 dp to whole pixels for the gap between pages, truncating: at density 2.0 this
        // gives 8 px, at 1.5 it gives 6 px.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);

        // Reselecting the current tab does nothing.
        tabs.setOnTabReselectedListener(new PagerSlidingTabStrip.OnTabReselectedListener() {
            @Override
            public void onTabReselected(int position) {
            }
        });
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Records the title rather than the index, so the final setCurrentItem below maps
                // it back to a page with indexOf.
                last_selected_tab = TITLES.get(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Opens the chosen tab without a scroll animation; for example a "type" equal to the third
        // title selects page 2.
        pager.setCurrentItem(TITLES.indexOf(last_selected_tab), false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void getData() {
        // IsNetwork comes from FragmentBase; when it is false the method does nothing at all, with
        // no dialog and no request.
        if (IsNetwork()) {
            // Progress dialog kept up for the whole request; both callbacks dismiss it as their
            // first step, before any early return.
            final SweetAlertDialog alertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE)
                    .setContentText("Loading")
                    .setTitleText(getString(R.string.app_name));

            // The request body holds the teacher id, branch id and school id from MyApp's teacher
            // details, which are dereferenced without null checks and so must already be loaded.
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            jsonObject.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
            jsonObject.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());

            ApiInterface apiInterface = ApiClientNew.getClient().create(ApiInterface.class);
            alertDialog.show();

            Call<StudentCorner> call = apiInterface.StudentCorner(jsonObject);

            // The call goes to ApiHelper.enqueueWithRetry with this callback, so the result
            // arrives later through onResponse or onFailure.
            ApiHelper.enqueueWithRetry(call,
                    new Callback<StudentCorner>() {
                        @Override
                        public void onResponse(Call<StudentCorner> call, final Response<StudentCorner> response) {
                            // Dismissing before the activity check keeps the spinner from staying
                            // up when the screen is closing.
                            if (alertDialog.isShowing()) {
                                alertDialog.dismiss();
                            }
                            if (getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }
                            // Three outcomes: HTTP success with a true status builds the tabs,
                            // success with a false status shows the server's message, and any
                            // other HTTP code shows a fixed text chosen by code.
                            if (response.isSuccessful()) {
                                if (response.body().getStatus()) {
                                    if (response.body().getStudent_corner() == null) {
                                        Log.d("Student Corner In Api", "get Null");
                                    }
                                    // A null student_corner is only logged above and is still
                                    // passed on here.
                                    CornerSubject meta = response.body().getStudent_corner();
                                    setPagerTabs(meta, response.body().getAttachment_url());
                                } else {
                                    // Shows the message from the body, with an OK button that only
                                    // dismisses the dialog.
                                    if (getActivity() != null && !getActivity().isFinishing()) {
                                        new SweetAlertDialog(getActivity())
                                                .setTitleText(getString(R.string.app_name))
                                                .setContentText(response.body().getMessage())
                                                .setConfirmText("OK")
                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                        sweetAlertDialog.dismiss();
                                                    }
                                                }).show();
                                    }
                                }
                            } else {
                                if (getActivity() != null && !getActivity().isFinishing()) {
                                    // 404 and 500 get their own texts; every other non-success
                                    // code falls to "unknown error".
                                    switch (response.code()) {
                                        case 404:
                                            new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                                                    .setTitleText(getString(R.string.app_name))
                                                    .setContentText("not found")
                                                    .setConfirmText("OK")
                                                    .show();
                                            break;

                                        case 500:
                                            new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                                                    .setTitleText(getString(R.string.app_name))
                                                    .setContentText("server broken")
                                                    .setConfirmText("OK")
                                                    .show();
                                            break;

                                        default:
                                            new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                                                    .setTitleText(getString(R.string.app_name))
                                                    .setContentText("unknown error")
                                                    .setConfirmText("OK")
                                                    .show();
                                            break;
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<StudentCorner> call, Throwable t) {
                            // Runs when no HTTP response is obtained, such as on a connection
                            // error; the throwable is logged and a generic network message shown.
                            if (alertDialog.isShowing()) {
                                alertDialog.dismiss();
                            }
                            Log.e("TAG", t.toString());
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                new SweetAlertDialog(getActivity())
                                        .setTitleText(getString(R.string.app_name))
                                        .setContentText(getString(R.string.NETWORK_ISSUE_MSG))
                                        .setConfirmText("OK")
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                sweetAlertDialog.dismiss();
                                            }
                                        }).show();
                            }
                        }
                    });
        }
    }

    /**
     * Inner class, not static, so it can read the outer TITLES list; it holds the data handed to
     * every page.
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * These initial values are replaced by the constructor arguments, so a null cs stays null
         * here.
         */
        CornerSubject cornerSubject = new CornerSubject();
        String AttachmentURl = "";

        MyPagerAdapter(FragmentManager fm, CornerSubject cs, String URL) {
            super(fm);
            cornerSubject = cs;
            AttachmentURl = URL;
            if (cornerSubject == null) {
                Log.d("Dtudent Corner", "get Null");
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Labels come from TITLES, so tab labels and page count always agree.
            return TITLES.get(position);
        }

        @Override
        public int getCount() {
            // Four pages while TITLES holds the four titles added in onCreateView.
            return TITLES.size();
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentStatePagerAdapter calls this only when it needs a new page instance; the
            // position passed on decides which list StudentCornerMetaFragment shows.
            return StudentCornerMetaFragment.newInstance(position, cornerSubject, AttachmentURl);
        }
    }
}
