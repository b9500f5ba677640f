/*
 * Draws section headers over a RecyclerView from the sections list, indexed by adapter position.
 * getItemOffsets adds top space above sticky positions; onDraw builds one header view on first use
 * and redraws it above each visible child whose title differs from the last drawn one or whose
 * section is sticky, retitling it before each draw. The sections field is set from outside, and
 * while it is null no offsets are added and no headers drawn.
 */
package app.ui3;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.aaomsevents.R;

import java.util.List;

import androidx.recyclerview.widget.RecyclerView.State;

public final class SectionDecoration extends RecyclerView.ItemDecoration {
    public final int backgroundColor;
    public final boolean drawSections;
    public final int headerHeight;
    public View headerView;
    public final int offset;
    public List sections;
    public TextView textView;
    public final int textColor;

    /**
     * Shorthand: offset and header height both become i, with fixed default colors and
     * drawSections on.
     */
    public SectionDecoration(int i) {
        this(i, -16777216, -1, true);
    }

    public SectionDecoration(int i, int i2, int i3, boolean z) {
        offset = i;
        headerHeight = i;
        drawSections = z;
        backgroundColor = i2;
        textColor = i3;
    }

    public SectionDecoration(DividerConfig config) {
        offset = config.leftMargin;
        headerHeight = config.sectionBackgroundColor;
        drawSections = config.drawSections;
        backgroundColor = config.sectionHeight;
        textColor = config.sectionTextColor;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        // Views with no adapter position report -1 (RecyclerView.NO_POSITION), which the range
        // check skips along with positions past the list.
        int J = recyclerView.getChildAdapterPosition(view);
        List list = sections;
        if (list != null && J >= 0 && J < list.size() && ((Section) sections.get(J)).sticky) {
            // Only sticky positions get top space; the rest keep the zeroed rect from super.
            rect.top = offset;
        }
    }

    /**
     * RecyclerView's three-argument onDraw calls this two-argument overload by default, so headers
     * are painted beneath the item views.
     */
    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void onDraw(Canvas canvas, RecyclerView recyclerView) {
        View header = headerView;
        int height = headerHeight;
        // Built once on first draw, because it needs the list's context and size; later size
        // changes do not remeasure it.
        if (header == null) {
            (headerView = LayoutInflater.from(recyclerView.getContext())
                    .inflate(R.layout.recycler_section_header, recyclerView, false))
                    .setBackground(new ColorDrawable(backgroundColor));
            ((RecyclerView.LayoutParams) (textView = (TextView) headerView.findViewById(R.id.section_header_tv))
                    .getLayoutParams()).height = height;
            textView.setTextColor(textColor);
            View label = textView;
            // measure and lay out the title view once, against the list's size and padding
            int widthSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), 1073741824);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.getHeight(), 1073741824);
            int paddingLeft = recyclerView.getPaddingLeft();
            // Both parent specs use 1073741824, MeasureSpec.EXACTLY; getChildMeasureSpec then
            // subtracts the paddings, so a 1080-wide list with 32 padding per side gives a
            // match-parent label exactly 1016.
            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, recyclerView.getPaddingRight() + paddingLeft,
                    label.getLayoutParams().width);
            int paddingTop = recyclerView.getPaddingTop();
            label.measure(childWidthSpec,
                    ViewGroup.getChildMeasureSpec(heightSpec, recyclerView.getPaddingBottom() + paddingTop,
                    label.getLayoutParams().height));
            // Laid out at the origin; where it appears comes from the canvas translation below.
            label.layout(0, 0, label.getMeasuredWidth(), label.getMeasuredHeight());
        }
        if (sections != null) {
            // Holds the last title drawn, so consecutive children in one section share a single
            // header.
            CharSequence previousTitle = "";
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                View child = recyclerView.getChildAt(i);
                int position = recyclerView.getChildAdapterPosition(child);
                if (position >= 0 && position < sections.size()) {
                    CharSequence title = ((Section) sections.get(position)).title;
                    // Set before the check so the shared view already shows this child's title if
                    // it is drawn.
                    textView.setText(title);
                    // draw a header where the title changes or the section is sticky
                    if (!previousTitle.equals(title) || ((Section) sections.get(position)).sticky) {
                        View sectionHeader = headerView;
                        // save and restore keep each translation from adding up across headers.
                        canvas.save();
                        if (drawSections) {
                            // With drawSections the top is clamped at 0: child top 20 and height
                            // 48 give max(0, -28) = 0, pinning the header to the list top;
                            // otherwise it draws at -28, partly off screen.
                            canvas.translate(0.0F, Math.max(0, child.getTop() - height));
                        } else {
                            canvas.translate(0.0F, child.getTop() - height);
                        }
                        sectionHeader.draw(canvas);
                        canvas.restore();
                        previousTitle = title;
                    }
                }
            }
        }
    }
}
