/*
 * Lists a lesson plan's attachments as tappable rows, each titled with the given type and a
 * running number, and hides entries whose attachment name is null or empty. Tapping a row opens
 * WebviewActivity with a URL and the file name. Names containing an image extension are fetched
 * from the API client's base URL under "api/dl/lp/". Every other name is appended to the
 * attachment_url passed to the constructor.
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

public class ViewLessonPlanEditedAttachmentsAdapter extends RecyclerView.Adapter<ViewLessonPlanEditedAttachmentsAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    Context context;
    List<Attachments> data= Collections.emptyList();
    /**
     * This prefix is joined directly to the file name for non-image attachments, so it must
     * already end with whatever separator the path needs.
     */
    String attachment_url;
    /**
     * Label text placed before " Attachment " in each row title.
     */
    String type;



    public ViewLessonPlanEditedAttachmentsAdapter(Context context, String attachment_url, String type, List<Attachments> data){
        this.context=context;
        inflater = LayoutInflater.from(context);
        this.data=data;
        this.attachment_url=attachment_url;
        this.type=type;

    }

    @Override
    public ViewLessonPlanEditedAttachmentsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_lp_attachment, parent,false);
        ViewLessonPlanEditedAttachmentsAdapter.MyViewHolder holder = new ViewLessonPlanEditedAttachmentsAdapter.MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewLessonPlanEditedAttachmentsAdapter.MyViewHolder holder, int position) {
        final Attachments current=data.get(position);
        if (current.getAttachment()!=null&& !TextUtils.isEmpty(current.getAttachment())){
            holder.lin_main.setVisibility(View.VISIBLE);
            // Numbering follows the adapter position, hidden rows included, so if the first
            // attachment is empty the next visible row reads "Attachment 2".
            holder.tv_attachment_title.setText(type+" Attachment "+(position+1));

            holder.lin_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores "lp" under this key before the extension check. The log line below
                    // reads it back, while the image URL writes "lp/" literally.
                    SecurePreferences.setPreference("IMG_SHORTEN_URL_KEY","lp");
                    // Lower-casing first makes the test case-insensitive, so "Scan.JPG" counts as
                    // an image. It is a substring test, so the extension may appear anywhere in
                    // the name.
                    String attachment_name=current.getAttachment().toLowerCase();
                    if (attachment_name.contains(".jpg") ||
                            attachment_name.contains(".jpeg") ||
                            attachment_name.contains(".png")||
                            attachment_name.contains(".gif")) {
                        Log.e("File Path lessonplan:", ApiClientNew.getClient().baseUrl() + "api/dl/" + SecurePreferences.getPreference("IMG_SHORTEN_URL_KEY","") + "/" + current.getAttachment());

                        // The intent is built with the application context but started through the
                        // adapter's context.
                        context.startActivity(new Intent(MyApp.getAppContext(), WebviewActivity.class)
                                .putExtra("URL", ApiClientNew.getClient().baseUrl() + "api/dl/"+"lp/" + current.getAttachment())
                                .putExtra("file_name", current.getAttachment()));

                    }else{
                        Log.e("File Path lessonplans:", attachment_url + current.getAttachment());
                        context.startActivity(new Intent(context, WebviewActivity.class)
                                .putExtra("URL", attachment_url + current.getAttachment())
                                .putExtra("file_name",current.getAttachment()));
                    }



                }
            });
        }else {
            // A recycled row may still be visible from an earlier binding, so an empty entry has
            // to hide it explicitly.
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
            tv_attachment_title=(TextView)itemView.findViewById(R.id.tv_attachment_title);
            lin_main=(LinearLayout) itemView.findViewById(R.id.lin_main);
        }
    }

}
