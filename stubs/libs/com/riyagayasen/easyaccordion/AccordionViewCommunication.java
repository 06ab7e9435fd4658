// Stands in for AccordionViewCommunication, a class of the app's own modified copy of easyaccordion
// (com.riyagayasen.easyaccordion), which no registry serves. Not that module's code: written from
// the app's one caller, CommunicationReplyAdapter.
package com.riyagayasen.easyaccordion;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical accordion: a header with the heading, a one-line sub-heading, an attachment mark and
 * an arrow, above a body that holds the children declared in the layout. Tapping the header opens
 * or closes the body.
 */
public class AccordionViewCommunication extends LinearLayout {
    private final LinearLayout header;
    private final TextView heading;
    private final TextView subHeading;
    private final TextView attachment;
    private final ImageView arrow;
    private final LinearLayout body;
    private boolean expanded;

    public AccordionViewCommunication(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        heading = new TextView(context);
        heading.setTypeface(Typeface.DEFAULT_BOLD);
        subHeading = new TextView(context);
        subHeading.setSingleLine(true);
        subHeading.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.addView(heading);
        texts.addView(subHeading);

        // U+1F4CE, the paperclip.
        attachment = new TextView(context);
        attachment.setText("\uD83D\uDCCE");
        attachment.setVisibility(GONE);
        arrow = new ImageView(context);

        header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        header.addView(attachment);
        header.addView(arrow);
        header.setOnClickListener(v -> setExpanded(!expanded));

        body = new LinearLayout(context);
        body.setOrientation(VERTICAL);
    }

    /**
     * Moves the children inflated from the layout into the body, under the header.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        while (getChildCount() > 0) {
            View child = getChildAt(0);
            removeViewAt(0);
            body.addView(child);
        }
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(body, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setExpanded(expanded);
    }

    public void setHeadingString(String text) {
        heading.setText(text);
    }

    public void setSubHeadingString(String text) {
        subHeading.setText(text);
    }

    public void setshowAttachment(boolean show) {
        attachment.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Takes effect at once, so a recycled row shows the state its last bind asked for.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        body.setVisibility(expanded ? VISIBLE : GONE);
        arrow.setImageResource(expanded ? android.R.drawable.arrow_up_float : android.R.drawable.arrow_down_float);
    }
}
