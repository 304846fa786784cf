/*
 * Shows the scanned files of one type, chosen by an intent extra, sorted into four age groups, and
 * lets the user check and delete them. onCreate filters the SpaceScanCache file list by type into
 * selectedFiles, adds each file as a child of one of the four JunkGroupItem entries in dateGroups,
 * and binds those groups to an ItemAdapter on a three-column grid. Each group reports check
 * changes through onChanged, which redraws the list and calls updateSelectionState to recompute
 * the checked total, the all-check view and the delete button. The delete button opens a confirm
 * dialog; confirming checks a permission, may request it, and then deleteSelectedFiles removes the
 * checked entries, sending image and video paths to the recycle bin on a background thread.
 */
package com.oh.app.modules.spaceclean;


import androidx.core.content.ContextCompat;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import nc.renaelcrepus.appmanager.AlertController;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;
import com.oh.clean.data.FileTypeInfo;

import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;

import java.io.File;
import java.util.ArrayList;

import nc.renaelcrepus.appmanager.AlertDialogFactory;
import nc.renaelcrepus.appmanager.BaseDialogActivity;
import nc.renaelcrepus.appmanager.BaseItem;
import nc.renaelcrepus.appmanager.ByteSizeFormatter;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.CommonUtilsKt;
import nc.renaelcrepus.appmanager.Constants;
import nc.renaelcrepus.appmanager.DisplayUtils;
import nc.renaelcrepus.appmanager.FileItemAdapter;
import nc.renaelcrepus.appmanager.FileTypeItem;
import nc.renaelcrepus.appmanager.SpaceScanCache;
import nc.renaelcrepus.appmanager.HashUtil;
import nc.renaelcrepus.appmanager.ItemAdapter;
import nc.renaelcrepus.appmanager.JunkGroupItem;
import nc.renaelcrepus.appmanager.RecycleBinHelper;
import nc.renaelcrepus.appmanager.OnChangeListener;
import nc.renaelcrepus.appmanager.SpaceImageAdapter;
import nc.renaelcrepus.appmanager.StatusBarTint;
import nc.renaelcrepus.appmanager.StringDecoder;

/**
 * Implements OnChangeListener so the four date groups, each given this activity as listener in
 * onCreate, can call back onChanged when their checked state changes.
 */
public final class SpaceDetailActivity extends BaseDialogActivity implements OnChangeListener {

	/**
	 * Intent extra key holding the file type int; onCreate reads it with a default of 0, and type
	 * 0 matches no branch of the bucketing, so no children would be added.
	 */
	public static final String EXTRA_DETAIL_TYPE = StringDecoder.decode(new byte[]{}, new byte[]{});

	/**
	 * The four age groups in order: within a week, within a month, within half a year, older. The
	 * same list is the adapter's data set and is passed to updateDataSet again after each change.
	 */
	public final ArrayList<JunkGroupItem> dateGroups = new ArrayList<JunkGroupItem>();
	/**
	 * Scan entries whose typeId equals fileType. Deletion removes entries from it, and when it
	 * becomes empty the empty state replaces the list.
	 */
	public final ArrayList<FileTypeInfo> selectedFiles = new ArrayList<FileTypeInfo>();

	/**
	 * View references set in onCreate; before that they are null, and every later access goes
	 * through throwUninitialized instead of using a null view.
	 */
	public AppCompatButton deleteButton;
	public View buttonShadowView;
	public RecyclerView recyclerView;
	public ThreeStateView threeStateView;
	public ViewGroup emptyContainer;
	public ViewGroup deleteButtonContainer;

	/**
	 * Type from the intent: 1 and 2 are shown as image tiles and go to the recycle bin on delete,
	 * 3, 4 and 6 are shown as full-width file rows and are deleted with File.delete.
	 */
	public int fileType;

	/**
	 * Adapter over dateGroups; set once in onCreate and read by the span lookup, toggleAllCheck,
	 * onChanged and deleteSelectedFiles.
	 */
	public ItemAdapter<BaseItem<?>> adapter;

	/**
	 * Cancel button of the delete dialog: only dismisses it, nothing is deleted.
	 */
	public static final void onDialogCancelClick(SpaceDetailActivity activity, View view) {
		Preconditions.checkParameterNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));

		activity.dismissDialog();
	}

	/**
	 * Handler for the all-check container. It reads the three-state view before changing anything:
	 * any state other than 0 calls setAllChecked(true) on each group, state 0 calls
	 * setAllChecked(false). The groups are then pushed back to the adapter and onChanged
	 * recomputes the view state from the new checks.
	 */
	public static final void toggleAllCheck(SpaceDetailActivity activity, View view) {
		Preconditions.checkParameterNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));

		ThreeStateView view2 = activity.threeStateView;
		if (view2 == null) {
			Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
			throw null;
		}
		if (view2.getState() != 0) {
			for (JunkGroupItem group : activity.dateGroups) {
				group.setAllChecked(true);
			}
		} else {
			for (JunkGroupItem group : activity.dateGroups) {
				group.setAllChecked(false);
			}
		}
		ItemAdapter<BaseItem<?>> itemAdapter = activity.adapter;
		if (itemAdapter == null) {
			Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
			throw null;
		}
		itemAdapter.updateDataSet(activity.dateGroups, false);
		activity.onChanged();
	}

	/**
	 * Runs on the thread started in deleteSelectedFiles and passes the collected image and video
	 * paths to the recycle bin helper, keeping that work off the main thread.
	 */
	public static final void deleteFilesInBackground(final ArrayList paths) {
		Preconditions.checkParameterNotNull(paths, StringDecoder.decode(new byte[]{}, new byte[]{}));

		RecycleBinHelper.INSTANCE.addToRecycleBin(paths);
	}

	/**
	 * Confirm button of the delete dialog. The dialog is dismissed first, then deletion either
	 * runs at once or waits for the permission result.
	 */
	public static final void onDialogConfirmClick(SpaceDetailActivity activity, View view) {
		Preconditions.checkParameterNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));

		activity.dismissDialog();

		String permission = StringDecoder.decode(new byte[]{}, new byte[]{});

		// Runtime permissions exist only from Android M, so below it the grant check cannot stop
		// deletion and deleteSelectedFiles runs directly. From M on, a missing grant sends a
		// request with code 0 and onRequestPermissionsResult resumes the deletion.
		if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			activity.requestPermissions(new String[]{StringDecoder.decode(new byte[]{}, new byte[]{})}, 0);
		} else {
			activity.deleteSelectedFiles();
		}
	}

	/**
	 * Setup runs in a fixed order: views are bound, the four groups are created, filled and
	 * sorted, and only then are the adapter and layout manager attached, because the span lookup
	 * and click handlers read the adapter and view fields.
	 */
	@SuppressLint({"InflateParams"})
	@Override
	public void onCreate(Bundle bundle) {

		super.onCreate(bundle);
		setContentView(R.layout.activity_space_detail_image);
		StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
		statusBarTint.makeStatusBarTransparent();
		statusBarTint.addDarkOverlay();

		// Top padding equal to the status bar height keeps content below the now transparent
		// status bar.
		View findViewById = findViewById(R.id.root_view);
		StatusBarTint.Companion companion = StatusBarTint.Companion;
		findViewById.setPadding(0, StatusBarTint.Companion.getStatusBarHeight(), 0, 0);

		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

		fileType = getIntent().getIntExtra(EXTRA_DETAIL_TYPE, 0);

		StringDecoder.decode(new byte[]{}, new byte[]{});
		Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), fileType);

		// Bind the views that later methods reach through fields; updateSelectionState and
		// showEmptyState need them set before they first run.
		View findViewById2 = findViewById(R.id.delete_button);
		Preconditions.checkNotNull(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
		deleteButton = (AppCompatButton) findViewById2;
		View findViewById3 = findViewById(R.id.button_shadow_view);
		Preconditions.checkNotNull(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
		buttonShadowView = findViewById3;
		View findViewById4 = findViewById(R.id.three_state_view);
		Preconditions.checkNotNull(findViewById4, StringDecoder.decode(new byte[]{}, new byte[]{}));
		threeStateView = (ThreeStateView) findViewById4;
		View findViewById5 = findViewById(R.id.recycler_view);
		Preconditions.checkNotNull(findViewById5, StringDecoder.decode(new byte[]{}, new byte[]{}));
		recyclerView = (RecyclerView) findViewById5;
		View findViewById6 = findViewById(R.id.empty_container);
		Preconditions.checkNotNull(findViewById6, StringDecoder.decode(new byte[]{}, new byte[]{}));
		emptyContainer = (ViewGroup) findViewById6;
		View findViewById7 = findViewById(R.id.delete_button_container);
		Preconditions.checkNotNull(findViewById7, StringDecoder.decode(new byte[]{}, new byte[]{}));
		deleteButtonContainer = (ViewGroup) findViewById7;
		// Groups are added to dateGroups in age order, and each gets this activity as listener so
		// check changes reach onChanged.
		String string = getString(R.string.wx_clean_detail_within_a_week);
		Preconditions.checkNotNull(string, StringDecoder.decode(new byte[]{}, new byte[]{}));
		JunkGroupItem junkGroupItem = new JunkGroupItem(this, string);
		junkGroupItem.setListener(this);
		dateGroups.add(junkGroupItem);
		String string2 = getString(R.string.wx_clean_detail_within_a_month);
		Preconditions.checkNotNull(string2, StringDecoder.decode(new byte[]{}, new byte[]{}));
		JunkGroupItem junkGroupItem2 = new JunkGroupItem(this, string2);
		junkGroupItem2.setListener(this);
		dateGroups.add(junkGroupItem2);
		String string3 = getString(R.string.wx_clean_detail_within_half_a_year);
		Preconditions.checkNotNull(string3, StringDecoder.decode(new byte[]{}, new byte[]{}));
		JunkGroupItem junkGroupItem3 = new JunkGroupItem(this, string3);
		junkGroupItem3.setListener(this);
		dateGroups.add(junkGroupItem3);
		String string4 = getString(R.string.wx_clean_detail_half_a_year_ago);
		Preconditions.checkNotNull(string4, StringDecoder.decode(new byte[]{}, new byte[]{}));
		JunkGroupItem junkGroupItem4 = new JunkGroupItem(this, string4);
		junkGroupItem4.setListener(this);
		dateGroups.add(junkGroupItem4);
		SpaceScanCache repository = SpaceScanCache.INSTANCE;
		// Only entries whose typeId equals fileType are kept; the loop walks a copy of the cached
		// list, not the list itself.
		ArrayList<FileTypeInfo> all = SpaceScanCache.getAllFileTypes();
		for (FileTypeInfo next : new ArrayList<>(all)) {
			if (next.getTypeId() == fileType) {
				selectedFiles.add(next);
			}
		}
		// With no matching files the empty container is shown, but setup continues so the adapter
		// and views are still attached.
		if (selectedFiles.isEmpty()) {
			showEmptyState();
		}
		// Types 1 and 2 (the else branch) become SpaceImageAdapter tiles; types 3, 4 and 6 become
		// FileItemAdapter rows; any other type adds no children, leaving all four groups empty.
		int i = fileType;
		// Age of a file in seconds, sorted into: a week, a month, half a year, older
		long timeInterval = 0;
		if (i != 1 && i != 2) {
			if (i == 3 || i == 4 || i == 6) {
				StringDecoder.decode(new byte[]{}, new byte[]{});
				StringDecoder.decode(new byte[]{}, new byte[]{});
				for (FileTypeInfo next2 : selectedFiles) {
					// The totalSize value is used as a millisecond timestamp: now minus it,
					// divided by 1000, is the age in seconds. deleteSelectedFiles writes
					// currentTimeMillis into the same field.
					timeInterval = (System.currentTimeMillis() - next2.getTotalSize()) / 1000;
					// Thresholds are 604800 s (7 days), 2592000 s (30 days) and 15724800 s (182
					// days), each inclusive. Example: a file 10 days old gives 864000 s, above
					// 604800 but within 2592000, so it lands in the month group.
					if (timeInterval <= 604800L) {
						Preconditions.checkNotNull(next2, StringDecoder.decode(new byte[]{}, new byte[]{}));
						junkGroupItem.addChild(new FileItemAdapter(this, next2));
					} else if (timeInterval <= 2592000L) {
						Preconditions.checkNotNull(next2, StringDecoder.decode(new byte[]{}, new byte[]{}));
						junkGroupItem2.addChild(new FileItemAdapter(this, next2));
					} else {
						byte[] bs = new byte[12];
						// A file exactly 15724800 s old still goes to the half-year group;
						// anything older goes to the last group.
						if (timeInterval <= 15724800L) {
							bs[0] = 98;
							bs[1] = -18;
							bs[2] = 104;
							bs[3] = -30;
							bs[4] = 80;
							bs[5] = -2;
							bs[6] = 116;
							bs[7] = -30;
							bs[8] = 77;
							bs[9] = -23;
							bs[10] = 98;
							bs[11] = -24;
							Preconditions.checkNotNull(next2, StringDecoder.decode(bs, new byte[]{}));
							junkGroupItem3.addChild(new FileItemAdapter(this, next2));
						} else {
							bs[0] = -108;
							bs[1] = 24;
							bs[2] = -98;
							bs[3] = 20;
							bs[4] = -90;
							bs[5] = 8;
							bs[6] = -126;
							bs[7] = 20;
							bs[8] = -69;
							bs[9] = 31;
							bs[10] = -108;
							bs[11] = 30;
							Preconditions.checkNotNull(next2, StringDecoder.decode(bs, new byte[]{}));
							junkGroupItem4.addChild(new FileItemAdapter(this, next2));
						}
					}
				}
			}
		} else {
			StringDecoder.decode(new byte[]{}, new byte[]{});
			StringDecoder.decode(new byte[]{}, new byte[]{});
			for (FileTypeInfo next3 : selectedFiles) {
				// Same age computation and thresholds as for file rows; only the child item type
				// differs.
				timeInterval = (System.currentTimeMillis() - next3.getTotalSize()) / 1000;
				if (timeInterval <= 604800L) {
					Preconditions.checkNotNull(next3, StringDecoder.decode(new byte[]{}, new byte[]{}));
					junkGroupItem.addChild(new SpaceImageAdapter(this, next3));
				} else if (timeInterval <= 2592000L) {
					Preconditions.checkNotNull(next3, StringDecoder.decode(new byte[]{}, new byte[]{}));
					junkGroupItem2.addChild(new SpaceImageAdapter(this, next3));
				} else if (timeInterval <= 15724800L) {
					Preconditions.checkNotNull(next3, StringDecoder.decode(new byte[]{}, new byte[]{}));
					junkGroupItem3.addChild(new SpaceImageAdapter(this, next3));
				} else {
					Preconditions.checkNotNull(next3, StringDecoder.decode(new byte[]{}, new byte[]{}));
					junkGroupItem4.addChild(new SpaceImageAdapter(this, next3));
				}
			}
		}
		// Each group sorts its own children once all files are placed; the order is decided inside
		// JunkGroupItem.
		junkGroupItem.sortChildren();
		junkGroupItem2.sortChildren();
		junkGroupItem3.sortChildren();
		junkGroupItem4.sortChildren();
		ArrayList<JunkGroupItem> arrayList = dateGroups;
		adapter = new ItemAdapter<BaseItem<?>>(arrayList);

		// Grid of three columns; a span size of 3 makes an item take a whole row, so full-width
		// rows and one-cell tiles share this manager.
		int spanCount = 3;


		SmoothScrollGridLayoutManager smoothScrollGridLayoutManager = new SmoothScrollGridLayoutManager(this, spanCount);
		smoothScrollGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

			// Group headers and file rows fill the whole row, images take one cell
			@Override
			public int getSpanSize(int position) {
				// Reads the adapter field at layout time, so the adapter must be assigned before
				// the grid lays out.
				ItemAdapter<BaseItem<?>> itemAdapter = adapter;
				if (itemAdapter == null) {
					Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
					throw null;
				}
				BaseItem baseItem = itemAdapter.getItem(position);
				if ((baseItem instanceof JunkGroupItem) || (baseItem instanceof FileItemAdapter)) {
					return 3;
				}
				return 1;
			}

		});
		RecyclerView recyclerView2 = recyclerView;
		if (recyclerView2 == null) {
			Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
			throw null;
		}
		recyclerView2.setLayoutManager(smoothScrollGridLayoutManager);
		RecyclerView recyclerView3 = recyclerView;
		if (recyclerView3 == null) {
			Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
			throw null;
		}
		ItemAdapter<BaseItem<?>> itemAdapter = adapter;
		if (itemAdapter == null) {
			Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
			throw null;
		}
		recyclerView3.setAdapter(itemAdapter);
		RecyclerView recyclerView4 = recyclerView;
		if (recyclerView4 == null) {
			Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
			throw null;
		}
		// No item animator, so the repeated notifyDataSetChanged and updateDataSet calls redraw
		// without change animations.
		recyclerView4.setItemAnimator(null);
		// Only the oldest group starts expanded; the other three keep the expansion state
		// JunkGroupItem starts with.
		junkGroupItem4.setExpanded(true);
		ItemAdapter<BaseItem<?>> itemAdapter2 = adapter;
		if (itemAdapter2 == null) {
			Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
			throw null;
		}
		// The data set is pushed again after the expansion change so the adapter rebuilds its rows
		// from the groups' current state.
		itemAdapter2.updateDataSet(dateGroups, false);
		findViewById(R.id.all_check_container).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View given0) {
				toggleAllCheck(SpaceDetailActivity.this, given0);
			}

		});
		AppCompatButton button5 = deleteButton;
		if (button5 == null) {
			Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
			throw null;
		}
		button5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View given0) {
				showDeleteDialog(SpaceDetailActivity.this, given0);
			}

		});
		// Sets the initial all-check state, button label and button style from what the groups
		// report as checked after construction.
		updateSelectionState();


	}

	/**
	 * Builds the delete confirmation from a custom layout. The warning text depends on the file
	 * type, and the two buttons route to onDialogCancelClick and onDialogConfirmClick.
	 */
	public static final void showDeleteDialog(SpaceDetailActivity activity, View view) {
		Preconditions.checkParameterNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));

		View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_delete_photos, (ViewGroup) null);
		TextView findViewById = inflate.findViewById(R.id.content_text_view);
		int fileType = activity.fileType;
		// Videos and images go to the recycle bin, other files are deleted for good
		findViewById.setText(activity.getString((fileType == 1 || fileType == 2) ? R.string.space_clean_dialog_warning_can_recover_text : R.string.space_clean_dialog_warning_can_not_recover_text));
		inflate.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View given0) {
				onDialogCancelClick(activity, given0);
			}

		});
		inflate.findViewById(R.id.ok_button).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View given0) {
				onDialogConfirmClick(activity, given0);
			}

		});
		AlertDialogFactory.AlertDialogBuilder builder = new AlertDialogFactory.AlertDialogBuilder(activity, R.style.custom_dialog);
		AlertController.AlertParams params = builder.params;
		params.mView = inflate;
		params.mViewLayoutResId = 0;
		params.mViewSpacingSpecified = false;
		// Cancelable, so the dialog can be closed without going through either button, which
		// deletes nothing.
		params.mCancelable = true;
		Dialog create = builder.create();
		Preconditions.checkNotNull(create, StringDecoder.decode(new byte[]{}, new byte[]{}));
		activity.showDialog(create);
		Window window = create.getWindow();
		if (window != null) {
			// Width is the screen width less 48 dp, height a fixed 216 dp. Example: on a
			// 1080-pixel-wide screen where 48 dp converts to 144 px, the width is 936 px. The size
			// is only set when getWindow returns a window.
			window.setLayout(DisplayUtils.getScreenWidth() - CommonUtilsKt.dpToPx(48), CommonUtilsKt.dpToPx(216));
		}
	}

	/**
	 * Recomputes the summary from the groups' children. A child whose displayCount is 0 counts as
	 * checked: its fileTypeInfo.fileCount is added to selectedSize, which is formatted as a byte
	 * size on the button. The same displayCount test picks the files in deleteSelectedFiles.
	 */
	public final void updateSelectionState() {

		long selectedSize = 0;
		int i = 0;
		for (JunkGroupItem next : this.dateGroups) {
			long groupSize = 0;
			for (FileTypeItem next2 : next.children) {
				if (next2.displayCount == 0) {
					groupSize += next2.fileTypeInfo.fileCount;
				}
			}
			selectedSize += groupSize;
			// i counts groups whose selection state is not 1. None gives state 1 on the all-check
			// view, all four give 0, a mix gives 2. Example: two groups in state 1 and two in
			// other states make i = 2, so the view shows 2.
			if (next.getSelectionState() != 1) {
				i++;
			}
		}
		if (i == 0) {
			ThreeStateView threeStateView2 = this.threeStateView;
			if (threeStateView2 == null) {
				Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
				throw null;
			}
			threeStateView2.setState(1);
		} else if (i == this.dateGroups.size()) {
			ThreeStateView threeStateView3 = this.threeStateView;
			if (threeStateView3 == null) {
				Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
				throw null;
			}
			threeStateView3.setState(0);
		} else {
			ThreeStateView threeStateView4 = this.threeStateView;
			if (threeStateView4 == null) {
				Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
				throw null;
			}
			threeStateView4.setState(2);
		}
		// Button text names the type and the formatted checked size; a type outside 1, 2, 3, 4 and
		// 6 keeps the current text.
		switch (this.fileType) {
			case 1:
				AppCompatButton appCompatButton = this.deleteButton;
				if (appCompatButton == null) {
					Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
					throw null;
				}
				appCompatButton.setText(getString(R.string.space_clean_detail_video_button_title, new Object[]{ByteSizeFormatter.INSTANCE.formatSize(selectedSize, true)}));
				break;
			case 2:
				AppCompatButton appCompatButton5 = this.deleteButton;
				if (appCompatButton5 == null) {
					Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
					throw null;
				}
				appCompatButton5.setText(getString(R.string.space_clean_detail_image_button_title, new Object[]{ByteSizeFormatter.INSTANCE.formatSize(selectedSize, true)}));
				break;
			case 3:
				AppCompatButton appCompatButton4 = this.deleteButton;
				if (appCompatButton4 == null) {
					Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
					throw null;
				}
				appCompatButton4.setText(getString(R.string.space_clean_detail_audio_button_title, new Object[]{ByteSizeFormatter.INSTANCE.formatSize(selectedSize, true)}));
				break;
			case 4:
				AppCompatButton appCompatButton3 = this.deleteButton;
				if (appCompatButton3 == null) {
					Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
					throw null;
				}
				appCompatButton3.setText(getString(R.string.space_clean_detail_doc_button_title, new Object[]{ByteSizeFormatter.INSTANCE.formatSize(selectedSize, true)}));
				break;
			case 6:
				AppCompatButton appCompatButton2 = this.deleteButton;
				if (appCompatButton2 == null) {
					Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
					throw null;
				}
				appCompatButton2.setText(getString(R.string.space_clean_detail_file_button_title, new Object[]{ByteSizeFormatter.INSTANCE.formatSize(selectedSize, true)}));
				break;
		}
		// A checked size above 0 enables the button with the green style and shadow; 0 disables it
		// with the gray style and hides the shadow.
		if (selectedSize > 0) {
			AppCompatButton appCompatButton6 = this.deleteButton;
			if (appCompatButton6 == null) {
				Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
				throw null;
			}
			appCompatButton6.setTextColor(ContextCompat.getColor(this, R.color.white_color));
			AppCompatButton appCompatButton7 = this.deleteButton;
			if (appCompatButton7 == null) {
				Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
				throw null;
			}
			appCompatButton7.setBackgroundResource(R.drawable.primary_button_green);
			View view = this.buttonShadowView;
			if (view == null) {
				Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
				throw null;
			}
			view.setVisibility(View.VISIBLE);
			AppCompatButton appCompatButton8 = this.deleteButton;
			if (appCompatButton8 == null) {
				Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
				throw null;
			}
			appCompatButton8.setEnabled(true);
			return;
		}
		AppCompatButton appCompatButton9 = this.deleteButton;
		if (appCompatButton9 == null) {
			Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
			throw null;
		}
		appCompatButton9.setTextColor(ContextCompat.getColor(this, R.color.black_36_transparent));
		AppCompatButton appCompatButton10 = this.deleteButton;
		if (appCompatButton10 == null) {
			Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
			throw null;
		}
		appCompatButton10.setBackgroundResource(R.drawable.primary_button_gray);
		View view2 = this.buttonShadowView;
		if (view2 == null) {
			Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
			throw null;
		}
		view2.setVisibility(View.GONE);
		AppCompatButton appCompatButton11 = this.deleteButton;
		if (appCompatButton11 == null) {
			Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
			throw null;
		}
		appCompatButton11.setEnabled(false);
	}

	/**
	 * Called by the groups when checks change. The whole data set is redrawn, since no changed
	 * positions are passed in, then the summary is recomputed.
	 */
	@Override
	public void onChanged() {

		RecyclerView.Adapter<?> recyclerAdapter = adapter;
		if (recyclerAdapter == null) {
			Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
			throw null;
		}
		recyclerAdapter.notifyDataSetChanged();
		updateSelectionState();
	}

	/**
	 * Removes every checked child (displayCount 0) from its group, from selectedFiles and from
	 * SpaceScanCache.scannedFiles, subtracting its fileCount from the group's totalSize only when
	 * the child was actually removed. Images and videos (typeId 1 or 2) are not deleted here:
	 * their info is stamped with the deletion time, put in SpaceScanCache.pendingFiles, and their
	 * paths collected for the recycle bin thread; other types are deleted with File.delete at
	 * once.
	 */
	public final void deleteSelectedFiles() {

		ArrayList<String> arrayList = new ArrayList<String>();
		for (JunkGroupItem next : dateGroups) {
			// Walks a copy because next.children is changed inside the loop.
			for (FileTypeItem next2 : new ArrayList<>(next.children)) {
				if (next2.displayCount == 0) {
					File file = new File(next2.fileTypeInfo.typeName);
					int typeId = next2.fileTypeInfo.typeId;
					// Videos and images are moved to the recycle bin, everything else is deleted
					if (typeId != 1 && typeId != 2) {
						file.delete();
					} else {
						FileTypeInfo fileTypeInfo = next2.fileTypeInfo;
						// typeName holds the file path; it is rewritten with the path as File
						// reports it, then totalSize is set to now, the field onCreate reads as a
						// timestamp when computing age.
						String path = file.getPath();
						Preconditions.checkNotNull(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
						fileTypeInfo.setTypeName(path);
						next2.fileTypeInfo.totalSize = System.currentTimeMillis();
						SpaceScanCache repository = SpaceScanCache.INSTANCE;
						SpaceScanCache.pendingFiles.add(next2.fileTypeInfo);
						SpaceScanCache repository2 = SpaceScanCache.INSTANCE;
						SpaceScanCache.scannedFiles.remove(next2.fileTypeInfo);
						arrayList.add(next2.fileTypeInfo.typeName);
					}
					// Runs for every type, so entries deleted with File.delete also leave
					// scannedFiles.
					SpaceScanCache repository3 = SpaceScanCache.INSTANCE;
					SpaceScanCache.scannedFiles.remove(next2.fileTypeInfo);
					Preconditions.checkNotNull(next2, StringDecoder.decode(new byte[]{}, new byte[]{}));
					Preconditions.checkParameterNotNull(next2, StringDecoder.decode(new byte[]{}, new byte[]{}));
					if (next.children.remove(next2)) {
						next.totalSize -= next2.fileTypeInfo.fileCount;
					}
					selectedFiles.remove(next2.fileTypeInfo);
				}
			}
			// A group left with no children is collapsed.
			if (next.children.isEmpty()) {
				next.expanded = false;
			}
		}
		// Once nothing of this type remains, the empty state hides the list and the delete button.
		if (selectedFiles.isEmpty()) {
			showEmptyState();
		}

		// The recycle bin work starts on a new thread only after all list changes are made;
		// arrayList is not touched here afterwards.
		new Thread(new Runnable() {

			@Override
			public void run() {
				deleteFilesInBackground(arrayList);
			}

		}).start();
		ItemAdapter<BaseItem<?>> itemAdapter = adapter;
		if (itemAdapter == null) {
			Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
			throw null;
		}
		// Refresh list and summary from the shrunken groups; with every checked child removed,
		// selectedSize is 0 and the button turns gray and disabled.
		itemAdapter.updateDataSet(dateGroups, false);
		updateSelectionState();
		Constants constants = Constants.INSTANCE;
		long currentTimeMillis = System.currentTimeMillis();
		if (constants == null) {
			throw null;
		}
		// Stores the time of this deletion in preferences under Constants.SERVICE_NAME.
		Constants.PREFERENCES.putLong(Constants.SERVICE_NAME, currentTimeMillis);
	}

	/**
	 * Finishes the screen when the item resolves to the toolbar's home id; super is called in
	 * every case and its result returned.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {


		if (HashUtil.getMenuItemId(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(menuItem);
	}

	/**
	 * Ignores requestCode. The first granted entry whose name equals the permission string
	 * obtained the same way as in onDialogConfirmClick starts deleteSelectedFiles and returns, so
	 * deletion runs at most once per result.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		Preconditions.checkParameterNotNull(permissions, StringDecoder.decode(new byte[]{}, new byte[]{}));
		Preconditions.checkParameterNotNull(grantResults, StringDecoder.decode(new byte[]{}, new byte[]{}));
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		for (int i = 0; i < permissions.length; i++) {
			String permission = permissions[i];
			// A permission the user refused starts nothing
			if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
				continue;
			}
			if (Preconditions.areEqual(StringDecoder.decode(new byte[]{}, new byte[]{}), permission)) {
				deleteSelectedFiles();
				return;
			}
		}
	}

	/**
	 * Switches to the empty view: shows emptyContainer and hides the list and the delete button
	 * container. No code here makes them visible again, so it stays for the rest of this activity.
	 */
	public final void showEmptyState() {

		ViewGroup viewGroup = emptyContainer;
		if (viewGroup == null) {
			Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
			throw null;
		}
		viewGroup.setVisibility(View.VISIBLE);
		RecyclerView recyclerView2 = recyclerView;
		if (recyclerView2 == null) {
			Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
			throw null;
		}
		recyclerView2.setVisibility(View.GONE);
		ViewGroup viewGroup2 = deleteButtonContainer;
		if (viewGroup2 == null) {
			Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
			throw null;
		}
		viewGroup2.setVisibility(View.GONE);
	}

}
