/*
 * Binds a list of CommunicationDetail messages to RecyclerView rows inflated from
 * row_communication_reply. Each row is an accordion showing the subject, the sender or recipients,
 * a reformatted date, the HTML body in a WebView and an attachment icon. Reply and archive taps go
 * to the OnItemClickListner given at construction. Attachment taps open WebviewActivity with a
 * download URL built from ApiClientNew's base URL. The adapter holds the caller's list by
 * reference, and itemRemove changes that list and rebinds every row.
 */
package com.jaltator.teacherapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.WebviewActivity;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.pojo.Circulers.Circuler;
import com.jaltator.teacherapp.pojo.TeacherCommuniCationDetial.CommunicationDetail;
import com.jaltator.teacherapp.retrofit.ApiClientNew;
import com.riyagayasen.easyaccordion.AccordionViewCommunication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CommunicationReplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<CommunicationDetail> notificationLists;
    private Context context;
    String key = "0";
    String type = "";
    /**
     * sdf parses the stored add_date with a 24-hour clock and sdp formats it for display in
     * 12-hour form, so a time of 14:05:00 is shown as 02:05 PM; Locale.US keeps month
     * abbreviations and AM/PM in English on any device locale.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    SimpleDateFormat sdp = new SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.US);
    OnItemClickListner onItemClickListner;
    private static final int LEFT = 0;
    private static final int RIGHT = 1;
    /**
     * Teacher id captured once at construction; onBindViewHolder1 compares each message's role id
     * against it to decide between "To:" and "From:".
     */
    private String myID = "";


    /**
     * Callbacks receive the adapter position captured at bind time together with the bound item,
     * so the host can act on the item and also remove it by index.
     */
    public interface OnItemClickListner {
        void onItemClick(int position, Circuler corner);

        void onReplyClick(int position, CommunicationDetail corner);

        void onArchiveClick(int position, CommunicationDetail corner);
    }

    /**
     * The teacher id is read from the MyApp singleton here, so the teacher detail and its details
     * must already be loaded; if either is null, construction throws NullPointerException.
     */
    public CommunicationReplyAdapter(Context cntx, List<CommunicationDetail> notificationLists, String type, OnItemClickListner onItemClickListner) {
        this.notificationLists = notificationLists;
        this.context = cntx;
        this.onItemClickListner = onItemClickListner;
        this.type = type;
        myID = MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating against parent with attachToRoot false gives the row the parent's layout
        // params while leaving the attaching to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_communication_reply, parent, false);

        return new ViewHolder(view);

    }

    /**
     * Chat-style binding that casts the holder to ChatViewHolder, so it must be given a holder of
     * that type or it throws ClassCastException.
     */
    public void onBindViewHolder1(RecyclerView.ViewHolder holder, final int position) {
        final CommunicationDetail dashNotifications = notificationLists.get(position);
        ChatViewHolder chatHolder = (ChatViewHolder) holder;
        // Receiver names are comma-separated: "A,B,C" splits into 3 and shows "To: 3 Recipients",
        // while a single name without commas has length 1 and is shown as is.
        String[] toNameList = dashNotifications.getReceivername().split(",");
        // A role id equal to the current teacher id, ignoring case, means the teacher sent the
        // message, so recipients are shown rather than the sender.
        if (dashNotifications.getRole_id().equalsIgnoreCase(myID)) {
            if (toNameList.length > 1) {
                chatHolder.tv_name.setText("To: " + toNameList.length + " Recipients");
            } else {
                chatHolder.tv_name.setText("To: " + dashNotifications.getReceivername());
            }
        } else {
            chatHolder.tv_name.setText("From: " + dashNotifications.getSendername());
        }


        // The flag-taking fromHtml overload exists only from API 24 (N); older devices fall back
        // to the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            chatHolder.tv_msg.setText(Html.fromHtml(dashNotifications.getMessage(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            chatHolder.tv_msg.setText(Html.fromHtml(dashNotifications.getMessage()));
        }
        if (!TextUtils.isEmpty(dashNotifications.getCommunication_attachment())) {
            chatHolder.attachDivider.setVisibility(View.VISIBLE);
            chatHolder.layoutAttach.setVisibility(View.VISIBLE);
        } else {
            chatHolder.attachDivider.setVisibility(View.GONE);
            chatHolder.layoutAttach.setVisibility(View.GONE);
        }
        // The click listener is set on every bind, but the layout is GONE when there is no
        // attachment, so it can only be tapped when a file exists.
        chatHolder.layoutAttach.setOnClickListener(v -> {
            // The download URL is the client base URL plus "api/dl/cm/" plus the raw attachment
            // value, and the same value is passed as the file name.
            context.startActivity(new Intent(context, WebviewActivity.class).putExtra(
                    "URL", ApiClientNew.getClient().baseUrl() + "api/dl/cm/" + dashNotifications.getCommunication_attachment()
            ).putExtra(
                    "file_name",
                    dashNotifications.getCommunication_attachment()
            ));

        });

        String outPutDate = "";
        // A malformed or null add_date lands in the catch, so the date shows empty instead of the
        // bind failing.
        try {
            Date date = sdf.parse(dashNotifications.getAdd_date());
            outPutDate = sdp.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            outPutDate = "";
        }

        chatHolder.tv_date.setText(outPutDate);

        // The position is captured when the row is bound; itemRemove calls notifyDataSetChanged,
        // which rebinds all rows, so positions captured afterwards match the shortened list.
        chatHolder.tv_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListner.onReplyClick(position, dashNotifications);
            }
        });

    }

    /**
     * Main binding used for every row, since onCreateViewHolder only creates ViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        final CommunicationDetail dashNotifications = notificationLists.get(position);
        ViewHolder holder = (ViewHolder) holder1;
        // A reply_id of "0" marks an original message; any other value is a reply, and both the
        // plain subject and the accordion heading get the "Re, " prefix.
        if (dashNotifications.getReply_id().equals("0")) {
            holder.tv_subject.setText(dashNotifications.getSubject());
            holder.accor_main.setHeadingString(dashNotifications.getSubject());
        } else {
            holder.tv_subject.setText("Re, " + dashNotifications.getSubject());
            holder.accor_main.setHeadingString("Re, " + dashNotifications.getSubject());
        }
        // The sub-heading shows the message with HTML removed, so "<b>Hi</b>" appears as "Hi".
        holder.accor_main.setSubHeadingString(Html.fromHtml(dashNotifications.getMessage()).toString());

        // Only the first row starts expanded; collapsing every other row explicitly resets
        // recycled holders that were left expanded by an earlier bind.
        if (position == 0) {
            holder.accor_main.setExpanded(true);
        } else {
            holder.accor_main.setExpanded(false);
        }
        String[] toNameList = dashNotifications.getReceivername().split(",");
        // Same recipient and sender rule as the chat binding, but the teacher id is read from
        // MyApp again on each bind instead of from myID.
        if (dashNotifications.getRole_id().equalsIgnoreCase(MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId())) {
            holder.tv_type.setText("To : ");
            if (toNameList.length > 1) {
                holder.tv_sender.setText(toNameList.length + " Recipients");
            } else {
                holder.tv_sender.setText(dashNotifications.getReceivername());
            }
        } else {
            holder.tv_type.setText("From : ");
            holder.tv_sender.setText(dashNotifications.getSendername());
        }
        String outPutDate = "";
        try {
            Date date = sdf.parse(dashNotifications.getAdd_date());
            outPutDate = sdp.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            outPutDate = "";
        }
        holder.tv_time.setText(outPutDate);
        // The null check comes first so that equalsIgnoreCase is never called on a missing
        // attachment.
        if (dashNotifications.getCommunication_attachment() != null && !dashNotifications.getCommunication_attachment().equalsIgnoreCase("")) {
            holder.accor_main.setshowAttachment(true);
        } else {
            holder.accor_main.setshowAttachment(false);
        }
        holder.tv_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListner.onReplyClick(position, dashNotifications);
            }
        });

        // The icon visibility follows the same non-null, non-empty test as the accordion's
        // attachment flag, so the two always agree.
        if (dashNotifications.getCommunication_attachment() != null && !dashNotifications.getCommunication_attachment().equalsIgnoreCase("")) {
            holder.img_attache.setVisibility(View.VISIBLE);
        } else {
            holder.img_attache.setVisibility(View.GONE);
        }
        holder.img_attache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Intent is built with the application context but launched through the
                // adapter's context.
                context.startActivity(new Intent(MyApp.getAppContext(), WebviewActivity.class).putExtra(
                        "URL", ApiClientNew.getClient().baseUrl() + "api/dl/cm/" + dashNotifications.getCommunication_attachment()
                ).putExtra(
                        "file_name",
                        dashNotifications.getCommunication_attachment()
                ));
            }
        });
        // The message is wrapped in a minimal HTML page with newlines turned into line-break tags,
        // then base64-encoded for loadData so that characters such as '#' and '%' are not read as
        // URL syntax; getBytes uses the platform default charset, which is UTF-8 on Android.
        String mimeType = "text/html";
        String encoding = "base64";
        String htmlContent = "<html><body>" + dashNotifications.getMessage().replaceAll("\n", "</br>") + "</body></html>";
        String base64 = Base64.encodeToString(htmlContent.getBytes(), Base64.NO_PADDING);
        holder.tv_data.loadData(base64, mimeType, encoding);
        holder.lin_archive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListner.onArchiveClick(position, dashNotifications);
            }
        });


    }

    /**
     * The count comes from the shared list, so changes made by the caller show only after a notify
     * call.
     */
    @Override
    public int getItemCount() {
        return notificationLists.size();
    }

    /**
     * Looks up the row's views once per inflated row so that binds reuse them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_subject, tv_sender, tv_time, tv_type, tv_archive;
        WebView tv_data;
        TextView tv_reply;
        ImageView img_attache;
        AccordionViewCommunication accor_main;
        RelativeLayout lin_content;
        LinearLayout lin_archive;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        SimpleDateFormat sdp = new SimpleDateFormat("dd-MMM-yyyy hh:mm a");
        String type = "";

        public ViewHolder(View v) {
            super(v);
            lin_content = (RelativeLayout) v.findViewById(R.id.lin_content);
            tv_subject = (TextView) v.findViewById(R.id.tv_subject);
            tv_sender = (TextView) v.findViewById(R.id.tv_sender);
            tv_time = (TextView) v.findViewById(R.id.tv_time);
            tv_reply = (TextView) v.findViewById(R.id.tv_reply);
            tv_archive = (TextView) v.findViewById(R.id.tv_archive);
            tv_type = (TextView) v.findViewById(R.id.tv_type);
            tv_data = (WebView) v.findViewById(R.id.tv_data);
            img_attache = (ImageView) v.findViewById(R.id.img_attache);
            accor_main = (AccordionViewCommunication) v.findViewById(R.id.accor_main);
            lin_archive = (LinearLayout) v.findViewById(R.id.lin_archive);
        }
    }

    /**
     * position must lie between 0 and size minus 1, or List.remove throws
     * IndexOutOfBoundsException; the full notifyDataSetChanged rebinds every row without a removal
     * animation, which also refreshes each click listener's captured position.
     */
    public void itemRemove(int position) {
        Log.e("Remove Item Position : ", "" + position);
        notificationLists.remove(position);
        notifyDataSetChanged();
    }

    /**
     * View references for the chat-style layout read by onBindViewHolder1.
     */
    public class ChatViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private TextView tv_msg;
        private TextView tv_date;
        private View attachDivider;
        private LinearLayout layoutAttach;

        public ChatViewHolder(final View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.name);
            tv_msg = itemView.findViewById(R.id.msg);
            tv_date = itemView.findViewById(R.id.date);
            attachDivider = itemView.findViewById(R.id.attachDivider);
            layoutAttach = itemView.findViewById(R.id.layoutAttach);
        }
    }
}
