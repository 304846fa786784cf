/*
 * Shows a bedtime card that lists saved people with their age and the time left until 22:30, lets
 * the user edit that list, and tracks a seven-slot daily check-in row, all stored in
 * SharedPreferences. The constructor loads the person list and the check-in history, then draws
 * both. populatePersons renders read-only rows, and toggleEditMode swaps them for editable rows
 * built from the persons field. The edit, add and save clicks move the view between these two
 * modes, with validateInputs gating add and save. The check-in counter lives in a holder shared
 * between the constructor and its click handler.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.oh.minitools.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;

public final class SleepCheckView extends FrameLayout {
   /**
    * Private-mode (0) preferences, opened when the view is built; they hold the person list and
    * the check-in history under decoded keys.
    */
   public final SharedPreferences preferences = this.getContext()
      .getSharedPreferences(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
   /**
    * Persons shown on the card, each a pair of name and birth-year text in row order; the save
    * handler rebuilds it and both rendering paths read it.
    */
   public final ArrayList<Pair<String, String>> persons = new ArrayList<>();
   /**
    * True while the rows in llPerson are editable; only toggleEditMode and the setter change it.
    */
   public boolean editMode;
   public TextView tvEdit;
   public TextView tvSave;
   public TextView tvAdd;
   public TextView btnCheckIn;
   public LinearLayout llPerson;
   public LinearLayout llCheckIn;

   public SleepCheckView(Context context) {
      super(context);
      LayoutInflater.from(this.getContext()).inflate(R.layout.layout_sleep_well, this, true);
      this.tvEdit = (TextView)this.findViewById(R.id.tv_edit);
      this.tvSave = (TextView)this.findViewById(R.id.tv_save);
      this.tvAdd = (TextView)this.findViewById(R.id.tv_add);
      this.btnCheckIn = (TextView)this.findViewById(R.id.btn_check_in);
      this.tvEdit.setOnClickListener(it -> onEditClick(this, it));
      this.tvSave.setOnClickListener(it -> onSaveClick(this, it));
      this.tvAdd.setOnClickListener(it -> onAddClick(this, it));
      ((TextView)this.findViewById(R.id.tv_datetime)).setText((new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}), Locale.CHINA)).format(new Date()));
      this.llPerson = (LinearLayout)this.findViewById(R.id.ll_persons);
      // On first run, store a default person string and add one default pair so the card has a
      // row; commit writes synchronously.
      if (!this.preferences.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
         this.preferences.edit().putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})).commit();
         this.persons.add(new Pair<>(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
      } else {
         String rawPersons = this.preferences.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
         Preconditions.checkNotNull(rawPersons);
         // A list saved with no persons left is empty
         for (String element : StringOps.isBlank(rawPersons) ? new ArrayList<String>() : StringOps.split(rawPersons, new String[]{StringDecoder.decode(new byte[]{}, new byte[]{})}, false, 0, 6)) {
            // Each stored entry is split again: part 0 is the name and part 1 the birth year, so
            // an entry needs at least two parts.
            this.persons.add(new Pair<>(StringOps.split(element, new String[]{StringDecoder.decode(new byte[]{}, new byte[]{})}, false, 0, 6).get(0),
                  StringOps.split(element, new String[]{StringDecoder.decode(new byte[]{}, new byte[]{})}, false, 0, 6).get(1)));
         }
      }

      // Persons must be loaded before this call, because populatePersons only renders the persons
      // field.
      this.populatePersons();
      this.llCheckIn = (LinearLayout)this.findViewById(R.id.ll_check_in);
      // The counter is held in an object so the check-in click lambda updates the same value the
      // constructor computes.
      final InstallPollState checkedinDays = new InstallPollState();
      if (this.preferences.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
         String date = this.preferences.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
         Preconditions.checkNotNull(date);
         List<String> list = CollectionUtils.toMutableList(StringOps.isBlank(date) ? EmptyReadOnlyList.INSTANCE : StringOps.split(date, new String[]{StringDecoder.decode(new byte[]{}, new byte[]{})}, false, 0, 6));
         // The number of stored dates is the check-in count, e.g. three saved dates fill three of
         // the seven slots.
         checkedinDays.count = list.size();
         SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}), Locale.getDefault());
         Calendar lastDay = Calendar.getInstance();
         if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
         }
         Date lastDate;
         try {
            // Only the last stored date is checked; it is the newest because the click handler
            // appends to the end.
            lastDate = sdf.parse(list.get(CommonUtilsKt.lastIndexOfList(list)));
         } catch (ParseException e) {
            // ParseException is checked; throwing the result of sneakyThrow lets the compiler
            // treat lastDate as assigned.
            throw sneakyThrow(e);
         }
         Preconditions.checkNotNull(lastDate);
         lastDay.setTime(lastDate);
         Calendar today = Calendar.getInstance();
         // Calendar fields 1, 2 and 5 are year, month and day of month, so this matches a check-in
         // already made today at any hour.
         if (lastDay.get(1) == today.get(1) && lastDay.get(2) == today.get(2) && lastDay.get(5) == today.get(5)) {
            this.btnCheckIn.setEnabled(false);
            this.btnCheckIn.setText(StringDecoder.decode(new byte[]{}, new byte[]{}) + checkedinDays.count + "天");
            this.btnCheckIn.setAlpha(0.56F);
         } else if (checkedinDays.count == 7) {
            this.btnCheckIn.setEnabled(false);
            this.btnCheckIn.setText(StringDecoder.decode(new byte[]{}, new byte[]{}) + checkedinDays.count + "天");
            this.btnCheckIn.setAlpha(0.56F);
         }
      }

      // This also runs when there is no stored history, drawing seven unchecked slots from a count
      // of 0.
      this.updateCheckInDays(checkedinDays.count);
      this.btnCheckIn.setOnClickListener(it -> onCheckInClick(checkedinDays, this, it));
   }

   /**
    * Bumps the shared counter, redraws the slots, appends today's formatted date to the stored
    * history, and disables and dims the button.
    */
   public static final void onCheckInClick(InstallPollState checkedinDays, SleepCheckView view, View it) {
      checkedinDays.count = checkedinDays.count + 1;
      view.updateCheckInDays(checkedinDays.count);
      SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}), Locale.getDefault());
      String checkedins = view.preferences.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
      Preconditions.checkNotNull(checkedins);
      // A blank stored value gives an empty list, so the first check-in stores only today's date;
      // the list is a mutable copy so today can be appended.
      List<String> daysCheckedIn = CollectionUtils.toMutableList(StringOps.isBlank(checkedins) ? EmptyReadOnlyList.INSTANCE : StringOps.split(checkedins, new String[]{StringDecoder.decode(new byte[]{}, new byte[]{})}, false, 0, 6));
      String today = sdf.format(Calendar.getInstance().getTime());
      daysCheckedIn.add(today);
      String joined = CollectionUtils.joinToString(daysCheckedIn, StringDecoder.decode(new byte[]{}, new byte[]{}), null, null, 0, null, null, 62);
      view.preferences.edit().putString(StringDecoder.decode(new byte[]{}, new byte[]{}), joined).apply();
      view.btnCheckIn.setEnabled(false);
      view.btnCheckIn.setAlpha(0.56F);
      view.btnCheckIn.setText(StringDecoder.decode(new byte[]{}, new byte[]{}) + checkedinDays.count + "");
   }

   /**
    * On failure a short toast shows and edit mode stays on; on success persons is replaced by the
    * trimmed row values and stored, joined by PairFormatter.
    */
   public static final void onSaveClick(SleepCheckView view, View it) {
      boolean valid;
      if (!view.validateInputs()) {
         Toast.makeText(view.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}), 0).show();
         valid = false;
      } else {
         // Clearing first means rows deleted in edit mode drop out, since only rows still in
         // llPerson are read back.
         view.persons.clear();
         int childCount = view.llPerson.getChildCount();

         for (int i = 0; i < childCount; ++i) {
            View personView = view.llPerson.getChildAt(i);
            Editable editName = ((EditText)personView.findViewById(R.id.et_name)).getEditableText();
            Editable editAge = ((EditText)personView.findViewById(R.id.et_birth)).getEditableText();
            String name = StringOps.trim(editName.toString()).toString();
            String birth = StringOps.trim(editAge.toString()).toString();
            view.persons.add(new Pair<>(name, birth));
         }

         String joined = CollectionUtils.joinToString(view.persons, null, null, null, 0, null, PairFormatter.INSTANCE, 31);
         view.preferences.edit().putString(StringDecoder.decode(new byte[]{}, new byte[]{}), joined).apply();
         valid = true;
      }

      // Shows edit (0 is VISIBLE) and hides save and add (8 is GONE) before leaving edit mode,
      // which redraws read-only rows from the new persons.
      if (valid) {
         view.tvEdit.setVisibility(0);
         view.tvSave.setVisibility(8);
         view.tvAdd.setVisibility(8);
         view.toggleEditMode();
      }
   }

   /**
    * Appends an empty editable row only when every current row passes validateInputs and fewer
    * than three rows exist; at three, a toast is shown instead.
    */
   public static final void onAddClick(SleepCheckView view, View it) {
      if (view.validateInputs()) {
         if (view.llPerson.getChildCount() == 3) {
            Toast.makeText(view.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}), 0).show();
         } else {
            View personView = LayoutInflater.from(view.getContext()).inflate(R.layout.layout_sleep_item_edit, null, false);
            ImageView ivDelete = (ImageView)personView.findViewById(R.id.iv_delete);
            // Deleting only removes the row view; persons changes when the list is saved.
            ivDelete.setOnClickListener(clicked -> onDeleteAddedPerson(view, personView, clicked));
            view.llPerson.addView(personView);
         }
      }
   }

   /**
    * Entering edit mode replaces the rows with editable ones prefilled from persons; leaving it
    * redraws the read-only rows, so row edits not yet copied into persons are lost.
    */
   public final void toggleEditMode() {
      this.editMode = !this.editMode;
      if (this.editMode) {
         this.llPerson.removeAllViews();

         for (Pair<String, String> person : this.persons) {
            View personView = LayoutInflater.from(this.getContext()).inflate(R.layout.layout_sleep_item_edit, null, false);
            ((EditText)personView.findViewById(R.id.et_name)).setText(person.first);
            ((EditText)personView.findViewById(R.id.et_birth)).setText(person.second);
            ImageView ivDelete = (ImageView)personView.findViewById(R.id.iv_delete);
            ivDelete.setOnClickListener(clicked -> onDeleteExistingPerson(this, personView, clicked));
            this.llPerson.addView(personView);
         }
      } else {
         this.populatePersons();
      }
   }

   /**
    * Rows are checked top to bottom; the first failure sets an error on its field and returns
    * false, and with no rows the result is true.
    */
   public final boolean validateInputs() {
      int childCount = this.llPerson.getChildCount();

      for (int i = 0; i < childCount; ++i) {
         View personView = this.llPerson.getChildAt(i);
         EditText editName = (EditText)personView.findViewById(R.id.et_name);
         EditText editAge = (EditText)personView.findViewById(R.id.et_birth);
         Editable name = editName.getEditableText();
         if (StringOps.isBlank(name)) {
            editName.setError(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
         }

         Editable birth = editAge.getEditableText();
         if (StringOps.isBlank(birth)) {
            editAge.setError(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
         }

         birth = editAge.getEditableText();
         // Birth must be four characters, start with one of two decoded prefixes and not exceed
         // the current year (field 1); a year one above the current year fails the last test.
         if (birth.length() != 4
            || !StringOps.startsWith(birth, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2)
            && !StringOps.startsWith(birth, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2)
            || Integer.parseInt(birth.toString()) > Calendar.getInstance().get(1)) {
            editAge.setError(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
         }
      }

      return true;
   }

   /**
    * Every row shows its age as current year minus birth year and the same countdown; fields 11
    * and 12 are hour of day and minute.
    */
   public final void populatePersons() {
      this.llPerson.removeAllViews();
      Calendar now = Calendar.getInstance();
      int currentYear = now.get(1);
      Calendar sleep = Calendar.getInstance();
      sleep.set(11, 22);
      sleep.set(12, 30);
      // Minutes left until the next 22:30: tomorrow's once today's has passed
      if (sleep.before(now)) {
         // Field 5 is day of month; e.g. at 23:00 the gap becomes 1410 minutes, shown as 23 and
         // 30.
         sleep.add(5, 1);
      }
      // Milliseconds become whole seconds, then fractional minutes rounded to the nearest minute;
      // e.g. 21:05 to 22:30 is 5100 seconds, or 85 minutes, shown as hour 1 and minute 25.
      double minute = Math.rint((sleep.getTimeInMillis() - now.getTimeInMillis()) / 1000 / 60.0);
      int hour = (int)Math.floor(minute / 60);
      int minutex = (int)(minute - hour * 60);

      for (Pair<String, String> person : this.persons) {
         View personView = LayoutInflater.from(this.getContext()).inflate(R.layout.layout_sleep_item, null, false);
         ((TextView)personView.findViewById(R.id.tv_name)).setText(person.first);
         ((TextView)personView.findViewById(R.id.tv_age)).setText(currentYear - Integer.parseInt(person.second) + "");
         ((TextView)personView.findViewById(R.id.tv_hour)).setText(String.valueOf(hour));
         ((TextView)personView.findViewById(R.id.tv_minute)).setText(String.valueOf(minutex));
         this.llPerson.addView(personView);
      }
   }

   /**
    * toggleEditMode flips the flag, so this enters edit mode only when editMode is false, as it is
    * after construction and after a save.
    */
   public static final void onEditClick(SleepCheckView view, View it) {
      view.tvEdit.setVisibility(8);
      view.tvSave.setVisibility(0);
      view.tvAdd.setVisibility(0);
      view.toggleEditMode();
   }

   /**
    * The person stays in persons until a save rebuilds the list from the remaining rows.
    */
   public static final void onDeleteExistingPerson(SleepCheckView view, View personView, View it) {
      view.llPerson.removeView(personView);
   }

   public static final void onDeleteAddedPerson(SleepCheckView view, View personView, View it) {
      view.llPerson.removeView(personView);
   }

   /**
    * Plain accessors and setters follow; the setters only swap references, without rewiring
    * listeners or redrawing.
    */
   public final TextView getBtnCheckIn() {
      return this.btnCheckIn;
   }

   public final boolean getEditMode() {
      return this.editMode;
   }

   public final LinearLayout getLlCheckIn() {
      return this.llCheckIn;
   }

   public final LinearLayout getLlPerson() {
      return this.llPerson;
   }

   public final ArrayList<Pair<String, String>> getPersons() {
      return this.persons;
   }

   public final SharedPreferences getPreferences() {
      return this.preferences;
   }

   public final TextView getTvAdd() {
      return this.tvAdd;
   }

   public final TextView getTvEdit() {
      return this.tvEdit;
   }

   public final TextView getTvSave() {
      return this.tvSave;
   }

   public final void setBtnCheckIn(TextView view) {
      this.btnCheckIn = view;
   }

   public final void setEditMode(boolean editMode) {
      this.editMode = editMode;
   }

   public final void setLlCheckIn(LinearLayout layout) {
      this.llCheckIn = layout;
   }

   public final void setLlPerson(LinearLayout layout) {
      this.llPerson = layout;
   }

   public final void setTvAdd(TextView view) {
      this.tvAdd = view;
   }

   public final void setTvEdit(TextView view) {
      this.tvEdit = view;
   }

   public final void setTvSave(TextView view) {
      this.tvSave = view;
   }

   /**
    * Draws seven slot icons with the first `days` of them checked, each followed by a 2-pixel line
    * with weight 1 so the lines share the spare width; days 3 gives three checked and four
    * unchecked icons.
    */
   public final void updateCheckInDays(int days) {
      this.llCheckIn.removeAllViews();

      for (int i = 0; i < 7; ++i) {
         ImageView ivDay = new ImageView(this.getContext());
         ivDay.setImageResource(i < days ? R.mipmap.ic_sleep_checkedin : R.mipmap.ic_sleep_checkin);
         this.llCheckIn.addView(ivDay);
         View line = new View(this.getContext());
         line.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
         LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(0, 2);
         lineParams.weight = 1.0F;
         line.setLayoutParams(lineParams);
         this.llCheckIn.addView(line);
      }

      // Drops the trailing line so lines sit only between icons, leaving 13 children.
      this.llCheckIn.removeViewAt(this.llCheckIn.getChildCount() - 1);
   }

   // Rethrows a checked exception without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // Generic casts are erased, so the original exception is thrown unchanged; the
      // RuntimeException return type is never produced and only lets callers write throw.
      throw (T) thrown;
   }
}
