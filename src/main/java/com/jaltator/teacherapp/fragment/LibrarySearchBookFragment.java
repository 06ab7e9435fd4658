/*
 * Searches the library as the teacher types. Each text change cancels the pending search and
 * schedules a new one 500 ms later on a Handler, so only the last pause in typing sends a request.
 * That request posts the teacher, school and branch ids from MyApp's teacher detail with the
 * query, and successful results replace the list's adapter. One shared progress dialog is shown
 * per request and dismissed on every answer or failure. Clearing the box empties the list without
 * a request, and onDestroyView cancels any pending search.
 */
package com.jaltator.teacherapp.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.adapter.SearchBookListAdapter;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.pojo.SearchBooks.Result;
import com.jaltator.teacherapp.pojo.SearchBooks.SearchBook;
import com.jaltator.teacherapp.pojo.library.Book;
import com.jaltator.teacherapp.retrofit.ApiClientNew;
import com.jaltator.teacherapp.retrofit.ApiHelper;
import com.jaltator.teacherapp.retrofit.ApiInterface;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LibrarySearchBookFragment extends Fragment {

    /**
     * List currently bound to the adapter; setAdapter replaces the reference rather than editing
     * it.
     */
    List<Result> books;
    RecyclerView libraryRecycler;
    ArrayList<Book> tempBooks;
    SearchBookListAdapter adapter;
    SweetAlertDialog alertDialog;
    EditText searchText;
    int selectedStudent;
    Handler searchHandler;
    /**
     * Holds only the most recently scheduled search, so the next keystroke or onDestroyView can
     * cancel it.
     */
    Runnable searchRunnable;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_search_book, container, false);

        books = new ArrayList<>();
        // Built once and reused for every request; getData shows it and both callbacks dismiss it.
        alertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE).setContentText("Loading").setTitleText(getString(R.string.app_name));

        libraryRecycler = view.findViewById(R.id.libraryRecycler);
        searchText = view.findViewById(R.id.searchText);
        libraryRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        libraryRecycler.setHasFixedSize(true);

        searchHandler = new Handler();
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                // Debounce: only search once typing has paused
                if (searchHandler != null && searchRunnable != null) {
                    // Cancelling before posting is what debounces: typing "a", "ab", "abc" quickly
                    // schedules three runs, but each cancels the last, so only getData("abc")
                    // runs, 500 ms after the final key.
                    searchHandler.removeCallbacks(searchRunnable);
                }
                if (!s.toString().equals("")) {
                    searchRunnable = new Runnable() {
                        @Override
                        public void run() {
                            getData(s.toString());
                        }
                    };
                    searchHandler.postDelayed(searchRunnable, 500);
                } else {
                    // Empty text shows an empty list at once; since the pending search was just
                    // cancelled, results for earlier text cannot arrive after clearing.
                    setAdapter(new ArrayList<>());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (searchHandler != null && searchRunnable != null) {
            // Stops a scheduled search from firing after the view is gone, when getData would show
            // a dialog and setAdapter would touch a recycler whose view no longer exists.
            searchHandler.removeCallbacks(searchRunnable);
        }
    }


    private void getData(String text) {
        alertDialog.show();
        ApiInterface apiInterface = ApiClientNew.getClient().create(ApiInterface.class);

        JsonObject jsonObject = new JsonObject();
        // MyApp's teacher detail must already be loaded, as every id is read from it on each
        // search.
        jsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
        jsonObject.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
        jsonObject.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
        jsonObject.addProperty("search_text", text);

        Call<SearchBook> call = apiInterface.searchBook(jsonObject);
        ApiHelper.enqueueWithRetry(call, new Callback<SearchBook>() {
            @Override
            public void onResponse(Call<SearchBook> call, Response<SearchBook> response) {
                // Three outcomes: status true binds the results; a body with false status shows
                // the server's message; a null body shows nothing. The progress dialog is
                // dismissed after each.
                if (response.body() != null && response.body().getStatus()) {
                    setAdapter(response.body().getResults());
                } else if (response.body() != null) {
                    // Skips the dialog when the fragment has no activity or it is finishing, since
                    // a dialog needs a live activity.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        new SweetAlertDialog(getActivity()).setTitleText(getString(R.string.app_name)).setContentText(response.body().getMessage()).setConfirmText("OK").show();

                    }
                }
                if (alertDialog != null) {
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<SearchBook> call, Throwable t) {
                // A failed request only dismisses the progress dialog and shows a fixed network
                // message; the list keeps whatever results it had.
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                if (getActivity() != null && !getActivity().isFinishing()) {
                    new SweetAlertDialog(getActivity()).setTitleText(getString(R.string.app_name)).setContentText(getString(R.string.NETWORK_ISSUE_MSG)).setConfirmText("OK").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                        }
                    }).show();

                }
            }
        });
    }

    /**
     * Creates a new adapter on every call instead of updating the old one; the item click callback
     * does nothing.
     */
    public void setAdapter(List<Result> books) {
        this.books = books;
        adapter = new SearchBookListAdapter(getActivity(), this.books, new SearchBookListAdapter.AttachmentListner() {
            @Override
            public void OnAttachmentClick(Integer position, View view) {

            }
        });
        libraryRecycler.setAdapter(adapter);
    }
}
