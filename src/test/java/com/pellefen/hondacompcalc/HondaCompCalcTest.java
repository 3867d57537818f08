/*
 * Robolectric tests that drive the launcher Activity through its real widgets. They cover drawer
 * rows that switch the engine series, spinners whose presets fill and lock text fields, the
 * Calculate button that swaps the calculator for the results panel, and the invalid-input toast.
 * Each test gets a fresh Activity from Launch.start. Each spinner pick is followed by
 * Launch.frames so posted callbacks run before the assertions. Small helpers type the free fields,
 * pick spinner labels and read text back.
 */
package com.pellefen.hondacompcalc;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HondaCompCalcTest {

    private HondaCompCalc activity;

    @Before
    public void start() throws Exception {
        // The cast fails unless the manifest's launcher is HondaCompCalc, so this also checks the
        // launch entry.
        activity = (HondaCompCalc) Launch.start();
    }

    @Test
    public void startsOnTheBSeriesWithTheDrawerOpen() {
        assertEquals("B-Series CR Calculator", text(R.id.title));
        assertTrue(activity.mDrawerLayout.isDrawerOpen(activity.mDrawerList));
        String[] rows = {"Honda B-Series", "Honda D-Series", "Honda F/H-Series", "Honda K-Series"};
        assertEquals(rows.length, activity.mDrawerList.getAdapter().getCount());
        for (int i = 0; i < rows.length; i++) {
            // A null convertView makes the adapter build each row fresh, so its text and icon can
            // be checked without the list being laid out.
            View row = activity.mDrawerList.getAdapter().getView(i, null, activity.mDrawerList);
            assertEquals(rows[i], ((TextView) row.findViewById(R.id.row_text)).getText().toString());
            assertNotNull(((ImageView) row.findViewById(R.id.row_image)).getDrawable());
        }
        // The B-Series defaults are applied at launch: these fields are already filled and
        // disabled.
        assertPreset(R.id.t_bore, "81.00");
        assertPreset(R.id.t_deckheight, "203.25");
    }

    @Test
    public void drawerRowSwitchesTheSeries() {
        // Index 1 is the D-Series row, by the order checked in the first test.
        shadowOf(activity.mDrawerList).performItemClick(1);
        // The drawer closes with an animation, and isDrawerVisible stays true until the slide
        // ends, which is why the frames run before both drawer checks.
        Launch.frames(activity);

        assertEquals("D-Series CR Calculator", text(R.id.title));
        assertEquals(Arrays.asList(activity.getResources().getStringArray(R.array.dpiston)), items(R.id.d_piston));
        assertPreset(R.id.t_bore, "75.00");
        assertPreset(R.id.t_deckheight, "207.00");
        DrawerLayout drawer = activity.mDrawerLayout;
        assertFalse(drawer.isDrawerOpen(activity.mDrawerList) || drawer.isDrawerVisible(activity.mDrawerList));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.calculator).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.results).getVisibility());
    }

    @Test
    public void presetsFillAndLockTheirFieldsAndOtherUnlocksThem() {
        // pick asserts each label exists first, so a renamed spinner item fails with that label as
        // the message.
        pick(R.id.d_block, "B20B/Z");
        assertPreset(R.id.t_bore, "84.00");
        assertPreset(R.id.t_deckheight, "211.84");
        pick(R.id.d_crank, "B17A");
        assertPreset(R.id.t_stroke, "81.40");
        pick(R.id.d_head, "B18C1");
        assertPreset(R.id.t_ccv, "41.60");
        pick(R.id.d_piston, "P73\u201300 (JDM B18C5)");
        assertPreset(R.id.t_dome, "5.96");
        assertPreset(R.id.t_compheight, "30.23");
        pick(R.id.d_rod, "B16B");
        assertPreset(R.id.t_rodlength, "142.30");
        pick(R.id.d_gasket, "1-layer");
        assertPreset(R.id.t_gasketthickness, "0.00966666");

        for (int spinner : new int[]{R.id.d_block, R.id.d_crank, R.id.d_head, R.id.d_piston, R.id.d_rod, R.id.d_gasket}) {
            // Picking Other re-enables each field but does not clear it; kept repeats the preset
            // values above.
            pick(spinner, "Other");
        }
        int[] fields = {R.id.t_bore, R.id.t_deckheight, R.id.t_stroke, R.id.t_ccv, R.id.t_dome, R.id.t_compheight,
                R.id.t_rodlength, R.id.t_gasketthickness};
        String[] kept = {"84.00", "211.84", "81.40", "41.60", "5.96", "30.23", "142.30", "0.00966666"};
        for (int i = 0; i < fields.length; i++) {
            assertTrue(activity.findViewById(fields[i]).isEnabled());
            assertEquals(kept[i], text(fields[i]));
        }
    }

    @Test
    public void everyListenerLabelStandsInASeriesArray() throws Exception {
        List<String> items = new ArrayList<>();
        // Prefix plus part forms names such as bblock. A missing array gives id 0, and
        // getStringArray(0) throws Resources.NotFoundException, failing the test.
        for (String series : new String[]{"b", "d", "h", "k"}) {
            for (String part : new String[]{"block", "crank", "head", "piston", "rod", "gasket"}) {
                int id = activity.getResources().getIdentifier(series + part, "array", activity.getPackageName());
                items.addAll(Arrays.asList(activity.getResources().getStringArray(id)));
            }
        }
        // The path is relative to the working directory, so the test must run from the module
        // root.
        String source = new String(Files.readAllBytes(
                Paths.get("src/main/java/com/pellefen/hondacompcalc/HondaCompCalc.java")), StandardCharsets.UTF_8);
        // The lazy group captures every string literal passed to equals in the Activity source.
        Matcher label = Pattern.compile("\\.equals\\(\"(.*?)\"\\)").matcher(source);
        int labels = 0;
        while (label.find()) {
            String name = label.group(1).replace("\\u2013", "\u2013");
            assertTrue(name, items.contains(name));
            labels++;
        }
        // An exact count, so adding or removing a label comparison in the Activity means updating
        // 113.
        assertEquals(113, labels);
    }

    @Test
    public void calculateShowsTheSevenResults() {
        // A 0.5 bore difference widens the gasket bore to 81.5 mm, the 40.75 radius below. The
        // 0.005 in milling leaves the 0.0167 in deck clearance, which with the 0.026 in gasket
        // gives 0.0427 in.
        typeFreeFields("0.5", "0.005", "8000", "2000", "7.35");
        activity.findViewById(R.id.b_calculate).performClick();

        assertEquals(View.GONE, activity.findViewById(R.id.calculator).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.results).getVisibility());
        // B16A presets: bore 81, stroke 77.4, deck 203.25, chamber 42.7 cc, dome 6.01 cc, compression
        // height 30, rod 134, gasket 0.026 in. Deck clearance (203.25 - 38.7 - 134 - 30) mm = 0.0217 in,
        // less 0.005 in milling = 0.0167 in. Four cylinders: swept pi * 40.5^2 * 77.4 * 4 = 1595.37 cc;
        // clearance 170.8 + gasket pi * 40.75^2 * (0.0427 in * 25.4) * 4 = 22.61 - dome 24.04 = 169.37 cc;
        // static CR (1595.37 + 169.37) / 169.37 = 10.42; minus 0.2 per 1000 ft = 10.02, times
        // (1 + 7.35 / 14.7) = 15.03. Rod/stroke 134 / 77.4 = 1.73; 77.4 * 0.166 * 8000 / 60 = 1713;
        // 8000^2 * (77.4 / 25.4) / 2189 * (1 + 1 / (2 * 1.7313)) = 114823.
        assertEquals("10.42:1", text(R.id.r_staticcompratio));
        assertEquals("15.03:1", text(R.id.r_effectivecompratio));
        assertEquals("1595.37 cc", text(R.id.r_displacement));
        assertEquals("1.73:1", text(R.id.r_rodstrokeratio));
        // 0.0167 in is shown to three decimals.
        assertEquals("0.017 in", text(R.id.r_pistontideckheight));
        assertEquals("1713 fps", text(R.id.r_meanpistonspeed));
        // Acceleration is rounded to a whole number with the unit fps2.
        assertEquals("114823 fps2", text(R.id.r_maxpistonacceleration));
    }

    @Test
    public void invalidInputShowsTheToastAndComputesNothing() {
        typeFreeFields("0", "0", "8000.5", "0", "0");
        activity.findViewById(R.id.b_calculate).performClick();

        assertEquals(activity.getString(R.string.invalid), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.calculator).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.results).getVisibility());
        // Nothing was written to the result fields.
        assertEquals("", text(R.id.r_staticcompratio));

        ((EditText) activity.findViewById(R.id.t_maxrpm)).setText("8000");
        // Only max rpm changed, so the fractional 8000.5 alone caused the rejection; zeros in the
        // other four fields are accepted.
        activity.findViewById(R.id.b_calculate).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.results).getVisibility());
        assertFalse(text(R.id.r_staticcompratio).isEmpty());
    }

    @Test
    public void okReturnsToTheCalculator() {
        typeFreeFields("0", "0", "8000", "0", "0");
        activity.findViewById(R.id.b_calculate).performClick();
        // b_ok sits on the results panel shown by the Calculate click above.
        activity.findViewById(R.id.b_ok).performClick();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.calculator).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.results).getVisibility());
    }

    /**
     * Parallel arrays: values[i] goes into fields[i], in the order borediff, milling, maxrpm,
     * elevation, boost.
     */
    private void typeFreeFields(String borediff, String milling, String maxrpm, String elevation, String boost) {
        int[] fields = {R.id.t_borediff, R.id.t_milling, R.id.t_maxrpm, R.id.t_elevation, R.id.t_boost};
        String[] values = {borediff, milling, maxrpm, elevation, boost};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) activity.findViewById(fields[i])).setText(values[i]);
        }
    }

    /**
     * Selection works by index into the displayed labels. The selection callback arrives through
     * the main looper, so frames runs it before the caller reads the fields.
     */
    private void pick(int spinner, String label) {
        List<String> items = items(spinner);
        assertTrue(label, items.contains(label));
        ((Spinner) activity.findViewById(spinner)).setSelection(items.indexOf(label));
        Launch.frames(activity);
    }

    /**
     * Labels come from the adapter's items through toString, matching the strings the spinner
     * shows.
     */
    private List<String> items(int spinner) {
        Spinner view = activity.findViewById(spinner);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < view.getCount(); i++) {
            items.add(view.getItemAtPosition(i).toString());
        }
        return items;
    }

    /**
     * A preset both fills its field and disables it, so both are checked.
     */
    private void assertPreset(int field, String value) {
        assertEquals(value, text(field));
        assertFalse(activity.findViewById(field).isEnabled());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
