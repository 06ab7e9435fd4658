/*
 * RecyclerView decoration in two steps. getItemOffsets reserves space above section-start rows,
 * and onDrawOver then paints a filled band with the header text into that space after the rows are
 * drawn. Both steps ask the same SectionCallback, so its answers for a position must agree between
 * them, or bands land over row content.
 */
package com.jaltator.teacherapp.utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a header band with the section's name above each row that starts a section (as the
 * callback tells), leaving headerOffset pixels of room for it. When sticky, the header of the top
 * row stays pinned at the top of the list.
 */
public class CircularSectionItemDecoration extends RecyclerView.ItemDecoration {

    private final int headerOffset;
    private final boolean sticky;
    private final SectionCallback sectionCallback;
    private final Paint background = new Paint();
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircularSectionItemDecoration(int headerOffset, boolean sticky, SectionCallback sectionCallback) {
        this.headerOffset = headerOffset;
        this.sticky = sticky;
        this.sectionCallback = sectionCallback;
        background.setColor(Color.parseColor("#0C4472"));
        text.setColor(Color.WHITE);
        // The text size and the later offsets scale with headerOffset: for a 100 px header the
        // text is 40 px, indented 30 px, with its baseline 65 px below the band's top.
        text.setTextSize(headerOffset * 0.4f);
        text.setFakeBoldText(true);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && sectionCallback.isSection(position)) {
            outRect.top = headerOffset;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Children with no adapter position, such as during a pending adapter change, get no
            // band.
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            boolean pinned = sticky && i == 0;
            if (!pinned && !sectionCallback.isSection(position)) {
                continue;
            }
            // The pinned band is clamped at 0, so a top row at y=20 with a 100 px header gets its
            // band at 0 instead of -80. It shows the top row's section name even when that row
            // starts no section.
            int top = pinned ? Math.max(0, child.getTop() - headerOffset) : child.getTop() - headerOffset;
            c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + headerOffset, background);
            c.drawText(sectionCallback.getSectionHeader(position), parent.getPaddingLeft() + headerOffset * 0.3f,
                    top + headerOffset * 0.65f, text);
        }
    }

    public interface SectionCallback {
        boolean isSection(int position);

        String getSectionHeader(int position);
    }
}
