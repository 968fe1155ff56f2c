/*
 * Draws a six-week month grid with a weekday header, filler days from the neighbouring months, a
 * circle on today, dots for marked and event days and circles over the selected range, and turns
 * taps into date selections. Each onDraw rebuilds dayNumbers, firstDayOffset, nextMonthStart and
 * the first and last visible dates from currentMonth. drawSelectionRange and the tap mapping then
 * read those values, so they are only correct after a draw. The single calendar field is shared
 * scratch state that methods reposition with setTime before use. The paints and cell sizes in the
 * inner CalendarStyle exist only after computeMetrics runs from a layout pass that reports a size
 * change.
 */
package com.cylarel.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.cylarel.app.activity.FontManager;
import com.cylarel.app.application.AppContext;
import com.cylarel.app.update.StringUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * 日历选择控件
 */
public class LessonCalendarView extends View implements View.OnTouchListener
{

    private static final String LOG_TAG = "anCalendar";
    private CalendarStyle style;

    private Paint fillPaint;

    /**
     * Grid index of day 1 of currentMonth, computed as 1 to 7, so the first row always begins with
     * previous-month days.
     */
    private int firstDayOffset;

    /**
     * Day-of-month shown in each of the 42 cells (6 rows of 7): the previous month's tail, then
     * the month itself, then the next month's head.
     */
    private int[] dayNumbers = new int[42];

    private Calendar calendar;

    /**
     * Any instant inside the displayed month; its time of day is carried into every date the grid
     * builds from it.
     */
    public Date currentMonth;

    /**
     * Selection bounds. drawSelectionRange matches them to cells by exact Date equality, so they
     * must share currentMonth's time of day, as the dates set here and in onTouch do.
     */
    public Date selectedStartDate;

    private Date selectedEndDate;

    /**
     * First and last visible cell dates, refreshed by fillDayGrid and used to skip a selection
     * that lies entirely off the grid.
     */
    private Date monthStartDate;

    private Date monthEndDate;

    private Date today;

    /**
     * Date under the last tap, or null when the tap landed in the header row.
     */
    public Date clickedDate;

    /**
     * True after the first tap of a range in selectMore mode; the next tap starts over.
     */
    private boolean rangeStarted = false;

    private OnDatesSelectedListener listener;

    private int clickedIndex;

    /**
     * Grid index of the first next-month cell: firstDayOffset plus the month's length.
     */
    private int nextMonthStart;

    /**
     * Coordinates of ACTION_DOWN; ACTION_UP selects the cell under these, not under the release
     * point.
     */
    private float downX;

    private float downY;

    private boolean selectMore = false;

    /**
     * Day-of-month strings drawn as dots in the displayed month; blank or non-numeric entries are
     * skipped.
     */
    public String[] markedDays;

    /**
     * Handled like markedDays but with eventDayColor; drawn afterwards at the same position, so an
     * event dot covers a marked dot on the same day.
     */
    public String[] eventDays;

    public LessonCalendarView(Context context)
    {
        super(context);
        initView();
    }

    public LessonCalendarView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    /**
     * The displayed month and both selection bounds start as one shared Date for today, so their
     * times of day match for the later equality checks.
     */
    private void initView()
    {
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.parseColor("#f17b26"));

        today = new Date();
        selectedEndDate = today;
        selectedStartDate = today;
        currentMonth = today;

        calendar = Calendar.getInstance();
        calendar.setTime(currentMonth);

        style = new CalendarStyle();
        // Density feeds the stroke width that computeMetrics derives later.
        style.density = this.getResources().getDisplayMetrics().density;

        setBackgroundColor(style.backgroundColor);
        setOnTouchListener(this);
    }

    /**
     * Ignores the parent's specs and fixes the size to the full screen width and two fifths of the
     * screen height, both EXACTLY. super.onMeasure runs last and settles on those sizes, e.g. a
     * 1080 by 1920 screen gives 1080 by 768.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        style.viewWidth = this.getResources().getDisplayMetrics().widthPixels;
        style.viewHeight = this.getResources().getDisplayMetrics().heightPixels * 2 / 5;
        int widthMode = MeasureSpec.EXACTLY;
        int heightMode = MeasureSpec.EXACTLY;
        int widthSpec = MeasureSpec.makeMeasureSpec(style.viewWidth, widthMode);
        int heightSpec = MeasureSpec.makeMeasureSpec(style.viewHeight, heightMode);
        setMeasuredDimension(widthSpec, heightSpec);
        super.onMeasure(widthSpec, heightSpec);
    }

    /**
     * Cell sizes and all paints are rebuilt only when the bounds changed; onDraw uses those
     * paints, so it relies on one such layout having happened first.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        Log.d(LOG_TAG, "[onLayout] changed:" + (changed ? "new size" : "not change") + " left:" + left
                + " top:"
                + top + " right:" + right + " bottom:" + bottom);
        if (changed)
        {
            style.computeMetrics();
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Paints in layers: header strip, weekday labels, dots (inside fillDayGrid, which also
     * refreshes the grid state), today's circle, day numbers, then the selection circles with
     * their own text on top.
     */
    @Override
    protected void onDraw(Canvas canvas)
    {
        Log.d(LOG_TAG, "onDraw");
        drawHeaderBackground(canvas, 0, style.headerBackgroundColor);
        // Label baseline sits three quarters down the header row; each label is centred in its
        // column by its measured width.
        float weekTitleHeight = style.gridTop + style.headerHeight * 3 / 4.0f;
        float dayTextOffset;
        for (int i = 0; i < style.weekdayLabels.length; i++)
        {
            dayTextOffset = (i * style.cellWidth + (style.cellWidth - style.weekdayPaint.measureText(style.weekdayLabels[i])) / 2);
            canvas.drawText(style.weekdayLabels[i], dayTextOffset, weekTitleHeight, style.weekdayPaint); // Draw
                                                                                                         // weeks
                                                                                                         // title
        }
        fillDayGrid(canvas);
        int todayIndex = -1;
        // Highlight today if the visible month is the current month
        calendar.setTime(currentMonth);
        // Year and zero-based month are joined as text so that only the month part of the two
        // dates is compared.
        String curYearMonth = calendar.get(Calendar.YEAR) + "" + calendar.get(Calendar.MONTH);
        calendar.setTime(today);
        String todayYearMonth = calendar.get(Calendar.YEAR) + "" + calendar.get(Calendar.MONTH);

        // Today's cell is its day plus firstDayOffset minus 1; e.g. offset 3 and the 10th give
        // index 12, which is row 2, column 6.
        if (curYearMonth.equals(todayYearMonth))
        {
            // If visible month is current month
            todayIndex = calendar.get(Calendar.DAY_OF_MONTH) + firstDayOffset - 1;
            drawTodayCircle(canvas, todayIndex, style.todayCircleColor); // Draw
                                                                         // today's
                                                                         // circle
        }
        // Filler days from the neighbouring months are greyed, and today's cell overrides that
        // with touchedDayColor.
        for (int i = 0; i < 42; i++)
        {
            int color = style.textColor;

            if (isPrevMonthDay(i))
            {
                color = style.otherMonthColor;

            }
            else if (isNextMonthDay(i))
            {
                color = style.otherMonthColor;

            }
            if (todayIndex != -1 && i == todayIndex)
            {
                color = style.touchedDayColor;
            }
            // Numbers below 10 are zero-padded so every label has two digits, e.g. 5 is drawn as
            // 05.
            if (dayNumbers[i] < 10)
            {
                drawDayText(canvas, i, "0" + dayNumbers[i], color);
            }
            else
            {
                drawDayText(canvas, i, "" + dayNumbers[i], color);
            }
        }

        // The selection is drawn last so that its circles and the selected-text paint cover the
        // plain day numbers.
        drawSelectionRange(canvas);
        super.onDraw(canvas);
    }
    
    /**
     * Draws the day dots first, then recomputes firstDayOffset, dayNumbers, nextMonthStart,
     * monthStartDate and monthEndDate for currentMonth. The dots are placed from the weekday of
     * day 1 directly, not from the offset computed further down.
     */
    private void fillDayGrid(Canvas canvas)
    {
        calendar.setTime(currentMonth);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int firstDayInWeek = calendar.get(Calendar.DAY_OF_WEEK);

        if (markedDays != null && markedDays.length > 0)
        {
            for (int i = 0; i < markedDays.length; i++)
            {
                if (StringUtils.isEmpty(markedDays[i]))
                {
                    continue;
                }

                if (!StringUtils.isNumeric(markedDays[i]))
                {
                    continue;
                }

                // A day maps to cell firstDayInWeek + day - 2, which equals firstDayOffset + day -
                // 1 for Monday to Saturday starts. A Sunday start (value 1) needs the extra 7
                // because its offset is 7; e.g. day 3 gives 1 + 7 + 3 - 2 = 9. dayNumbers[0] here
                // still holds the previous fill.
                if (firstDayInWeek == 1 && dayNumbers[0] != 1)
                {
                    drawEventDot(canvas, firstDayInWeek + 7 + Integer.parseInt(markedDays[i]) - 2, style.markedDayColor);
                }
                else
                {
                    drawEventDot(canvas, firstDayInWeek + Integer.parseInt(markedDays[i]) - 2, style.markedDayColor);
                }
            }
        }
        
        if (this.eventDays != null && this.eventDays.length > 0)
        {
            for (int i = 0; i < this.eventDays.length; i++)
            {
                if (StringUtils.isEmpty(this.eventDays[i]))
                {
                    continue;
                }

                if (!StringUtils.isNumeric(this.eventDays[i]))
                {
                    continue;
                }

                if (firstDayInWeek == 1 && dayNumbers[0] != 1)
                {
                    drawEventDot(canvas, firstDayInWeek + 7 + Integer.parseInt(this.eventDays[i]) - 2, style.eventDayColor);
                }
                else
                {
                    drawEventDot(canvas, firstDayInWeek + Integer.parseInt(this.eventDays[i]) - 2, style.eventDayColor);
                }
            }
        }

        // Sunday is placed as the last day of the week
        firstDayOffset = (firstDayInWeek == 1 ? 8 : firstDayInWeek) - 1;
        // DAY_OF_WEEK runs from Sunday as 1 to Saturday as 7, and the offset is that value minus 1
        // with Sunday mapped to 7. So a Monday start puts day 1 in cell 1, and a Sunday start puts
        // it in cell 7.
        dayNumbers[firstDayOffset] = 1;

        // Setting day 0 rolls back to the last day of the previous month, and the cells left of
        // day 1 count down from it; e.g. offset 3 after a 30-day month gives 28, 29, 30. The
        // calendar then moves to the first visible day to form monthStartDate.
        if (firstDayOffset > 0)
        {
            calendar.set(Calendar.DAY_OF_MONTH, 0); // Last day of previous
                                                    // month
            int lastDateInPrevMonth = calendar.get(Calendar.DAY_OF_MONTH);
            for (int i = firstDayOffset - 1; i >= 0; i--)
            {
                dayNumbers[i] = lastDateInPrevMonth--;
            }
            // Set calendar to first visible day of previous month
            calendar.set(Calendar.DAY_OF_MONTH, dayNumbers[0]);
        }
        // First visible date. Set it as start date
        monthStartDate = calendar.getTime();
        // Day 0 of the next month is the last day of this month, so DATE yields the month length,
        // e.g. 31.
        calendar.setTime(currentMonth);
        calendar.add(Calendar.MONTH, 1); // Next month
        calendar.set(Calendar.DAY_OF_MONTH, 0); // Last day of current month
        int daysInMonth = calendar.get(Calendar.DATE);
        // The cell at firstDayOffset already holds 1, so the loop fills days 2 to daysInMonth.
        for (int i = 1; i < daysInMonth; i++)
        {
            dayNumbers[i + firstDayOffset] = i + 1;
        }
        nextMonthStart = firstDayOffset + daysInMonth;
        // Remaining cells restart at 1 for the next month; e.g. offset 3 and 31 days give
        // nextMonthStart 34, and cells 34 to 41 hold 1 to 8.
        for (int i = firstDayOffset + daysInMonth; i < 42; i++)
        {
            dayNumbers[i] = (i - (firstDayOffset + daysInMonth)) + 1;
        }
        // Steps from this month's last day into the next month so that the day of the final cell
        // lands in the right month; monthEndDate keeps currentMonth's time of day.
        if (nextMonthStart < 42)
        {
            calendar.add(Calendar.DATE, 1); // First day of next month
        }

        calendar.set(Calendar.DAY_OF_MONTH, dayNumbers[41]);
        monthEndDate = calendar.getTime();
    }

    /**
     * Gives the same offset as fillDayGrid without drawing, and also stores it in firstDayOffset.
     */
    public int computeFirstDayOffset()
    {
        calendar.setTime(currentMonth);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int firstDayInWeek = calendar.get(Calendar.DAY_OF_WEEK);
        Log.d(LOG_TAG, "day in week:" + firstDayInWeek);
        if (firstDayInWeek == 1)
        {
            firstDayInWeek = 8;
        }

        this.firstDayOffset = firstDayInWeek - 1;

        return this.firstDayOffset;
    }

    /**
     * Baseline sits three quarters down the cell below the header. The text is centred by its
     * measured width, then offset by 0.6 dp for labels starting with 1 and by 1.5 dp otherwise,
     * both through StringUtils.dpToPx.
     */
    private void drawDayText(Canvas canvas, int index, String day, int color)
    {
        int nthColumn = getColumn(index);
        int nthRow = getRow(index);
        style.dayNumberPaint.setColor(color);
        float higtTitle = style.gridTop + style.headerHeight;

        float yh = (nthRow - 1) * style.cellHeight + higtTitle + (style.cellHeight * 3) / 4;

        float dayTextOffset = (nthColumn - 1) * style.cellWidth + (style.cellWidth - style.dayNumberPaint.measureText(day)) / 2;
        if (day.startsWith("1"))
        {
            dayTextOffset += StringUtils.dpToPx(getContext(), 0.6f);
        }
        else
        {
            dayTextOffset += StringUtils.dpToPx(getContext(), 1.5f);
        }
        canvas.drawText(day, dayTextOffset, yh + 0, style.dayNumberPaint);// Draw dates
    }

    /**
     * Rounds half up by adding 0.5 before truncating; e.g. 12 dp at density 2.75 gives 33.5, so 33
     * px.
     */
    public static int dipToPx(Context context, float dipValue)
    {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (scale * dipValue + 0.5f);
    }

    /**
     * Same placement as drawDayText, but drawn with selectedDayTextPaint, whose text size is 0.39
     * of the row height against 0.42 for normal numbers.
     */
    private void drawSelectedDayText(Canvas canvas, int index, String day, int color)
    {
        int nthColumn = getColumn(index);
        int nthRow = getRow(index);
        style.dayNumberPaint.setColor(color);
        float higtTitle = style.gridTop + style.headerHeight;

        float yh = (nthRow - 1) * style.cellHeight + higtTitle + (style.cellHeight * 3) / 4;

        float dayTextOffset = (nthColumn - 1) * style.cellWidth + (style.cellWidth - style.dayNumberPaint.measureText(day)) / 2;
        if (day.startsWith("1"))
        {
            dayTextOffset += StringUtils.dpToPx(getContext(), 0.6f);
        }
        else
        {
            dayTextOffset += StringUtils.dpToPx(getContext(), 1.5f);
        }
        canvas.drawText(day, dayTextOffset, yh + 0, style.selectedDayTextPaint);// Draw dates
    }

    /**
     * Circle centre is the cell's horizontal middle minus strokeWidth plus 5 px, and its vertical
     * middle plus 6 strokeWidth plus 2 px; radius 12 dp. The fill comes from selectionPaint.
     */
    private void drawSelectionCircle(Canvas canvas, int index, int color)
    {
        int nthColumn = getColumn(index);
        int nthRow = getRow(index);
        style.headerPaint.setColor(color);
        float cx = nthColumn * style.cellWidth + style.strokeWidth - style.cellWidth / 2 - 2 * style.strokeWidth + 5;
        float higtTitle = style.gridTop + style.headerHeight;
        float cy = nthRow * style.cellHeight + higtTitle + style.strokeWidth * 6 - style.cellHeight / 2 + 2;
        canvas.drawCircle(cx, cy, dipToPx(this.getContext(), 12), style.selectionPaint);
    }

    /**
     * Same geometry as drawSelectionCircle, filled with todayCirclePaint.
     */
    private void drawTodayCircle(Canvas canvas, int index, int color)
    {
        int nthColumn = getColumn(index);
        int nthRow = getRow(index);
        style.headerPaint.setColor(color);
        float cx = nthColumn * style.cellWidth + style.strokeWidth - style.cellWidth / 2 - 2 * style.strokeWidth + 5;
        float higtTitle = style.gridTop + style.headerHeight;
        float cy = nthRow * style.cellHeight + higtTitle + style.strokeWidth * 6 - style.cellHeight / 2 + 2;
        canvas.drawCircle(cx, cy, dipToPx(this.getContext(), 12), style.todayCirclePaint);
    }

    /**
     * Dot centre is 2 px left of the circle centre and near the row's bottom edge (bottom + 6
     * strokeWidth - 1), with a radius of 3 dp. The colour is set on eventDotPaint itself, so it
     * stays for later draws.
     */
    public void drawEventDot(Canvas canvas, int index, int dotColor)
    {
        int nthColumn = getColumn(index);
        int nthRow = getRow(index);
        style.eventDotPaint.setColor(dotColor);
        float cx = nthColumn * style.cellWidth + style.strokeWidth - style.cellWidth / 2 - 2 * style.strokeWidth + 3;
        float higtTitle = style.gridTop + style.headerHeight;
        float cy = nthRow * style.cellHeight + higtTitle + style.strokeWidth * 6 - 1;
        canvas.drawCircle(cx, cy, dipToPx(this.getContext(), 3), style.eventDotPaint);
    }

    /**
     * With index 0 the column and row are both 1, so the strip spans x from 1 to 1 +
     * AppContext.screenWidth and y from 11 to 35 dp, filled with headerPaint in the given colour.
     */
    private void drawHeaderBackground(Canvas canvas, int index, int color)
    {
        int nthColumn = getColumn(index);
        int nthRow = getRow(index);
        style.headerPaint.setColor(color);
        float cx = style.headerHeight * (nthColumn - 1) + style.strokeWidth;
        float cy = style.gridTop + style.headerHeight + (nthRow - 1) * style.cellHeight + style.strokeWidth;
        AppContext.getInstance();
        canvas.drawRect(nthColumn, nthRow + 10, nthColumn + AppContext.screenWidth,
                dipToPx(this.getContext(), 35), style.headerPaint);
    }

    /**
     * Finds the cells of selectedStartDate and selectedEndDate by scanning the three month
     * sections with calendar set to the matching month, then circles every cell between them.
     */
    private void drawSelectionRange(Canvas canvas)
    {
        if (clickedDate != null)
        {

        }
        // Nothing to draw when the selection ends before the first visible date or starts after
        // the last.
        if (selectedEndDate.before(monthStartDate) || selectedStartDate.after(monthEndDate))
        {
            return;
        }
        // range[0] is the start cell and range[1] the end cell, with -1 meaning not found; later
        // sections are scanned only while the end is still missing.
        int range[] =
        { -1, -1 };
        calendar.setTime(currentMonth);
        calendar.add(Calendar.MONTH, -1);
        findSelectionIndices(0, firstDayOffset, calendar, range);
        if (range[1] == -1)
        {
            calendar.setTime(currentMonth);
            findSelectionIndices(firstDayOffset, nextMonthStart, calendar, range);
        }
        if (range[1] == -1)
        {
            calendar.setTime(currentMonth);
            calendar.add(Calendar.MONTH, 1);
            findSelectionIndices(nextMonthStart, 42, calendar, range);
        }
        // A start before the grid clamps to cell 0 and an end after it to cell 41, so a range
        // crossing the grid edge is drawn up to that edge.
        if (range[0] == -1)
        {
            range[0] = 0;
        }
        if (range[1] == -1)
        {
            range[1] = 41;
        }
        // Each cell gets its circle first and then its zero-padded number on top.
        for (int i = range[0]; i <= range[1]; i++)
        {
            drawSelectionCircle(canvas, i, style.selectionColor);
            int color = style.otherMonthColor;
            if (dayNumbers[i] < 10)
            {
                drawSelectedDayText(canvas, i, "0" + dayNumbers[i], color);
            }
            else
            {
                drawSelectedDayText(canvas, i, "" + dayNumbers[i], color);
            }
        }
    }

    /**
     * calendar must already sit in the month that cells rangeStart to rangeEnd - 1 belong to. Only
     * the day is changed, so compareTo is 0 only on an exact millisecond match with currentMonth's
     * time of day. When the start and end fall on one cell, both get that index before the break.
     */
    private void findSelectionIndices(int rangeStart, int rangeEnd, Calendar calendar, int range[])
    {
        for (int i = rangeStart; i < rangeEnd; i++)
        {
            calendar.set(Calendar.DAY_OF_MONTH, dayNumbers[i]);
            Date d = calendar.getTime();
            if (d.compareTo(selectedStartDate) == 0)
            {
                range[0] = i;
            }
            if (d.compareTo(selectedEndDate) == 0)
            {
                range[1] = i;
                break;
            }
        }
    }

    public Date getSelectedStartDate()
    {
        return selectedStartDate;
    }

    public Date getSelectedEndDate()
    {
        return selectedEndDate;
    }

    /**
     * Indices below firstDayOffset belong to the previous month and those from nextMonthStart on
     * belong to the next; both rely on the last fillDayGrid.
     */
    private boolean isPrevMonthDay(int index)
    {
        return index < firstDayOffset;
    }

    private boolean isNextMonthDay(int index)
    {
        return index >= nextMonthStart;
    }

    /**
     * Column and row are 1-based: index 16 gives column 3, row 3.
     */
    private int getColumn(int index)
    {
        return index % 7 + 1;
    }

    private int getRow(int index)
    {
        return index / 7 + 1;
    }

    /**
     * Calendar months are zero-based, so 1 is added, with no zero padding: month index 0 ends in
     * -1.
     */
    public String getYearAndmonth()
    {
        calendar.setTime(currentMonth);
        int y = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH);
        return y + "-" + (m + 1);
    }

    /**
     * Calendar.add keeps the day when it fits and clamps it otherwise, e.g. the 31st becomes the
     * 30th of a 30-day month. The selection collapses onto that new date, and the new month's
     * label is returned.
     */
    public String goToPreviousMonth()
    {
        calendar.setTime(currentMonth);
        calendar.add(Calendar.MONTH, -1);
        currentMonth = calendar.getTime();
        selectedStartDate = selectedEndDate = currentMonth;
        invalidate();
        return this.getYearAndmonth();
    }

    /**
     * Same as goToPreviousMonth, one month ahead.
     */
    public String goToNextMonth()
    {
        calendar.setTime(currentMonth);
        calendar.add(Calendar.MONTH, 1);
        currentMonth = calendar.getTime();
        selectedStartDate = selectedEndDate = currentMonth;
        invalidate();
        return this.getYearAndmonth();
    }

    /**
     * Replaces the shared calendar with a fresh instance, then getActualMaximum of DATE gives the
     * length of currentMonth, e.g. 29 for a leap February.
     */
    public int getDaysOfTheMonth()
    {
        calendar = Calendar.getInstance();
        calendar.setTime(currentMonth);
        return calendar.getActualMaximum(Calendar.DATE);
    }

    /**
     * Only repositions the shared calendar and requests a redraw; currentMonth is unchanged.
     */
    public void setCalendarData(Date date)
    {
        calendar.setTime(date);
        this.invalidate();
    }

    public void getCalendatData()
    {
        calendar.getTime();
    }

    public boolean isSelectMore()
    {
        return selectMore;
    }

    /**
     * Switches onTouch between single-date taps and two-tap ranges.
     */
    public void setSelectMore(boolean selectMore)
    {
        this.selectMore = selectMore;
    }

    /**
     * Taps on the header row are ignored and clear clickedDate, so they select nothing.
     */
    private void selectCellAt(float x, float y)
    {
        int column = 0;
        int row = 0;
        clickedDate = null;
        // Below the header, a tap maps to a 1-based column and row and then a 0-based index. E.g.
        // cellWidth 100, cellHeight 80, header bottom 60 and a tap at (250, 230) give column 3,
        // row 3, index 16.
        if (y > style.gridTop + style.headerHeight)
        {
            column = (int) (Math.floor(x / style.cellWidth) + 1);
            float rowsTop = (style.gridTop + style.headerHeight);
            float offsetY = y - rowsTop;
            row = (int) (Math.floor(offsetY / style.cellHeight) + 1);
            clickedIndex = column - 1 + (row - 1) * 7;

            calendar.setTime(currentMonth);

            // Filler cells shift calendar into the neighbouring month before the day is set, so
            // tapping a greyed cell yields a date in that month.
            if (isPrevMonthDay(clickedIndex))
            {
                calendar.add(Calendar.MONTH, -1);
            }
            else if (isNextMonthDay(clickedIndex))
            {
                calendar.add(Calendar.MONTH, 1);
            }

            // An index outside 0 to 41, e.g. a tap below the last row, leaves the day as it was,
            // so clickedDate is currentMonth's date after any month shift above.
            if (clickedIndex >= 0 && clickedIndex < dayNumbers.length)
            {
                calendar.set(Calendar.DAY_OF_MONTH, dayNumbers[clickedIndex]);
            }
            clickedDate = calendar.getTime();
        }
        invalidate();
    }

    /**
     * Returns true for every event so the view keeps getting the gesture and ACTION_UP arrives;
     * other actions such as moves are ignored. setOnItemClickListener must be called before taps
     * that reach a callback.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                selectCellAt(downX, downY);
                if (clickedDate != null)
                {
                    if (selectMore)
                    { // Select a range of dates
                        // The first tap of a range widens the current selection. A date before the
                        // start becomes the new start with the old start as the end; otherwise the
                        // tap becomes the end. E.g. start on the 10th and a tap on the 4th give
                        // the 4th to the 10th.
                        if (!rangeStarted)
                        {
                            if (clickedDate.before(selectedStartDate))
                            {
                                selectedEndDate = selectedStartDate;
                                selectedStartDate = clickedDate;
                            }
                            else
                            {
                                selectedEndDate = clickedDate;
                            }
                            rangeStarted = true;
                            listener.onDatesSelected(selectedStartDate, selectedEndDate, clickedDate);
                            // Callback when range selected

                        }
                        else
                        {
                            // The second tap restarts: the selection collapses onto the tapped
                            // date and no callback is made.
                            selectedStartDate = selectedEndDate = clickedDate;
                            rangeStarted = false;
                            // Re-start range selection
                        }
                    }
                    else
                    {
                        // Single mode also moves currentMonth to the tapped date, so tapping a
                        // filler cell switches the grid to that month.
                        selectedStartDate = selectedEndDate = clickedDate;
                        currentMonth = selectedStartDate = selectedEndDate;
                        listener.onDatesSelected(selectedStartDate, selectedEndDate, clickedDate);
                        // Callback when single date selected
                    }
                    invalidate();
                }
                break;
        }
        return true;
    }

    /**
     * Gets both range and single-date callbacks from onTouch.
     */
    public void setOnItemClickListener(OnDatesSelectedListener listener)
    {
        this.listener = listener;

    }

    /**
     * fromDate and toDate are the ordered selection bounds, and clickedDate is the tapped date,
     * which always equals one of them.
     */
    public interface OnDatesSelectedListener
    {
        /**
         * Callback method invoked when a date is selected
         */
        public abstract void onDatesSelected(Date fromDate, Date toDate, Date clickedDate);
    }

    /**
     * Holds colours, sizes and paints. As an inner class it reads the view's context for the
     * typeface. density must be set before computeMetrics runs.
     */
    private class CalendarStyle
    {
        public int viewWidth;

        public int viewHeight;

        public int backgroundColor = Color.parseColor("#ffffff");

        public int headerBackgroundColor = Color.parseColor("#ffffff");// 标题行背景色

        public int accentColor = Color.parseColor("#f17b26");

        private int textColor = Color.parseColor("#333333");

        private int selectedTextColor = Color.parseColor("#ffffff");

        private int weekdayColor = Color.parseColor("#666666");

        /**
         * Grey used for filler days, the grid stroke and the colour argument in
         * drawSelectionRange.
         */
        private int otherMonthColor = Color.parseColor("#e1e1e1");

        public int touchedDayColor = Color.parseColor("#aeaeae");

        public int highlightColor = Color.parseColor("#CCFFFF");

        public int markerColor = Color.parseColor("#f17b26");

        public int eventDayColor = Color.parseColor("#d0d0d0");

        public int markedDayColor = Color.parseColor("#f17b26");

        public int selectionColor = Color.parseColor("#f17b26");// 选择框背景色

        public int todayCircleColor = Color.parseColor("#f0f0f0");// 关键日期框背景色，目前为今天

        public float density;

        /**
         * Header labels, indexed by columns 0 to 6 in onDraw.
         */
        public String[] weekdayLabels = { "\u65e5", "\u4e00", "\u4e8c", "\u4e09", "\u56db", "\u4e94", "\u516d" };

        public float strokeWidth;

        public Paint dayTextPaint;

        public Paint gridPaint;

        public Paint weekdayPaint;

        public Paint dayNumberPaint;

        public Paint selectedDayTextPaint;

        public Paint titlePaint;

        public Paint headerPaint;

        public Paint selectionPaint; // 选择框画笔

        public Paint eventDotPaint;

        public Paint todayCirclePaint;// 关键日期框画笔，目前为今天

        /**
         * Cell size in pixels, set by computeMetrics; rows are laid out below gridTop +
         * headerHeight.
         */
        public float cellWidth;

        public float cellHeight;

        public float headerHeight;

        public float gridTop;

        /**
         * The local cellHeight, a seventh of the view height, only sizes the header at 0.91 of it.
         * The real row height splits what is left, minus 30 px, into 6 rows. E.g. height 768 gives
         * a header of about 99.8 and rows of (768 - 99.8 - 30) / 6, about 106.4.
         */
        public void computeMetrics()
        {
            float cellHeight = viewHeight / 7.0f;
            gridTop = 0; // You can make space at top here
            headerHeight = (float) ((cellHeight + cellHeight * 0.3f) * 0.7);
            this.cellHeight = (viewHeight - gridTop - headerHeight - 5 * 6) / 6.0f;
            this.cellWidth = viewWidth / 7.0f;

            gridPaint = new Paint();
            gridPaint.setTypeface(FontManager.getInstance(getContext()).typeface);
            gridPaint.setColor(otherMonthColor);
            gridPaint.setStyle(Paint.Style.STROKE);
            // Half a density unit, never below 1 px: density 3 gives 1.5, and density 1.5 gives
            // 0.75, raised to 1.
            strokeWidth = (float) (0.5 * density);
            if (strokeWidth < 1)
            {
                strokeWidth = 1;
            }
            gridPaint.setStrokeWidth(strokeWidth);

            dayTextPaint = new Paint();
            dayTextPaint.setTypeface(FontManager.getInstance(getContext()).typeface);
            dayTextPaint.setColor(textColor);
            dayTextPaint.setAntiAlias(true);
            // Text sizes scale with the row or header height; e.g. rows of 106.4 px give 53.2 px
            // here.
            float textSize = this.cellHeight * 0.50f;

            Log.d(LOG_TAG, "text size:" + textSize);
            dayTextPaint.setTextSize(textSize);

            weekdayPaint = new Paint();
            weekdayPaint.setTypeface(FontManager.getInstance(getContext()).typeface);
            weekdayPaint.setColor(accentColor);
            weekdayPaint.setAntiAlias(true);
            textSize = headerHeight * 0.45f;
            weekdayPaint.setTextSize(textSize);

            dayNumberPaint = new Paint();
            dayNumberPaint.setTypeface(FontManager.getInstance(getContext()).typeface);
            dayNumberPaint.setColor(textColor);
            dayNumberPaint.setAntiAlias(true);
            textSize = this.cellHeight * 0.42f;
            dayNumberPaint.setTextSize(textSize);

            selectedDayTextPaint = new Paint();
            selectedDayTextPaint.setTypeface(FontManager.getInstance(getContext()).typeface);
            selectedDayTextPaint.setColor(selectedTextColor);
            selectedDayTextPaint.setAntiAlias(true);
            textSize = this.cellHeight * 0.39f;
            selectedDayTextPaint.setTextSize(textSize);

            selectionPaint = new Paint();
            selectionPaint.setTypeface(FontManager.getInstance(getContext()).typeface);
            selectionPaint.setColor(selectionColor);
            selectionPaint.setAntiAlias(true);

            eventDotPaint = new Paint();
            eventDotPaint.setTypeface(FontManager.getInstance(getContext()).typeface);
            eventDotPaint.setColor(eventDayColor);
            eventDotPaint.setAntiAlias(true);

            todayCirclePaint = new Paint();
            todayCirclePaint.setTypeface(FontManager.getInstance(getContext()).typeface);
            todayCirclePaint.setColor(todayCircleColor);
            todayCirclePaint.setAntiAlias(true);

            titlePaint = new Paint();
            titlePaint.setTypeface(FontManager.getInstance(getContext()).typeface);
            titlePaint.setAntiAlias(true);
            titlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            titlePaint.setColor(weekdayColor);

            headerPaint = new Paint();
            headerPaint.setTypeface(FontManager.getInstance(getContext()).typeface);
            headerPaint.setAntiAlias(true);
            headerPaint.setStyle(Paint.Style.FILL);
            headerPaint.setColor(markerColor);
        }
    }
}
