/*
 * Renders a chat conversation in a RecyclerView from a list of LastMessage rows, picking one of
 * ten row kinds for each item. getItemViewType reads each message's type code and compares its
 * sender id with myId to choose a left or right variant. The codes are "M" for text, "I" for
 * image, "V" for video, "D" for document, "unread_count" for a marker, and any other non-empty
 * code for a group event. onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder branches on the holder class to fill it in. For incoming text, image, video and
 * document rows, the sender name is hidden when the row above is a listed message type from the
 * same sender, so a run of messages shows the name once. Taps on media rows go to the
 * MessageItemClickListener with the position, a type code and the message.
 */
package com.jaltator.teacherapp.chatmodule.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.chatmodule.roomdb.model2.LastMessage;
import com.jaltator.teacherapp.chatmodule.utility.ChatConstants;
import com.jaltator.teacherapp.chatmodule.utility.ChatUtils;
import com.jaltator.teacherapp.chatmodule.utility.FileUtility;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

public class ChatDetailListAdatper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids returned by getItemViewType and mapped back to layouts in onCreateViewHolder.
     * They must stay distinct, and any id that onCreateViewHolder does not handle falls back to
     * the right-hand text layout.
     */
    private static final int LEFT = 0;
    private static final int RIGHT = 1;
    private static final int LEFT_IMAGE = 2;
    private static final int RIGHT_IMAGE = 3;
    private static final int MIDDLE = 4;
    private static final int UNREAD_COUNT = 5;
    private static final int LEFT_VIDEO = 6;
    private static final int RIGHT_VIDEO = 7;
    private static final int LEFT_DOCUMENT = 8;
    private static final int RIGHT_DOCUMENT = 9;

    /**
     * Kept by reference, not copied, so addItem appends to the very list the caller passed in.
     * Changes the caller makes elsewhere only show after a matching notify call.
     */
    private List<LastMessage> chatModels;
    private Context context;
    private String TAG = "ChatDetailListAdatper";
    /**
     * Current user's id. A message whose sender id equals it is drawn on the right, and in event
     * rows that sender is written as "You".
     */
    private String myId;
    /**
     * Receives taps on image, video and document rows.
     */
    MessageItemClickListener messageItemClickListener;
    /**
     * Row types after which a message from the same sender hides its name. Event codes such as "C"
     * are not listed, and neither is an empty or null type, so an incoming message directly after
     * such a row always shows its name.
     */
    List<String> msgTypeList = new ArrayList<>();

    public ChatDetailListAdatper(Context context, List<LastMessage> chatModelList, String myId, MessageItemClickListener messageItemClickListener) {
        this.chatModels = chatModelList;
        this.context = context;
        this.myId = myId;
        this.messageItemClickListener = messageItemClickListener;
        msgTypeList.add("M");
        msgTypeList.add("I");
        msgTypeList.add("V");
        msgTypeList.add("D");
        msgTypeList.add("unread_count");

    }


    /**
     * Holder for incoming text rows. It looks up the same name, title and date ids as
     * ViewHolderRight, so both text layouts must define them.
     */
    public static class ViewHolderLeft extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private TextView tv_date;
        private TextView tv_title;


        public ViewHolderLeft(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.name);
            tv_title = itemView.findViewById(R.id.title);
            tv_date = itemView.findViewById(R.id.date);

        }

    }

    public static class ViewHolderRight extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private TextView tv_date;
        private TextView tv_title;


        public ViewHolderRight(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.name);
            tv_title = itemView.findViewById(R.id.title);
            tv_date = itemView.findViewById(R.id.date);

        }

    }

    /**
     * One holder class serves both the left and right image layouts, so both layouts need every id
     * looked up here; findViewById returns null for any id that is missing.
     */
    public static class ViewHolderImage extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private TextView tv_date;
        private TextView txtSize;
        private TextView txtRetry;
        private TextView txtProgress;
        private ImageView imageView;
        private ImageView imgDownload;
        private ProgressBar progressBar;
        private ProgressBar uploadingProgress;
        private RelativeLayout rltProgressCancel;


        public ViewHolderImage(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.name);
            tv_date = itemView.findViewById(R.id.date);
            txtSize = itemView.findViewById(R.id.txtSize);
            txtRetry = itemView.findViewById(R.id.txtRetry);
            txtProgress = itemView.findViewById(R.id.txtProgress);
            imageView = itemView.findViewById(R.id.imageView);
            imgDownload = itemView.findViewById(R.id.imgDownload);
            progressBar = itemView.findViewById(R.id.progressBar);
            uploadingProgress = itemView.findViewById(R.id.uploadingProgress);
            rltProgressCancel = itemView.findViewById(R.id.rltProgressCancel);


        }

    }

    /**
     * Same field set as the image holder plus imgPlay, which setVideoViewHolder makes visible on
     * every bind.
     */
    public static class ViewHolderVideo extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private TextView tv_date;
        private TextView txtSize;
        private TextView txtRetry;
        private TextView txtProgress;
        private ImageView imageView;
        private ImageView imgDownload;
        private ImageView imgPlay;
        private ProgressBar progressBar;
        private ProgressBar uploadingProgress;
        private RelativeLayout rltProgressCancel;


        public ViewHolderVideo(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.name);
            tv_date = itemView.findViewById(R.id.date);
            txtSize = itemView.findViewById(R.id.txtSize);
            txtRetry = itemView.findViewById(R.id.txtRetry);
            txtProgress = itemView.findViewById(R.id.txtProgress);
            imageView = itemView.findViewById(R.id.imageView);
            imgDownload = itemView.findViewById(R.id.imgDownload);
            imgPlay = itemView.findViewById(R.id.imgPlay);
            progressBar = itemView.findViewById(R.id.progressBar);
            uploadingProgress = itemView.findViewById(R.id.uploadingProgress);
            rltProgressCancel = itemView.findViewById(R.id.rltProgressCancel);


        }

    }

    /**
     * Document rows add the file-name label txt_doc_name and rltDocument, which is the block that
     * takes taps.
     */
    public static class ViewHolderDocument extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private TextView tv_date;
        private TextView txtSize;
        private TextView txtRetry;
        private TextView txtProgress;
        private TextView txt_doc_name;
        private ImageView imageView;
        private ImageView imgDownload;
        private ProgressBar progressBar;
        private ProgressBar uploadingProgress;
        private RelativeLayout rltProgressCancel;
        private RelativeLayout rltDocument;

        public ViewHolderDocument(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.name);
            txt_doc_name = itemView.findViewById(R.id.txt_doc_name);
            tv_date = itemView.findViewById(R.id.date);
            txtSize = itemView.findViewById(R.id.txtSize);
            txtRetry = itemView.findViewById(R.id.txtRetry);
            txtProgress = itemView.findViewById(R.id.txtProgress);
            imageView = itemView.findViewById(R.id.imageView);
            imgDownload = itemView.findViewById(R.id.imgDownload);
            progressBar = itemView.findViewById(R.id.progressBar);
            uploadingProgress = itemView.findViewById(R.id.uploadingProgress);
            rltProgressCancel = itemView.findViewById(R.id.rltProgressCancel);
            rltDocument = itemView.findViewById(R.id.rltDocument);


        }

    }

    /**
     * Unread marker row; its single label shows the marker message's text.
     */
    public static class ViewHolderUnread extends RecyclerView.ViewHolder {
        private TextView txtUnreadCount;

        public ViewHolderUnread(View itemView) {
            super(itemView);
            txtUnreadCount = itemView.findViewById(R.id.txtUnreadCount);
        }
    }

    /**
     * Centered event line whose text onBindViewHolder builds from the event code and sender.
     */
    public static class ViewHolderMiddle extends RecyclerView.ViewHolder {
        private TextView txtMessage;

        public ViewHolderMiddle(View itemView) {
            super(itemView);
            txtMessage = itemView.findViewById(R.id.txtMessage);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder;
        if (viewType == MIDDLE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chat_message_middle, parent, false);
            viewHolder = new ChatDetailListAdatper.ViewHolderMiddle(view);
        } else if (viewType == UNREAD_COUNT) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chat_message_unread_count, parent, false);
            viewHolder = new ChatDetailListAdatper.ViewHolderUnread(view);
        } else if (viewType == LEFT_IMAGE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chat_image_left, parent, false);
            viewHolder = new ChatDetailListAdatper.ViewHolderImage(view);
        } else if (viewType == RIGHT_IMAGE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chat_image_right, parent, false);
            viewHolder = new ChatDetailListAdatper.ViewHolderImage(view);
        } else if (viewType == LEFT_VIDEO) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chat_video_left, parent, false);
            viewHolder = new ChatDetailListAdatper.ViewHolderVideo(view);
        } else if (viewType == RIGHT_VIDEO) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chat_video_right, parent, false);
            viewHolder = new ChatDetailListAdatper.ViewHolderVideo(view);
        }
        else if (viewType == LEFT_DOCUMENT) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chat_document_left, parent, false);
            viewHolder = new ChatDetailListAdatper.ViewHolderDocument(view);
        } else if (viewType == RIGHT_DOCUMENT) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chat_document_right, parent, false);
            viewHolder = new ChatDetailListAdatper.ViewHolderDocument(view);
        } else if (viewType == LEFT) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chat_message_left, parent, false);
            viewHolder = new ChatDetailListAdatper.ViewHolderLeft(view);
        } else if (viewType == RIGHT) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chat_message_right, parent, false);
            viewHolder = new ChatDetailListAdatper.ViewHolderRight(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chat_message_right, parent, false);
            viewHolder = new ChatDetailListAdatper.ViewHolderRight(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The branch below is chosen by the holder's class, which onCreateViewHolder picked from
        // the view type getItemViewType gave this item.
        LastMessage chat = chatModels.get(position);
        if (holder instanceof ViewHolderMiddle) {
            ViewHolderMiddle viewHolderMiddle = (ViewHolderMiddle) holder;
            if (!TextUtils.isEmpty(chat.getType())) {
                //only for middle layout
                String senderName;
                if (myId.equals(chat.getSender_id())) {
                    senderName = "You";
                } else {
                    // Trimmed because the name is placed inside a sentence.
                    senderName = chat.getSender_name().trim();
                }
                // Only the codes C, A, R and L set text here; any other non-empty code that
                // reaches a middle row sets none.
                if (chat.getType().equals("C")) {
                    viewHolderMiddle.txtMessage.setText(String.format("%s created this group", senderName));
                } else if (chat.getType().equals("A")) {
                    // The message text and myId go to ChatConstants.formatNames to build the list
                    // of affected members. For example, an "A" event sent by the current user
                    // reads "You added " followed by that list.
                    viewHolderMiddle.txtMessage.setText(String.format("%s added %s", senderName, ChatConstants.formatNames(myId, chat.getMessage())));
                } else if (chat.getType().equals("R")) {
                    viewHolderMiddle.txtMessage.setText(String.format("%s removed %s", senderName, ChatConstants.formatNames(myId, chat.getMessage())));
                } else if (chat.getType().equals("L")) {
                    viewHolderMiddle.txtMessage.setText(String.format("%s left", senderName));
                }
            }
        } else if (holder instanceof ViewHolderUnread) {
            ViewHolderUnread viewHolderUnread = (ViewHolderUnread) holder;
            // The marker's message field carries the label shown, such as the count text.
            viewHolderUnread.txtUnreadCount.setText(chat.getMessage());
            Log.d(TAG, "onBindViewHolder: ViewHolderUnread ----------------------------->>> " + chat.getMessage());
        } else if (holder instanceof ViewHolderImage) {
            ViewHolderImage viewHolderImage = (ViewHolderImage) holder;
            setImageViewHolder(context, viewHolderImage, chat, position);
        } else if (holder instanceof ViewHolderVideo) {
            ViewHolderVideo viewHolderVideo = (ViewHolderVideo) holder;
            setVideoViewHolder(context, viewHolderVideo, chat, position);
        }
        else if (holder instanceof ViewHolderDocument) {
            ViewHolderDocument viewHolderDocument = (ViewHolderDocument) holder;
            setDocumentViewHolder(context, viewHolderDocument, chat, position);
        }else if (holder instanceof ViewHolderLeft) {
            ChatDetailListAdatper.ViewHolderLeft viewHolderLeft = (ChatDetailListAdatper.ViewHolderLeft) holder;
            // Before display, the message passes through StringEscapeUtils.unescapeJava, so escape
            // sequences such as \n become real characters.
            viewHolderLeft.tv_title.setText(StringEscapeUtils.unescapeJava(chat.getMessage()));// message text is held in escaped form
            viewHolderLeft.tv_date.setText(ChatUtils.formatDateOnlyTime(chat.getMsg_date_time()));

            // Name grouping: row 0 has no row above, so it always shows the name. For example, two
            // consecutive "M" rows from the same sender hide the name on the second row. A "C"
            // event followed by a text row from the same sender still shows the name, because "C"
            // is not in msgTypeList.
            if (position > 0) {
                if (msgTypeList.contains(chatModels.get(position - 1).getType())) {
                    if (chat.getSender_id().equals(chatModels.get(position - 1).getSender_id())) {
                        viewHolderLeft.tv_name.setVisibility(View.GONE);
                    } else {
                        viewHolderLeft.tv_name.setText(chat.getSender_name());
                        viewHolderLeft.tv_name.setVisibility(View.VISIBLE);
                    }
                } else {
                    viewHolderLeft.tv_name.setText(chat.getSender_name());
                    viewHolderLeft.tv_name.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolderLeft.tv_name.setText(chat.getSender_name());
                viewHolderLeft.tv_name.setVisibility(View.VISIBLE);
            }
        } else {
            // Reached for RIGHT rows and for unknown view types; onCreateViewHolder builds a
            // ViewHolderRight for both, so the cast holds. Outgoing text rows never set tv_name.
            ChatDetailListAdatper.ViewHolderRight viewHolderRight = (ChatDetailListAdatper.ViewHolderRight) holder;
            viewHolderRight.tv_title.setText(StringEscapeUtils.unescapeJava(chat.getMessage()));// message text is held in escaped form
            viewHolderRight.tv_date.setText(ChatUtils.formatDateOnlyTime(chat.getMsg_date_time()));
        }
    }

    /**
     * Fills an image row with the time, the fixed label "Photo", the picture loaded from the
     * message's file path, and a tap handler. For incoming images, the sender name follows the
     * same grouping rule as text rows.
     */
    private void setImageViewHolder(Context context, ViewHolderImage viewHolderImage, LastMessage object, int position) {
        viewHolderImage.tv_date.setText(ChatUtils.formatDateOnlyTime(object.getMsg_date_time()));
        viewHolderImage.txtSize.setText("Photo");
        String senderId = object.getSender_id();

        if (!senderId.equals(myId)) {

            if (position > 0) {
                if (msgTypeList.contains(chatModels.get(position - 1).getType())) {
                    if (object.getSender_id().equals(chatModels.get(position - 1).getSender_id())) {
                        viewHolderImage.tv_name.setVisibility(View.GONE);
                    } else {
                        viewHolderImage.tv_name.setText(object.getSender_name());
                        viewHolderImage.tv_name.setVisibility(View.VISIBLE);
                    }
                } else {
                    viewHolderImage.tv_name.setText(object.getSender_name());
                    viewHolderImage.tv_name.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolderImage.tv_name.setText(object.getSender_name());
                viewHolderImage.tv_name.setVisibility(View.VISIBLE);
            }
        }

        // Glide loads file_path and shows chat_placeholder both while loading and if the load
        // fails. Center crop runs before rounded corners so the corners are cut on the cropped
        // picture, with the radius being the _4sdp dimension in pixels. DiskCacheStrategy.ALL
        // caches both the source data and the transformed result.
        Glide.with(context).load(object.getFile_path())
                .apply(new RequestOptions().placeholder(R.drawable.chat_placeholder).error(R.drawable.chat_placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transforms(new CenterCrop(), new RoundedCorners(context.getResources().getDimensionPixelSize(R.dimen._4sdp))))
                .into(viewHolderImage.imageView);

        // Set on every bind, so a recycled holder never keeps the download icon or progress
        // overlay from an earlier row.
        viewHolderImage.imgDownload.setVisibility(View.GONE);
        viewHolderImage.rltProgressCancel.setVisibility(View.GONE);
        viewHolderImage.txtProgress.setText("Send from device...");

        // The handler reports the position given to this bind, the code "I" and the bound message.
        viewHolderImage.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageItemClickListener.onClickViewPhotoVideo(position, "I", object);

            }
        });


    }


    /**
     * Fills a video row with the time, the label "Video", the grouped sender name and a visible
     * play icon. Outgoing videos hide the name explicitly. No picture is loaded into imageView by
     * this method.
     */
    private void setVideoViewHolder(Context context, ViewHolderVideo viewHolderVideo, LastMessage object, int position) {
        viewHolderVideo.tv_date.setText(ChatUtils.formatDateOnlyTime(object.getMsg_date_time()));
        viewHolderVideo.txtSize.setText("Video");
        String senderId = object.getSender_id();

        if (!senderId.equals(myId)) {
            if (position > 0) {
                if (msgTypeList.contains(chatModels.get(position - 1).getType())) {
                    if (object.getSender_id().equals(chatModels.get(position - 1).getSender_id())) {
                        viewHolderVideo.tv_name.setVisibility(View.GONE);
                    } else {
                        viewHolderVideo.tv_name.setText(object.getSender_name());
                        viewHolderVideo.tv_name.setVisibility(View.VISIBLE);
                    }
                } else {
                    viewHolderVideo.tv_name.setText(object.getSender_name());
                    viewHolderVideo.tv_name.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolderVideo.tv_name.setText(object.getSender_name());
                viewHolderVideo.tv_name.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolderVideo.tv_name.setVisibility(View.GONE);
        }

        viewHolderVideo.imgPlay.setVisibility(View.VISIBLE);

        // Taps on the preview report this bind's position with the code "V".
        viewHolderVideo.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                messageItemClickListener.onClickViewPhotoVideo(position, "V", object);
            }
        });
    }


    /**
     * Fills a document row: the file name comes from FileUtility.getName applied to the file path,
     * and the size label shows the message's file_formate value. The name grouping matches text
     * rows, and outgoing documents hide the name.
     */
    private void setDocumentViewHolder(Context context, ViewHolderDocument viewHolderDocument, LastMessage object, int position) {
        viewHolderDocument.tv_date.setText(ChatUtils.formatDateOnlyTime(object.getMsg_date_time()));
        viewHolderDocument.txt_doc_name.setText(FileUtility.getName(object.getFile_path()));
        viewHolderDocument.txtSize.setText(object.getFile_formate());
        String senderId = object.getSender_id();

        if (!senderId.equals(myId)) {
            if (position > 0) {
                if (msgTypeList.contains(chatModels.get(position - 1).getType())) {
                    if (object.getSender_id().equals(chatModels.get(position - 1).getSender_id())) {

                        viewHolderDocument.tv_name.setVisibility(View.GONE);

                    } else {
                        viewHolderDocument.tv_name.setText(object.getSender_name());
                        viewHolderDocument.tv_name.setVisibility(View.VISIBLE);
                    }
                } else {

                    viewHolderDocument.tv_name.setText(object.getSender_name());
                    viewHolderDocument.tv_name.setVisibility(View.VISIBLE);

                }
            } else {

                viewHolderDocument.tv_name.setText(object.getSender_name());
                viewHolderDocument.tv_name.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolderDocument.tv_name.setVisibility(View.GONE);
        }

        // The progress overlay and download icon are hidden on every bind, so no transfer state
        // carries over from a recycled row.
        viewHolderDocument.rltProgressCancel.setVisibility(View.GONE);
        viewHolderDocument.imgDownload.setVisibility(View.GONE);

        // The whole document block is the tap target, and it reports the code "D" with this bind's
        // position and message.
        viewHolderDocument.rltDocument.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageItemClickListener.onClickViewPhotoVideo(position, "D", object);

            }
        });

    }

    /**
     * Example: type "I" from another user gives LEFT_IMAGE (2), type "M" from myId gives RIGHT
     * (1), and type "C" gives MIDDLE (4) from either side. "unread_count" is tested first and
     * ignores the sender. A null or empty type is treated as plain text. Calling equals on myId
     * means a null sender id simply counts as incoming.
     */
    @Override
    public int getItemViewType(int position) {
        String type = chatModels.get(position).getType();
        boolean isRightSide = myId.equals(chatModels.get(position).getSender_id());
        if (!TextUtils.isEmpty(type)) {
            if (type.equals("unread_count")) {
                return UNREAD_COUNT;
            } else if (type.equals("I")) {
                return isRightSide ? RIGHT_IMAGE : LEFT_IMAGE;
            } else if (type.equals("V")) {
                return isRightSide ? RIGHT_VIDEO : LEFT_VIDEO;
            }
            else if (type.equals("D")) {
                return isRightSide ? RIGHT_DOCUMENT : LEFT_DOCUMENT;
            }
            else if (type.equals("M")) {
                return isRightSide ? RIGHT : LEFT;
            } else {
                return MIDDLE;
            }
        } else {
            return isRightSide ? RIGHT : LEFT;
        }
    }

    /**
     * Returns the stored element itself; a pos outside 0 to size minus 1 throws
     * IndexOutOfBoundsException from the list.
     */
    public LastMessage getItemAtPosition(int pos) {
        return chatModels.get(pos);
    }

    /**
     * Appends at the end, then notifies only that one row. With 5 rows, the add makes the size 6,
     * so index 5 is reported as inserted. The new row reads the row above it when bound, and that
     * row is already in the list.
     */
    public void addItem(LastMessage chatModel) {
        chatModels.add(chatModel);
        notifyItemInserted(chatModels.size() - 1);
    }

    @Override
    public int getItemCount() {
        return this.chatModels.isEmpty() ? 0 : this.chatModels.size();
    }

    /**
     * Callback for media taps: position of the row, type code "I", "V" or "D", and the message
     * behind the row.
     */
    public interface MessageItemClickListener {

        void onClickViewPhotoVideo(int position, String type, LastMessage lastMessage);


    }


}
