/*
 * Shows a card of content picked for a calendar day next to a month calendar. The constructor
 * inflates the layout, reads a UTF-8 JSON asset into calendarData, fills coverIds, binds the child
 * views and shows today. After that, each date selected in the calendar goes through
 * onDateSelected to updateForDate, which looks the day up in calendarData, picks a random cover
 * and fills the date, title and description. Tapping the card calls openDetail, which starts
 * CalendarDetailActivity with the values last shown. Any failure in the constructor or in
 * updateForDate is rethrown unchecked.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.oh.minitools.R;
import com.oh.minitools.calendar.CalendarDetailActivity;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

import org.json.JSONObject;

public final class CalendarCardView extends LinearLayout {

    /**
     * Drawable resource ids of the cover images. updateForDate picks one at random each time, so
     * the list must hold at least one id before the first call.
     */
    public ArrayList<Integer> coverIds;
    
    public CardView cardView;
    /**
     * Parsed asset contents, looked up by the key that HashUtil.hashKey builds from the two-digit
     * month and day. It stays an empty object until the constructor has read the asset.
     */
    public JSONObject calendarData;
    public TextView descView;
    public TextView dateView;
    public TextView titleView;
    public MaterialCalendarView calendarView;
    public ImageView coverView;

    /**
     * The year and one-based month are joined with no separator or padding, so month index 0 of a
     * year renders as the year's digits followed by 1.
     */
    public static final CharSequence formatTitle(CalendarDay day) {
        // material-calendarview 1.4 counts months from 0
        return day.getYear() + "" + (day.getMonth() + 1) + "";
    }

    /**
     * Adapter for the calendar's date listener. It converts the library's zero-based month to 1
     * through 12 and ignores the selected flag, so every change reloads the card.
     */
    public static final void onDateSelected(CalendarCardView self, MaterialCalendarView materialCalendarView, CalendarDay calendarDay, boolean selected) {
        Preconditions.checkParameterNotNull(self, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(materialCalendarView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(calendarDay, StringDecoder.decode(new byte[]{}, new byte[]{}));
        self.updateForDate(calendarDay.getYear(), calendarDay.getMonth() + 1, calendarDay.getDay());
    }

    /**
     * The date extra is the year followed directly by the already padded month and day. For month
     * 3, day 7, that is the year's digits, then 03, then 07.
     */
    public static final void openDetail(CalendarCardView self, int year, String month, String day, int myResId, String title, String desc, View view) {
        Preconditions.checkParameterNotNull(self, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(month, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(day, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Context context = self.getContext();
        Intent intent = new Intent(self.getContext(), CalendarDetailActivity.class);
        intent.putExtra(CalendarDetailActivity.EXTRA_DATE, String.valueOf(year) + month + day + "");
        intent.putExtra(CalendarDetailActivity.EXTRA_IMAGE_RES, myResId);
        intent.putExtra(CalendarDetailActivity.EXTRA_TITLE, title);
        intent.putExtra(CalendarDetailActivity.EXTRA_DESC, desc);
        context.startActivity(intent);
    }

    /**
     * Takes a one-based month. Month and day are left-padded to two digits, so month 3 and day 7
     * become 03 and 07. These same strings feed the lookup key, the shown date text and the click
     * handler.
     */
    public final void updateForDate(int year, int month, int day) {
        try {
            String formatMonth = StringUtils.padStart(String.valueOf(month), 2, '0');
            String formattedDate = StringUtils.padStart(String.valueOf(day), 2, '0');
            String dateKey = HashUtil.hashKey(formatMonth, formattedDate);
            // getJSONObject throws when the day has no entry. The catch below rethrows that
            // unchecked, so a day missing from the asset propagates out of the constructor or the
            // date listener.
            JSONObject calendarJson = this.calendarData.getJSONObject(dateKey);
            // nextInt needs a positive bound, so an empty coverIds would throw here. A new cover
            // is drawn on every call, so revisiting a day can show a different image.
            Integer cover = this.coverIds.get(new Random().nextInt(this.coverIds.size()));
            Preconditions.checkNotNull(cover, StringDecoder.decode(new byte[]{}, new byte[]{}));
            int covId = cover;
            String title = calendarJson.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String description = calendarJson.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.dateView.setText(((String.valueOf(year) + "-") + formatMonth) + "-" + formattedDate);
            this.coverView.setImageResource(covId);
            this.titleView.setText(title);
            this.descView.setText(description);
            // The listener is replaced on each call and captures this call's values, so the detail
            // screen matches what the card currently shows.
            this.cardView.setOnClickListener(view ->
                    openDetail(this, year, formatMonth, formattedDate, covId, title, description, view));
        } catch (Throwable th) {
            throw sneakyRethrow(th);
        }
    }

    public CalendarCardView(Context context) {
        super(context);
        // Both fields get empty values before the try, so they are not null even before the asset
        // read below replaces calendarData.
        this.coverIds = new ArrayList();
        this.calendarData = new JSONObject();
        try {
            LayoutInflater.from(getContext()).inflate(R.layout.layout_calendar, this, true);
            Calendar nowInstance = Calendar.getInstance();
            InputStream open = getContext().getAssets().open(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(open, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Charset charset = TextCharsets.UTF_8;
            InputStreamReader inputStreamReader = new InputStreamReader(open, charset);
            BufferedReader reader = (Object) inputStreamReader instanceof BufferedReader ? (BufferedReader) (Object) inputStreamReader : new BufferedReader(inputStreamReader, 8192);
            String line;
            try {
                line = CommonUtilsKt.readText(reader);
            } catch (Throwable th) {
                CommonUtilsKt.closeFinally(reader, th);
                throw th;
            }
            CommonUtilsKt.closeFinally(reader, null);
            this.calendarData = new JSONObject(line);
            // Sixteen cover ids are registered before the final updateForDate call, which draws
            // from this list.
            this.coverIds.add(R.mipmap.history_cover_1);
            this.coverIds.add(R.mipmap.history_cover_2);
            this.coverIds.add(R.mipmap.history_cover_3);
            this.coverIds.add(R.mipmap.history_cover_5);
            this.coverIds.add(R.mipmap.history_cover_6);
            this.coverIds.add(R.mipmap.history_cover_7);
            this.coverIds.add(R.mipmap.history_cover_8);
            this.coverIds.add(R.mipmap.history_cover_9);
            this.coverIds.add(R.mipmap.history_cover_10);
            this.coverIds.add(R.mipmap.history_cover_11);
            this.coverIds.add(R.mipmap.history_cover_12);
            this.coverIds.add(R.mipmap.history_cover_13);
            this.coverIds.add(R.mipmap.history_cover_14);
            this.coverIds.add(R.mipmap.history_cover_15);
            this.coverIds.add(R.mipmap.history_cover_16);
            this.coverIds.add(R.mipmap.history_cover_17);
            // The child views must be bound before updateForDate runs, since it writes to each of
            // them.
            View findViewById = findViewById(R.id.iv_cover);
            Preconditions.checkNotNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.coverView = (ImageView) findViewById;
            View findViewById2 = findViewById(R.id.tv_title);
            Preconditions.checkNotNull(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleView = (TextView) findViewById2;
            View findViewById3 = findViewById(R.id.tv_desc);
            Preconditions.checkNotNull(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.descView = (TextView) findViewById3;
            View findViewById4 = findViewById(R.id.card);
            Preconditions.checkNotNull(findViewById4, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.cardView = (CardView) findViewById4;
            View findViewById5 = findViewById(R.id.tv_date);
            Preconditions.checkNotNull(findViewById5, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.dateView = (TextView) findViewById5;
            View findViewById6 = findViewById(R.id.calendarView);
            Preconditions.checkNotNull(findViewById6, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.calendarView = (MaterialCalendarView) findViewById6;
            // Selecting today's date and then calling updateForDate directly fills the card for
            // today. The month gets one added because Calendar.MONTH is zero-based.
            this.calendarView.setSelectedDate(CalendarDay.from(nowInstance));
            this.calendarView.setTitleFormatter(CalendarCardView::formatTitle);
            this.calendarView.setOnDateChangedListener((widget, date, selected) -> onDateSelected(this, widget, date, selected));
            updateForDate(nowInstance.get(Calendar.YEAR), nowInstance.get(Calendar.MONTH) + 1, nowInstance.get(Calendar.DAY_OF_MONTH));
        } catch (Throwable th2) {
            throw sneakyRethrow(th2);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        // Generic erasure turns the cast into a no-op, so checked exceptions such as IOException
        // or JSONException pass through unchanged. The RuntimeException return type only lets
        // callers write throw sneakyRethrow(th).
        throw (T) thrown;
    }
}
