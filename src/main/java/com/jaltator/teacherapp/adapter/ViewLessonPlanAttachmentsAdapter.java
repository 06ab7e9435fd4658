/*
 * Lists a lesson plan's attachments as numbered rows; tapping a row opens the file in
 * WebviewActivity. Rows whose attachment name is null or empty are hidden, but they still count
 * toward the item total. A name containing an image extension is loaded from the API base URL
 * under "api/dl/lp/". Any other name is appended to the attachment_url given to the constructor.
 * Before opening, each tap stores "lp" under IMG_SHORTEN_URL_KEY in SecurePreferences.
 */
package com.jaltator.teacherapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.WebviewActivity;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.pojo.LessonPlanDetail.Attachments;
import com.jaltator.teacherapp.retrofit.ApiClientNew;
import com.jaltator.teacherapp.utils.SecurePreferences;

import java.util.Collections;
import java.util.List;

public class ViewLessonPlanAttachmentsAdapter extends RecyclerView.Adapter<ViewLessonPlanAttachmentsAdapter.MyViewHolder> {

    List<Attachments> data = Collections.emptyList();
    Context context;
    /**
     * The prefix for non-image files; the attachment name is appended to it with no separator.
     */
    String attachment_url;
    private LayoutInflater inflater;


    public ViewLessonPlanAttachmentsAdapter(Context context, String attachment_url, List<Attachments> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
        this.attachment_url = attachment_url;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View drawerItem = inflater.inflate(R.layout.row_lp_attachment, parent, false);
        return new MyViewHolder(drawerItem);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final Attachments current = data.get(position);

        // The number comes from the position, so hidden rows still use up a number: if row 2 is
        // hidden, the next visible row reads "Attachment 3".
        if (current.getAttachment() != null && !TextUtils.isEmpty(current.getAttachment())) {
            holder.lin_main.setVisibility(View.VISIBLE);
            holder.tv_attachment_title.setText("Attachment " + (position + 1));

            holder.lin_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Written before the URLs are built, because the image branch's log line reads
                    // this key back.
                    SecurePreferences.setPreference("IMG_SHORTEN_URL_KEY", "lp");
                    // Lowercasing lets ".JPG" match. contains, rather than endsWith, means an
                    // image extension anywhere in the name selects the image path.
                    String fileName = current.getAttachment().toLowerCase();
                    if (!fileName.contains(".jpg") && !fileName.contains(".jpeg") && !fileName.contains(".png") && !fileName.contains(".gif")) {
                        Log.e("File Path lessonplans:", attachment_url + current.getAttachment());
                        // A non-image file opens at attachment_url plus the name, for example a
                        // prefix ending in "/" followed by "plan.pdf"; the raw name is also passed
                        // as file_name.
                        context.startActivity(new Intent(context, WebviewActivity.class).putExtra("URL", attachment_url + current.getAttachment()).putExtra("file_name", current.getAttachment()));
                    } else {
                        Log.e("File Path lessonplan:", ApiClientNew.getClient().baseUrl() + "api/dl/" + SecurePreferences.getPreference("IMG_SHORTEN_URL_KEY", "") + "/" + current.getAttachment());
                        // The intent is built with the application context but started from the
                        // adapter's context; the target is WebviewActivity either way.
                        context.startActivity(new Intent(MyApp.getAppContext(), WebviewActivity.class).putExtra("URL", ApiClientNew.getClient().baseUrl() + "api/dl/lp/" + current.getAttachment()).putExtra("file_name", current.getAttachment()));
                    }
                }
            });
        } else {
            // The row is collapsed but stays in the count, because getItemCount still returns the
            // full list size.
            holder.lin_main.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_attachment_title;
        LinearLayout lin_main;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_attachment_title = itemView.findViewById(R.id.tv_attachment_title);
            lin_main = itemView.findViewById(R.id.lin_main);
        }
    }
}
