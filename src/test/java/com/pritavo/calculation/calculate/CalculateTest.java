/*
 * Drives CalculateActivity from a tap in the main tab's formula list through typing, picking,
 * calculating, detail views, saving and usage counts, all on the formulas available at launch.
 * Formula 0 has the rows b, h0, As, fc, fy and ξb, and formula 1 has the span l0 and a uniform
 * load. find walks a view tree depth first, so rows that repeat an id can be addressed by
 * position. The last test writes an older stored set before launch to check that the bundled newer
 * set replaces it.
 */
package com.pritavo.calculation.calculate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pritavo.calculation.AppStart;
import com.pritavo.calculation.MainActivity;
import com.pritavo.calculation.R;
import com.pritavo.calculation.calculate.formula.FormulaSettings;
import com.pritavo.calculation.common.data.DataManager;
import com.pritavo.calculation.common.view.imageviewer.ImageViewerActivity;
import com.pritavo.calculation.data.bean.FormulaBean;
import com.pritavo.calculation.data.bean.ValueBean;
import com.pritavo.calculation.data.db.FolderDao;
import com.pritavo.calculation.folder.FolderActivity;
import com.pritavo.calculation.mine.FormulaUsageCountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CalculateTest
{
	/** Starts the app and taps formula number index on the main tab. */
	private static CalculateActivity open(int index)
	{
		MainActivity main = AppStart.launch();
		ListView list = main.findViewById(R.id.lv_formula);
		// Passes a null view, so the list's click handling must work from the position alone.
		// Robolectric records the started intent instead of launching it, so the activity is built
		// from that intent here.
		list.performItemClick(null, index, index);
		Intent intent = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(CalculateActivity.class, intent).setup().get();
	}

	/** The views under root with this id, in screen order. */
	private static ArrayList<View> find(View root, int id)
	{
		ArrayList<View> found = new ArrayList<>();
		// Pre-order: a match is added before its descendants, and children are visited left to
		// right, so views come out in layout order.
		if(root.getId() == id)
		{
			found.add(root);
		}
		if(root instanceof ViewGroup)
		{
			for(int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
			{
				found.addAll(find(((ViewGroup) root).getChildAt(i), id));
			}
		}
		return found;
	}

	private static String text(View view)
	{
		return ((TextView) view).getText().toString();
	}

	@Test
	public void typedPickedAndFixedValuesCalculateSaveAndCount()
	{
		CalculateActivity activity = open(0);
		View root = activity.getWindow().getDecorView();
		// rows: b, h0, As (typed), fc (picked), fy, ξb (fixed)
		ArrayList<View> inputs = find(root, R.id.et_select_value);
		((EditText) inputs.get(0)).setText("250");
		((EditText) inputs.get(1)).setText("460");
		((EditText) inputs.get(2)).setText("1017");
		// Tapping the picked fc row opens a selection dialog. Choosing its item 1 must close the
		// dialog, show C30 in fc and leave fy reading 360.
		inputs.get(3).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		find(dialog.getWindow().getDecorView(), R.id.ll_selection_dialog_item_view).get(1).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("C30", text(inputs.get(3)));
		assertEquals("360", text(inputs.get(4)));

		find(root, R.id.tv_calculate).get(0).performClick();
		// x = min(360·1017 / (14.3·250), 0.518·460) = min(102.41, 238.28) = 102.41 mm
		// Mu = 14.3·250·x·(460 − x/2) / 10⁶ = 366120·408.79 / 10⁶ = 149.67 kN·m
		ArrayList<View> results = find(root, R.id.tv_result_value);
		// 102.41 is below the 238.28 limit, so the ξb·h0 cap does not apply, and both results show
		// two decimals.
		assertEquals("102.41", text(results.get(0)));
		assertEquals("149.67", text(results.get(1)));

		// h0's description opens its detail text, ξb's its detail image
		ArrayList<View> details = find(root, R.id.tv_detail);
		// These indices count every tv_detail view in find order, not row numbers.
		details.get(2).performClick();
		// The text dialog's first content child holds the description; only its start is checked.
		ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
		assertTrue(text(content.getChildAt(0)).startsWith("h0 = h - as"));
		details.get(8).performClick();
		assertEquals(ImageViewerActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// Saving the calculation must make a new FolderActivity list the formula's title as its
		// first tv_title.
		activity.findViewById(R.id.tv_save).performClick();
		FolderActivity folders = Robolectric.buildActivity(FolderActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		assertEquals("单筋矩形截面受弯承载力", text(find(folders.getWindow().getDecorView(), R.id.tv_title).get(0)));
		// One saved calculation must give a usage count of 1, and the usage screen's first row
		// must be in the name：count次 form.
		assertEquals(1, FolderDao.getInstance(activity).getUsageCount());
		FormulaUsageCountActivity usage = Robolectric.buildActivity(FormulaUsageCountActivity.class).setup().get();
		ListView usageList = usage.findViewById(R.id.lv_usage);
		assertEquals("单筋矩形截面受弯承载力：1次", usageList.getAdapter().getItem(0));
	}

	@Test
	public void outOfRangeValueShowsErrorColourUntilBackInRange()
	{
		CalculateActivity activity = open(1);
		// l0 admits (0,30]
		EditText span = (EditText) find(activity.getWindow().getDecorView(), R.id.et_select_value).get(0);
		// 45 lies outside l0's (0,30], so the field turns the error colour; 6 lies inside and
		// restores the normal colour. Idling runs anything the text change posted.
		span.setText("45");
		ShadowLooper.idleMainLooper();
		assertEquals(activity.getResources().getColor(R.color.calculate_error_color), span.getCurrentTextColor());
		span.setText("6");
		ShadowLooper.idleMainLooper();
		assertEquals(activity.getResources().getColor(R.color.table_pack_button_text_color), span.getCurrentTextColor());
	}

	@Test
	public void failedCalculationLeavesNothingToSave()
	{
		CalculateActivity activity = open(1);
		View root = activity.getWindow().getDecorView();
		ArrayList<View> inputs = find(root, R.id.et_select_value);
		((EditText) inputs.get(0)).setText("6");
		((EditText) inputs.get(1)).setText("10");
		// With l0 = 6 and load 10, a first calculation succeeds with 58.5, so a result exists
		// before the failing attempt.
		find(root, R.id.tv_calculate).get(0).performClick();
		assertEquals("58.5", text(find(root, R.id.tv_result_value).get(0)));
		((EditText) inputs.get(0)).setText("9");
		((EditText) inputs.get(1)).setText("");
		// With the load cleared, calculate must fail with a toast that names the missing
		// uniform-load value.
		find(root, R.id.tv_calculate).get(0).performClick();
		assertEquals("请填写均布荷载标准值", ShadowToast.getTextOfLatestToast());

		// Save must refuse with the calculate-first toast and store no folder, so a failed
		// calculation also discards the earlier 58.5 result.
		activity.findViewById(R.id.tv_save).performClick();
		assertEquals("请先计算", ShadowToast.getTextOfLatestToast());
		assertEquals(0, FolderDao.getInstance(activity).getFolderCount());
	}

	@Test
	public void reboundListsCalculateFromTheRowsShown()
	{
		// Reads each row's ValueBean back and binds the same list again, for the parameters and
		// the results alike. bindItems and bindResults must rebuild rows from these beans without
		// adding any: still two results, and the same inputs give 58.5 again.
		CalculateActivity activity = open(1);
		ViewGroup container = activity.findViewById(R.id.ll_container);
		ParamListView params = (ParamListView) container.getChildAt(0);
		ArrayList<ValueBean> values = new ArrayList<>();
		for(ValueItemView item : params.getItems())
		{
			values.add(item.getValue());
		}
		params.bindItems(values, 0);
		// The parameter list is the container's first child and the result list its last.
		ResultListView results = (ResultListView) container.getChildAt(container.getChildCount() - 1);
		values = new ArrayList<>();
		for(ResultItemView item : results.getItems())
		{
			values.add(item.getValue());
		}
		results.bindResults(values);
		assertEquals(2, results.getItems().size());

		// The inputs are looked up again after rebinding, so they are the rows now shown.
		ArrayList<View> inputs = find(container, R.id.et_select_value);
		((EditText) inputs.get(0)).setText("6");
		((EditText) inputs.get(1)).setText("10");
		find(container, R.id.tv_calculate).get(0).performClick();
		assertEquals("58.5", text(find(container, R.id.tv_result_value).get(0)));
	}

	@Test
	public void newBundledVersionUpdatesStoredSetAfterStart() throws Exception
	{
		// an older install: its stored set and saved version are 0.9
		Application app = RuntimeEnvironment.getApplication();
		// Before launch, writes formula_0.json with version 0.9, set name 旧 and no formulas, and
		// saves 0.9 as the installed version.
		File stored = new File(app.getFilesDir(), "formula_0.json");
		try(FileWriter writer = new FileWriter(stored))
		{
			writer.write("{\"version\":\"0.9\",\"set_name\":\"旧\",\"formulas\":[]}");
		}
		DataManager.getInstance(app).setSavedVersion("0.9");

		// Right after launch the old set is in use: its name is shown and the formula list is
		// empty.
		MainActivity main = AppStart.launch();
		assertEquals("旧", FormulaSettings.getSetName());
		ListView list = main.findViewById(R.id.lv_formula);
		assertEquals(0, list.getAdapter().getCount());
		// 200 ms of idling lets the update to the bundled 1.0 run. After it, the saved version,
		// the set name, the stored file and the list rows all come from the new set.
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		assertEquals("1.0", DataManager.getInstance(main).getSavedVersion());
		assertEquals("混凝土结构", FormulaSettings.getSetName());
		// Read as UTF-8 so that the Chinese formula name matches.
		assertTrue(new String(Files.readAllBytes(stored.toPath()), "UTF-8").contains("单筋矩形截面受弯承载力"));
		assertEquals("单筋矩形截面受弯承载力", list.getAdapter().getItem(0));
		assertEquals("简支梁均布荷载内力", list.getAdapter().getItem(1));
		// Tapping row 1 must start an activity whose formula extra is the FormulaBean for that
		// row.
		list.performItemClick(null, 1, 1);
		FormulaBean tapped = (FormulaBean) shadowOf(main).getNextStartedActivity().getSerializableExtra("formula");
		assertEquals("简支梁均布荷载内力", tapped.name);
	}
}
