/*
 * Runs an engine compression-ratio calculator screen. Six spinners pick a block, crank, head,
 * piston, rod and head gasket. Each pick either fills and locks the matching text fields with
 * preset measurements or, for "Other", unlocks them for typed input. A side drawer switches
 * between four engine series by swapping the string arrays behind all six spinners and then
 * calling onResume, which reattaches the spinner listeners, rebuilds the drawer and reloads the
 * banner ad. Pressing calculate parses thirteen fields, runs them through a Calculations instance
 * in a fixed order, and writes the formatted results into a second panel that shares the screen
 * with the input panel.
 */
package com.pellefen.hondacompcalc;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.legacy.app.ActionBarDrawerToggle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;

/**
 * Keeps the whole screen's state in fields: views found once in onCreate, adapters replaced per
 * series, the last parsed input values, and an error flag that Calculate sets and clears.
 * Listeners are attached in onResume rather than onCreate, which is why selectItem calls onResume
 * after swapping adapters.
 */
public class HondaCompCalc extends Activity {

    private FirebaseAnalytics mFirebaseAnalytics;
    private AdView mAdView;

    /**
     * Drawer labels; their order fixes the positions 0 to 3 that selectItem switches on (B, D,
     * F/H, K), so reordering them without reordering the switch cases opens the wrong series.
     */
    String[] mMenu;
    DrawerLayout mDrawerLayout;
    ListView mDrawerList;

    /**
     * Icon ids handed to the drawer adapter alongside mMenu; both arrays hold four entries in the
     * same series order, so index i of one belongs with index i of the other.
     */
    Integer[] drawableIds;

    /**
     * Cached in onCreate before anything else reads it; selectItem loads every series' string
     * arrays through it.
     */
    Resources res;
    /**
     * Replaced with new adapters each time a series is picked. Each wraps one string array, and
     * the onResume listeners compare the selected item's text against hard-coded labels, so the
     * array entries and those labels must match exactly.
     */
    ArrayAdapter ablock, acrank, ahead, apiston, arod, agasket;
    /**
     * Two panels on one screen; every code path that makes one visible sets the other to GONE.
     */
    ScrollView calculator, results;
    EditText et_bore, et_stroke, et_deckheight;
    EditText et_ccv, et_dome, et_compheight;
    EditText et_rodlength;
    EditText et_gasketthickness, et_borediff, et_milling;
    EditText et_maxrpm, et_elevation, et_boost;
    Spinner s_block, s_crank, s_head, s_piston, s_rod, s_gasket;
    Button calculate;

    /**
     * Filled by Calculate with Float.parseFloat, so each value has float precision before it is
     * widened to double. When parsing stops part-way, fields before the failing one hold new
     * values and the rest keep the values from the previous press.
     */
    double bore, deckheight;
    double stroke;
    double ccv, compheight, dome;
    double rodlength, gasketthickness, borediff, milling;
    double elevation, boost;
    /**
     * Parsed with Integer.parseInt, so a decimal entry such as 7000.0 fails the whole calculation,
     * while 7000 passes.
     */
    int maxrpm;

    /**
     * Set to true by Calculate when any field fails to parse and reset in the same call's error
     * branch, so each press starts with it false.
     */
    boolean error = false;

    TextView title;

    /**
     * Wires the screen: loads a banner ad, rebuilds the drawer, and attaches one listener to each
     * spinner and to the calculate button. The lifecycle runs it after onCreate, and selectItem
     * also calls it directly after changing adapters. Each set...Listener call replaces the
     * earlier listener, so repeated runs leave one handler per view.
     */
    @Override
    protected void onResume() {
        super.onResume();

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Needs mDrawerLayout and mDrawerList, which onCreate finds before this can run.
        SetLeftMenu();
        // Block picks set bore and deck height together. Matching is by exact item text, so an
        // array entry that matches no branch leaves both fields untouched and in whatever enabled
        // state they already had.
        s_block.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Other only unlocks the fields and keeps the last preset text in them. Choosing
                // Other after B20B/Z therefore starts the user from 84.00 and 211.84.
                if (parent.getItemAtPosition(position).toString().equals("Other")) {
                    et_bore.setEnabled(true);
                    et_deckheight.setEnabled(true);
                } else if (parent.getItemAtPosition(position).toString().equals("B16A-B17A")) {
                    // Preset branches disable the field and then fill it, so the value that
                    // reaches Calculate is the one for the picked part, not a typed edit.
                    et_bore.setEnabled(false);
                    et_deckheight.setEnabled(false);
                    et_bore.setText("81.00");
                    et_deckheight.setText("203.25");
                } else if (parent.getItemAtPosition(position).toString().equals("B20B/Z")) {
                    et_bore.setEnabled(false);
                    et_deckheight.setEnabled(false);
                    et_bore.setText("84.00");
                    et_deckheight.setText("211.84");
                } else if (parent.getItemAtPosition(position).toString().equals("B18A/B")) {
                    et_bore.setEnabled(false);
                    et_deckheight.setEnabled(false);
                    et_bore.setText("81.00");
                    et_deckheight.setText("211.84");
                } else if (parent.getItemAtPosition(position).toString().equals("B18C-B16B")) {
                    et_bore.setEnabled(false);
                    et_deckheight.setEnabled(false);
                    et_bore.setText("81.00");
                    et_deckheight.setText("212.39");
                } else if (parent.getItemAtPosition(position).toString().equals("D15")) {
                    et_bore.setEnabled(false);
                    et_deckheight.setEnabled(false);
                    et_bore.setText("75.00");
                    et_deckheight.setText("207.00");
                } else if (parent.getItemAtPosition(position).toString().equals("D16-D17")) {
                    et_bore.setEnabled(false);
                    et_deckheight.setEnabled(false);
                    et_bore.setText("75.00");
                    et_deckheight.setText("212.00");
                } else if (parent.getItemAtPosition(position).toString().equals("H22-H23")) {
                    et_bore.setEnabled(false);
                    et_deckheight.setEnabled(false);
                    et_bore.setText("87.00");
                    et_deckheight.setText("219.50");
                } else if (parent.getItemAtPosition(position).toString().equals("F22")) {
                    et_bore.setEnabled(false);
                    et_deckheight.setEnabled(false);
                    et_bore.setText("85.00");
                    et_deckheight.setText("219.50");
                } else if (parent.getItemAtPosition(position).toString().equals("F23")) {
                    et_bore.setEnabled(false);
                    et_deckheight.setEnabled(false);
                    et_bore.setText("86.00");
                    et_deckheight.setText("219.50");
                } else if (parent.getItemAtPosition(position).toString().equals("F20B")) {
                    et_bore.setEnabled(false);
                    et_deckheight.setEnabled(false);
                    et_bore.setText("85.00");
                    et_deckheight.setText("219.50");
                } else if (parent.getItemAtPosition(position).toString().equals("K20")) {
                    et_bore.setEnabled(false);
                    et_deckheight.setEnabled(false);
                    et_bore.setText("86.00");
                    et_deckheight.setText("212.00");
                } else if (parent.getItemAtPosition(position).toString().equals("K24")) {
                    et_bore.setEnabled(false);
                    et_deckheight.setEnabled(false);
                    et_bore.setText("87.00");
                    et_deckheight.setText("231.70");
                }
            }

            // Left empty: with nothing selected, the fields keep their current text and enabled
            // state.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Crank picks set only the stroke. Calculate passes the stroke to the piston-to-deck,
        // rod/stroke ratio, piston speed, acceleration and swept volume calls.
        s_crank.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                if (parent.getItemAtPosition(position).toString().equals("Other")) {
                    et_stroke.setEnabled(true);
                } else if (parent.getItemAtPosition(position).toString().equals("B16A/B")) {
                    et_stroke.setEnabled(false);
                    et_stroke.setText("77.40");
                } else if (parent.getItemAtPosition(position).toString().equals("B18A/B-B20B/Z")) {
                    et_stroke.setEnabled(false);
                    et_stroke.setText("89.00");
                } else if (parent.getItemAtPosition(position).toString().equals("B17A")) {
                    et_stroke.setEnabled(false);
                    et_stroke.setText("81.40");
                } else if (parent.getItemAtPosition(position).toString().equals("B18C")) {
                    et_stroke.setEnabled(false);
                    et_stroke.setText("87.20");
                } else if (parent.getItemAtPosition(position).toString().equals("D15")) {
                    et_stroke.setEnabled(false);
                    et_stroke.setText("84.50");
                } else if (parent.getItemAtPosition(position).toString().equals("D16")) {
                    et_stroke.setEnabled(false);
                    et_stroke.setText("90.00");
                } else if (parent.getItemAtPosition(position).toString().equals("D17")) {
                    et_stroke.setEnabled(false);
                    et_stroke.setText("94.40");
                } else if (parent.getItemAtPosition(position).toString().equals("H22")) {
                    et_stroke.setEnabled(false);
                    et_stroke.setText("90.70");
                } else if (parent.getItemAtPosition(position).toString().equals("H23-F22")) {
                    et_stroke.setEnabled(false);
                    et_stroke.setText("95.00");
                } else if (parent.getItemAtPosition(position).toString().equals("F23")) {
                    et_stroke.setEnabled(false);
                    et_stroke.setText("97.00");
                } else if (parent.getItemAtPosition(position).toString().equals("F20B")) {
                    et_stroke.setEnabled(false);
                    et_stroke.setText("88.00");
                } else if (parent.getItemAtPosition(position).toString().equals("K20")) {
                    et_stroke.setEnabled(false);
                    et_stroke.setText("86.00");
                } else if (parent.getItemAtPosition(position).toString().equals("K24")) {
                    et_stroke.setEnabled(false);
                    et_stroke.setText("99.00");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Head picks set the combustion chamber volume. Several labels give the same number: every
        // K20 and K24 head here gives 50.50, and both H22-H23A and F20B give 53.80. Adding a head
        // needs its own branch even when its value repeats one already listed.
        s_head.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                if (parent.getItemAtPosition(position).toString().equals("Other")) {
                    et_ccv.setEnabled(true);
                } else if (parent.getItemAtPosition(position).toString().equals("B16A/B-B17A-B18C5")) {
                    et_ccv.setEnabled(false);
                    et_ccv.setText("42.70");
                } else if (parent.getItemAtPosition(position).toString().equals("B18A/B-B20B/Z")) {
                    et_ccv.setEnabled(false);
                    et_ccv.setText("45.00");
                } else if (parent.getItemAtPosition(position).toString().equals("B18C1")) {
                    et_ccv.setEnabled(false);
                    et_ccv.setText("41.60");
                } else if (parent.getItemAtPosition(position).toString().equals("D15B7-D16A6")) {
                    et_ccv.setEnabled(false);
                    et_ccv.setText("38.00");
                } else if (parent.getItemAtPosition(position).toString().equals("D16Z6/Y7-D15B")) {
                    et_ccv.setEnabled(false);
                    et_ccv.setText("34.60");
                } else if (parent.getItemAtPosition(position).toString().equals("D16Y8")) {
                    et_ccv.setEnabled(false);
                    et_ccv.setText("32.80");
                } else if (parent.getItemAtPosition(position).toString().equals("ZC")) {
                    et_ccv.setEnabled(false);
                    et_ccv.setText("43.80");
                } else if (parent.getItemAtPosition(position).toString().equals("D17A2")) {
                    et_ccv.setEnabled(false);
                    et_ccv.setText("35.80");
                } else if (parent.getItemAtPosition(position).toString().equals("D15Z1")) {
                    et_ccv.setEnabled(false);
                    et_ccv.setText("25.30");
                } else if (parent.getItemAtPosition(position).toString().equals("H22-H23A")) {
                    et_ccv.setEnabled(false);
                    et_ccv.setText("53.80");
                } else if (parent.getItemAtPosition(position).toString().equals("H23-F22-F23")) {
                    et_ccv.setEnabled(false);
                    et_ccv.setText("50.00");
                } else if (parent.getItemAtPosition(position).toString().equals("F20B")) {
                    et_ccv.setEnabled(false);
                    et_ccv.setText("53.80");
                } else if (parent.getItemAtPosition(position).toString().equals("K20A1")) {
                    et_ccv.setEnabled(false);
                    et_ccv.setText("50.50");
                } else if (parent.getItemAtPosition(position).toString().equals("K20A2")) {
                    et_ccv.setEnabled(false);
                    et_ccv.setText("50.50");
                } else if (parent.getItemAtPosition(position).toString().equals("K20A3")) {
                    et_ccv.setEnabled(false);
                    et_ccv.setText("50.50");
                } else if (parent.getItemAtPosition(position).toString().equals("K24A1")) {
                    et_ccv.setEnabled(false);
                    et_ccv.setText("50.50");
                } else if (parent.getItemAtPosition(position).toString().equals("K24A2")) {
                    et_ccv.setEnabled(false);
                    et_ccv.setText("50.50");
                } else if (parent.getItemAtPosition(position).toString().equals("K24A3")) {
                    et_ccv.setEnabled(false);
                    et_ccv.setText("50.50");
                } else if (parent.getItemAtPosition(position).toString().equals("K24A4")) {
                    et_ccv.setEnabled(false);
                    et_ccv.setText("50.50");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Piston picks set two fields at once, dome and compression height. Dome values can be
        // negative or 0.00, and Calculate passes the parsed value to getPistonDomeDisplacement
        // with its sign unchanged.
        s_piston.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                if (parent.getItemAtPosition(position).toString().equals("Other")) {
                    et_dome.setEnabled(true);
                    et_compheight.setEnabled(true);
                } else if (parent.getItemAtPosition(position).toString().equals("PR3 (USDM B16A)")) {
                    et_dome.setEnabled(false);
                    et_dome.setText("6.01");
                    et_compheight.setEnabled(false);
                    et_compheight.setText("30.00");
                } else if (parent.getItemAtPosition(position).toString().equals("P30 (JDM B16A)")) {
                    et_dome.setEnabled(false);
                    et_dome.setText("6.93");
                    et_compheight.setEnabled(false);
                    et_compheight.setText("30.00");
                } else if (parent.getItemAtPosition(position).toString().equals("P61 (B17A)")) {
                    et_dome.setEnabled(false);
                    et_dome.setText("0.00");
                    et_compheight.setEnabled(false);
                    et_compheight.setText("30.00");
                } else if (parent.getItemAtPosition(position).toString().equals("PR4 (B18A/B)")) {
                    et_dome.setEnabled(false);
                    et_dome.setText("-3.20");
                    et_compheight.setEnabled(false);
                    et_compheight.setText("30.00");
                } else if (parent.getItemAtPosition(position).toString().equals("P72-A0 (USDM B18C1)")) {
                    et_dome.setEnabled(false);
                    et_dome.setText("-0.60");
                    et_compheight.setEnabled(false);
                    et_compheight.setText("30.05");
                } else if (parent.getItemAtPosition(position).toString().equals("P72\u201300 (JDM B18C1)")) {
                    et_dome.setEnabled(false);
                    et_dome.setText("2.52");
                    et_compheight.setEnabled(false);
                    et_compheight.setText("30.05");
                } else if (parent.getItemAtPosition(position).toString().equals("P73-A0 (USDM B18C5)")) {
                    et_dome.setEnabled(false);
                    et_dome.setText("3.64");
                    et_compheight.setEnabled(false);
                    et_compheight.setText("30.23");
                } else if (parent.getItemAtPosition(position).toString().equals("P73\u201300 (JDM B18C5)")) {
                    et_dome.setEnabled(false);
                    et_dome.setText("5.96");
                    et_compheight.setEnabled(false);
                    et_compheight.setText("30.23");
                } else if (parent.getItemAtPosition(position).toString().equals("P3F (B20B)")) {
                    et_dome.setEnabled(false);
                    et_dome.setText("-9.92");
                    et_compheight.setEnabled(false);
                    et_compheight.setText("29.59");
                } else if (parent.getItemAtPosition(position).toString().equals("PHK (B20Z)")) {
                    et_dome.setEnabled(false);
                    et_dome.setText("-4.04");
                    et_compheight.setEnabled(false);
                    et_compheight.setText("29.59");
                } else if (parent.getItemAtPosition(position).toString().equals("PCT (JDM B16B)")) {
                    et_dome.setEnabled(false);
                    et_dome.setText("8.63");
                    et_compheight.setEnabled(false);
                    et_compheight.setText("30.73");
                } else if (parent.getItemAtPosition(position).toString().equals("PM3 (US D15B7)")) {
                    et_dome.setEnabled(false);
                    et_dome.setText("-1.50");
                    et_compheight.setEnabled(false);
                    et_compheight.setText("30.70");
                } else if (parent.getItemAtPosition(position).toString().equals("P07\u2013010 (US D15Z1)")) {
                    et_dome.setEnabled(false);
                    et_dome.setText("-16.10");
                    et_compheight.setEnabled(false);
                    et_compheight.setText("27.75");
                } else if (parent.getItemAtPosition(position).toString().equals("PM6 (US D16A6)")) {
                    et_dome.setEnabled(false);
                    et_dome.setText("-3.40");
                    et_compheight.setEnabled(false);
                    et_compheight.setText("29.50");
                } else if (parent.getItemAtPosition(position).toString().equals("P2E-000 (US D16Y7)")) {
                    et_dome.setEnabled(false);
                    et_dome.setText("-7.40");
                    et_compheight.setEnabled(false);
                    et_compheight.setText("30.00");
                } else if (parent.getItemAtPosition(position).toString().equals("P28-A01 (US D16Z6)")) {
                    et_dome.setEnabled(false);
                    et_dome.setText("-10.10");
                    et_compheight.setEnabled(false);
                    et_compheight.setText("30.00");
                } else if (parent.getItemAtPosition(position).toString().equals("P2M-00 (US D16Y5)")) {
                    et_dome.setEnabled(false);
                    et_dome.setText("-7.30");
                    et_compheight.setEnabled(false);
                    et_compheight.setText("29.50");
                } else if (parent.getItemAtPosition(position).toString().equals("P2P (US D16Y8)")) {
                    et_dome.setEnabled(false);
                    et_dome.setText("-6.20");
                    et_compheight.setEnabled(false);
                    et_compheight.setText("29.30");
                } else if (parent.getItemAtPosition(position).toString().equals("PDN\u2013A00 (US 98\u201300 GX)")) {
                    et_dome.setEnabled(false);
                    et_dome.setText("4.63");
                    et_compheight.setEnabled(false);
                    et_compheight.setText("29.50");
                } else if (parent.getItemAtPosition(position).toString().equals("P29 / PM7 (ZC)")) {
                    et_dome.setEnabled(false);
                    et_dome.setText("7.20");
                    et_compheight.setEnabled(false);
                    et_compheight.setText("29.00");
                } else if (parent.getItemAtPosition(position).toString().equals("PMS\u2013A00 (US 01\u201303 GX)")) {
                    et_dome.setEnabled(false);
                    et_dome.setText("4.00");
                    et_compheight.setEnabled(false);
                    et_compheight.setText("27.00");
                } else if (parent.getItemAtPosition(position).toString().equals("PG6 (US 86\u201387 D16A1)")) {
                    et_dome.setEnabled(false);
                    et_dome.setText("1.50");
                    et_compheight.setEnabled(false);
                    et_compheight.setText("30.00");
                } else if (parent.getItemAtPosition(position).toString().equals("PLR-A0 (US D17A2)")) {
                    et_dome.setEnabled(false);
                    et_dome.setText("-6.20");
                    et_compheight.setEnabled(false);
                    et_compheight.setText("27.00");
                } else if (parent.getItemAtPosition(position).toString().equals("P08\u2013010 (JDM 91\u201399 VTi)")) {
                    et_dome.setEnabled(false);
                    et_dome.setText("-4.50");
                    et_compheight.setEnabled(false);
                    et_compheight.setText("27.40");
                } else if (parent.getItemAtPosition(position).toString().equals("Vitara")) {
                    et_dome.setEnabled(false);
                    et_dome.setText("-15.00");
                    et_compheight.setEnabled(false);
                    et_compheight.setText("28.30");
                } else if (parent.getItemAtPosition(position).toString().equals("H22A4 (USDM H22)")) {
                    et_dome.setEnabled(false);
                    et_dome.setText("-2.00");
                    et_compheight.setEnabled(false);
                    et_compheight.setText("31.00");
                } else if (parent.getItemAtPosition(position).toString().equals("H22A (JDM H22)")) {
                    et_dome.setEnabled(false);
                    et_dome.setText("1.70");
                    et_compheight.setEnabled(false);
                    et_compheight.setText("31.00");
                } else if (parent.getItemAtPosition(position).toString().equals("H22-S (H22 Type S)")) {
                    et_dome.setEnabled(false);
                    et_dome.setText("3.90");
                    et_compheight.setEnabled(false);
                    et_compheight.setText("31.00");
                } else if (parent.getItemAtPosition(position).toString().equals("H23A1 (USDM H23)")) {
                    et_dome.setEnabled(false);
                    et_dome.setText("-10.50");
                    et_compheight.setEnabled(false);
                    et_compheight.setText("30.55");
                } else if (parent.getItemAtPosition(position).toString().equals("H23A (USDM H23)")) {
                    et_dome.setEnabled(false);
                    et_dome.setText("0.00");
                    et_compheight.setEnabled(false);
                    et_compheight.setText("30.55");
                } else if (parent.getItemAtPosition(position).toString().equals("F22A1/A4/A6/B1/B2")) {
                    et_dome.setEnabled(false);
                    et_dome.setText("-15.60");
                    et_compheight.setEnabled(false);
                    et_compheight.setText("30.55");
                } else if (parent.getItemAtPosition(position).toString().equals("F23A1")) {
                    et_dome.setEnabled(false);
                    et_dome.setText("-14.00");
                    et_compheight.setEnabled(false);
                    et_compheight.setText("30.00");
                } else if (parent.getItemAtPosition(position).toString().equals("F20B")) {
                    et_dome.setEnabled(false);
                    et_dome.setText("4.70");
                    et_compheight.setEnabled(false);
                    et_compheight.setText("31.00");
                } else if (parent.getItemAtPosition(position).toString().equals("K20A1 (SiR)")) {
                    et_dome.setEnabled(false);
                    et_dome.setText("4.25");
                    et_compheight.setEnabled(false);
                    et_compheight.setText("30.00");
                } else if (parent.getItemAtPosition(position).toString().equals("K20A2 (RSX-S)")) {
                    et_dome.setEnabled(false);
                    et_dome.setText("4.25");
                    et_compheight.setEnabled(false);
                    et_compheight.setText("30.00");
                } else if (parent.getItemAtPosition(position).toString().equals("K20A3 (RSX)")) {
                    et_dome.setEnabled(false);
                    et_dome.setText("-2.50");
                    et_compheight.setEnabled(false);
                    et_compheight.setText("30.00");

                } else if (parent.getItemAtPosition(position).toString().equals("K24A1 (CRV)")) {
                    et_dome.setEnabled(false);
                    et_dome.setText("0.00");
                    et_compheight.setEnabled(false);
                    et_compheight.setText("30.00");
                } else if (parent.getItemAtPosition(position).toString().equals("K24A2 (TSX)")) {
                    et_dome.setEnabled(false);
                    et_dome.setText("0.00");
                    et_compheight.setEnabled(false);
                    et_compheight.setText("30.00");
                } else if (parent.getItemAtPosition(position).toString().equals("K24A3 (Element)")) {
                    et_dome.setEnabled(false);
                    et_dome.setText("0.00");
                    et_compheight.setEnabled(false);
                    et_compheight.setText("30.00");
                } else if (parent.getItemAtPosition(position).toString().equals("K24A4 (Accord)")) {
                    et_dome.setEnabled(false);
                    et_dome.setText("0.00");
                    et_compheight.setEnabled(false);
                    et_compheight.setText("30.00");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Rod picks set the rod length, which Calculate uses for both the piston-to-deck height
        // and the rod/stroke ratio.
        s_rod.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                if (parent.getItemAtPosition(position).toString().equals("Other")) {
                    et_rodlength.setEnabled(true);
                } else if (parent.getItemAtPosition(position).toString().equals("B16A")) {
                    et_rodlength.setEnabled(false);
                    et_rodlength.setText("134.00");
                } else if (parent.getItemAtPosition(position).toString().equals("B17A")) {
                    et_rodlength.setEnabled(false);
                    et_rodlength.setText("132.00");
                } else if (parent.getItemAtPosition(position).toString().equals("B18A/B-B20B/Z")) {
                    et_rodlength.setEnabled(false);
                    et_rodlength.setText("137.00");
                } else if (parent.getItemAtPosition(position).toString().equals("B18C1/C5")) {
                    et_rodlength.setEnabled(false);
                    et_rodlength.setText("137.90");
                } else if (parent.getItemAtPosition(position).toString().equals("B16B")) {
                    et_rodlength.setEnabled(false);
                    et_rodlength.setText("142.30");
                } else if (parent.getItemAtPosition(position).toString().equals("D16-D17-D15Z1/B")) {
                    et_rodlength.setEnabled(false);
                    et_rodlength.setText("137.00");
                } else if (parent.getItemAtPosition(position).toString().equals("D15B1/B2/B8/B7")) {
                    et_rodlength.setEnabled(false);
                    et_rodlength.setText("134.00");
                } else if (parent.getItemAtPosition(position).toString().equals("H22")) {
                    et_rodlength.setEnabled(false);
                    et_rodlength.setText("143.00");
                } else if (parent.getItemAtPosition(position).toString().equals("H23")) {
                    et_rodlength.setEnabled(false);
                    et_rodlength.setText("141.50");
                } else if (parent.getItemAtPosition(position).toString().equals("F22")) {
                    et_rodlength.setEnabled(false);
                    et_rodlength.setText("141.50");
                } else if (parent.getItemAtPosition(position).toString().equals("F23")) {
                    et_rodlength.setEnabled(false);
                    et_rodlength.setText("141.00");
                } else if (parent.getItemAtPosition(position).toString().equals("F20B")) {
                    et_rodlength.setEnabled(false);
                    et_rodlength.setText("145.00");
                } else if (parent.getItemAtPosition(position).toString().equals("K20")) {
                    et_rodlength.setEnabled(false);
                    et_rodlength.setText("139.00");
                } else if (parent.getItemAtPosition(position).toString().equals("K24")) {
                    et_rodlength.setEnabled(false);
                    et_rodlength.setText("152.00");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Gasket picks set the thickness that Calculate uses for the gasket volume. The 2-layer
        // value is twice the 1-layer value to the last digit: 2 x 0.00966666 = 0.01933332.
        s_gasket.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                if (parent.getItemAtPosition(position).toString().equals("Other")) {
                    et_gasketthickness.setEnabled(true);
                } else if (parent.getItemAtPosition(position).toString().equals("OEM 3-layer")) {
                    et_gasketthickness.setEnabled(false);
                    et_gasketthickness.setText("0.026");
                } else if (parent.getItemAtPosition(position).toString().equals("1-layer")) {
                    et_gasketthickness.setEnabled(false);
                    et_gasketthickness.setText("0.00966666");
                } else if (parent.getItemAtPosition(position).toString().equals("2-layer")) {
                    et_gasketthickness.setEnabled(false);
                    et_gasketthickness.setText("0.01933333");
                } else if (parent.getItemAtPosition(position).toString().equals("D15B7-D16A6")) {
                    et_gasketthickness.setEnabled(false);
                    et_gasketthickness.setText("0.048");
                } else if (parent.getItemAtPosition(position).toString().equals("D16Y8-D16Z6")) {
                    et_gasketthickness.setEnabled(false);
                    et_gasketthickness.setText("0.037");
                } else if (parent.getItemAtPosition(position).toString().equals("D16Y8 2-layer")) {
                    et_gasketthickness.setEnabled(false);
                    et_gasketthickness.setText("0.025");
                } else if (parent.getItemAtPosition(position).toString().equals("D17A2")) {
                    et_gasketthickness.setEnabled(false);
                    et_gasketthickness.setText("0.026");
                } else if (parent.getItemAtPosition(position).toString().equals("K20")) {
                    et_gasketthickness.setEnabled(false);
                    et_gasketthickness.setText("0.025");
                } else if (parent.getItemAtPosition(position).toString().equals("K24")) {
                    et_gasketthickness.setEnabled(false);
                    et_gasketthickness.setText("0.025");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The button only delegates; all parsing, computing and panel switching happen in
        // Calculate.
        calculate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Calculate();
            }
        });
    }


    /**
     * Builds the screen for the B series by default: it inflates the layout, finds every view and
     * gives the spinners the B string arrays. Listeners are left for onResume, which the lifecycle
     * runs next, so no spinner reacts before then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Keeps the soft keyboard hidden when the window gains focus, so the spinners and preset
        // fields are visible first.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        res = getResources();

        // All four series share this one layout; only the adapters and the title change between
        // them.
        setContentView(R.layout.dseries);

        title = findViewById(R.id.title);
        title.setText("B-Series CR Calculator");

        mDrawerLayout = findViewById(R.id.drawer_layout);
        mDrawerList = findViewById(R.id.left_drawer);
        // The drawer starts open, so the series choice is the first thing shown.
        mDrawerLayout.openDrawer(mDrawerList);

        // The adapters are built before the spinners are looked up and are attached at the end of
        // this method, once every view has been found.
        ablock = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, res.getStringArray(R.array.bblock));
        acrank = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, res.getStringArray(R.array.bcrank));
        ahead = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, res.getStringArray(R.array.bhead));
        apiston = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, res.getStringArray(R.array.bpiston));
        arod = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, res.getStringArray(R.array.brod));
        agasket = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, res.getStringArray(R.array.bgasket));

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        SetLeftMenu();

        // Needed by selectItem and Calculate, which switch between these two panels.
        calculator = findViewById(R.id.calculator);
        results = findViewById(R.id.results);

        //spinners
        s_block = findViewById(R.id.d_block);
        s_crank = findViewById(R.id.d_crank);
        s_head = findViewById(R.id.d_head);
        s_piston = findViewById(R.id.d_piston);
        s_rod = findViewById(R.id.d_rod);
        s_gasket = findViewById(R.id.d_gasket);

        //edittexts
        et_bore = findViewById(R.id.t_bore);
        et_stroke = findViewById(R.id.t_stroke);
        et_deckheight = findViewById(R.id.t_deckheight);
        et_ccv = findViewById(R.id.t_ccv);
        et_dome = findViewById(R.id.t_dome);
        et_compheight = findViewById(R.id.t_compheight);
        et_rodlength = findViewById(R.id.t_rodlength);
        et_gasketthickness = findViewById(R.id.t_gasketthickness);
        et_borediff = findViewById(R.id.t_borediff);
        et_milling = findViewById(R.id.t_milling);
        et_maxrpm = findViewById(R.id.t_maxrpm);
        et_elevation = findViewById(R.id.t_elevation);
        et_boost = findViewById(R.id.t_boost);

        calculate = findViewById(R.id.b_calculate);

        // Attaching the adapters here gives each spinner its B-series list before onResume adds
        // the listeners that read the selected text.
        s_block.setAdapter(ablock);
        s_crank.setAdapter(acrank);
        s_head.setAdapter(ahead);
        s_piston.setAdapter(apiston);
        s_rod.setAdapter(arod);
        s_gasket.setAdapter(agasket);

    }

    /**
     * Forwards a drawer row click to selectItem with the row's position, which follows the order
     * of mMenu.
     */
    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            selectItem(position);
        }
    }

    /**
     * Switches the calculator to one engine series. Each case returns to the input panel, closes
     * the drawer, swaps all six adapters for that series' string arrays, sets the title, and calls
     * onResume to set up the listeners and drawer again. A position outside 0 to 3 does nothing.
     */
    private void selectItem(int position) {
        switch (position) {

            case 0://B

                calculator.setVisibility(ScrollView.VISIBLE);
                results.setVisibility(ScrollView.GONE);

                mDrawerLayout.closeDrawers();

                // Each spinner gets a new adapter, so its selection starts over in the new list.
                // The text fields keep their old values until a listener overwrites them.
                ablock = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, res.getStringArray(R.array.bblock));
                s_block.setAdapter(ablock);
                acrank = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, res.getStringArray(R.array.bcrank));
                s_crank.setAdapter(acrank);
                ahead = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, res.getStringArray(R.array.bhead));
                s_head.setAdapter(ahead);

                apiston = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, res.getStringArray(R.array.bpiston));
                s_piston.setAdapter(apiston);
                arod = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, res.getStringArray(R.array.brod));
                s_rod.setAdapter(arod);
                agasket = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, res.getStringArray(R.array.bgasket));
                s_gasket.setAdapter(agasket);

                title.setText("B-Series CR Calculator");

                // Calling onResume directly also reloads the ad and rebuilds the drawer, as well
                // as reattaching the listeners.
                onResume();

                break;

            case 1://D

                calculator.setVisibility(ScrollView.VISIBLE);
                results.setVisibility(ScrollView.GONE);

                mDrawerLayout.closeDrawers();

                // The labels in the d-prefixed arrays must match the D-series branches in the
                // onResume listeners for presets to fill in.
                ablock = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, res.getStringArray(R.array.dblock));
                s_block.setAdapter(ablock);
                acrank = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, res.getStringArray(R.array.dcrank));
                s_crank.setAdapter(acrank);
                ahead = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, res.getStringArray(R.array.dhead));
                s_head.setAdapter(ahead);

                apiston = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, res.getStringArray(R.array.dpiston));
                s_piston.setAdapter(apiston);
                arod = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, res.getStringArray(R.array.drod));
                s_rod.setAdapter(arod);
                agasket = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, res.getStringArray(R.array.dgasket));
                s_gasket.setAdapter(agasket);

                title.setText("D-Series CR Calculator");

                onResume();

                break;

            case 2://F/H

                calculator.setVisibility(ScrollView.VISIBLE);
                results.setVisibility(ScrollView.GONE);

                mDrawerLayout.closeDrawers();

                // F and H engines share one set of h-prefixed arrays and one title.
                ablock = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, res.getStringArray(R.array.hblock));
                s_block.setAdapter(ablock);
                acrank = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, res.getStringArray(R.array.hcrank));
                s_crank.setAdapter(acrank);
                ahead = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, res.getStringArray(R.array.hhead));
                s_head.setAdapter(ahead);

                apiston = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, res.getStringArray(R.array.hpiston));
                s_piston.setAdapter(apiston);
                arod = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, res.getStringArray(R.array.hrod));
                s_rod.setAdapter(arod);
                agasket = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, res.getStringArray(R.array.hgasket));
                s_gasket.setAdapter(agasket);

                title.setText("F/H-Series CR Calculator");

                onResume();

                break;

            case 3://K

                calculator.setVisibility(ScrollView.VISIBLE);
                results.setVisibility(ScrollView.GONE);

                mDrawerLayout.closeDrawers();

                // The K case follows the same steps with the k-prefixed arrays; the K20 and K24
                // labels in the listeners must match these entries.
                ablock = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, res.getStringArray(R.array.kblock));
                s_block.setAdapter(ablock);
                acrank = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, res.getStringArray(R.array.kcrank));
                s_crank.setAdapter(acrank);
                ahead = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, res.getStringArray(R.array.khead));
                s_head.setAdapter(ahead);

                apiston = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, res.getStringArray(R.array.kpiston));
                s_piston.setAdapter(apiston);
                arod = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, res.getStringArray(R.array.krod));
                s_rod.setAdapter(arod);
                agasket = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, res.getStringArray(R.array.kgasket));
                s_gasket.setAdapter(agasket);

                title.setText("K-Series CR Calculator");

                onResume();

                break;

        }
    }

    /**
     * Fills the drawer with four series rows and hooks up a drawer toggle. It runs from onCreate
     * and again on every onResume, each time creating new arrays, an adapter, a click listener and
     * a toggle.
     */
    void SetLeftMenu() {
        mMenu = new String[]{"Honda B-Series", "Honda D-Series", "Honda F/H-Series", "Honda K-Series"};
        drawableIds = new Integer[]{R.mipmap.ic_bseries, R.mipmap.ic_dseries, R.mipmap.ic_hseries, R.mipmap.ic_kseries};
        CustomAdapter adapter = new CustomAdapter(this, mMenu, drawableIds);
        mDrawerList.setAdapter(adapter);
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());

        // The toggle calls invalidateOptionsMenu on every open and close, so the options menu is
        // rebuilt for the new drawer state.
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.drawable.ic_drawer, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View view) {
                invalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                invalidateOptionsMenu();
            }
        };

        mDrawerToggle.setDrawerIndicatorEnabled(true);
        mDrawerToggle.setHomeAsUpIndicator(0);
        // Registering the toggle as the drawer listener routes open and close events to the two
        // overrides above. syncState then sets the indicator to match whether the drawer is open
        // right now.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();
    }

    /**
     * Parses every field and shows the results panel. If parsing succeeded, it runs the
     * Calculations chain and fills seven result views. On a parse failure it shows a toast and
     * goes back to the inputs, and the hidden panel keeps the text from the last successful press.
     */
    void Calculate() {

        // A new Calculations instance is created on every press.
        Calculations calc = new Calculations();

        try {
            // String.valueOf turns the Editable into a String. An empty field, or text such as
            // 81,00, throws NumberFormatException, which skips all the fields after it.
            bore = Float.parseFloat(String.valueOf(et_bore.getText()));
            stroke = Float.parseFloat(String.valueOf(et_stroke.getText()));
            deckheight = Float.parseFloat(String.valueOf(et_deckheight.getText()));
            ccv = Float.parseFloat(String.valueOf(et_ccv.getText()));
            dome = Float.parseFloat(String.valueOf(et_dome.getText()));
            compheight = Float.parseFloat(String.valueOf(et_compheight.getText()));
            rodlength = Float.parseFloat(String.valueOf(et_rodlength.getText()));
            gasketthickness = Float.parseFloat(String.valueOf(et_gasketthickness.getText()));
            borediff = Float.parseFloat(String.valueOf(et_borediff.getText()));
            milling = Float.parseFloat(String.valueOf(et_milling.getText()));
            // maxrpm is the only field parsed as an integer.
            maxrpm = Integer.parseInt(String.valueOf(et_maxrpm.getText()));
            elevation = Float.parseFloat(String.valueOf(et_elevation.getText()));
            boost = Float.parseFloat(String.valueOf(et_boost.getText()));

        } catch (NumberFormatException nfe) {
            // One toast covers every field and does not name the field that failed.
            Toast.makeText(this, R.string.invalid, Toast.LENGTH_LONG).show();
            error = true;

        }

        // The results panel is shown before the error check; after a parse failure the else branch
        // below switches straight back.
        calculator.setVisibility(ScrollView.GONE);
        results.setVisibility(ScrollView.VISIBLE);

        // The OK button's listener is set again on each press and replaces the previous one; it
        // only switches the panels back.
        Button result = findViewById(R.id.b_ok);
        result.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                calculator.setVisibility(ScrollView.VISIBLE);
                results.setVisibility(ScrollView.GONE);
            }
        });

        // error can be true here only if this press failed to parse, because the else branch below
        // clears it every time.
        if (!error) {

            double ptdh, rsr, mps, maxpis, displacement, pdd, gasketvolume, ccv2, staticcompratio, effectivecompratio;

            // Order matters here. ptdh feeds the gasket volume term and rsr feeds the maximum
            // acceleration, so both must be computed before those calls.
            ptdh = calc.getPistonToDeckHeight(deckheight, stroke, rodlength, compheight, milling);
            rsr = calc.getRodStrokeRatio(rodlength, stroke);
            mps = calc.getMeanPistonSpeed(maxrpm, stroke);
            maxpis = calc.getMaxPistonAcceleration(maxrpm, stroke, rsr);
            // Swept volume, the dome term and the chamber volume come before the final ratio
            // because the BDC and TDC volume calls both combine them with the gasket volume.
            displacement = calc.getSweptVolume(bore, stroke);
            pdd = calc.getPistonDomeDisplacement(dome);
            gasketvolume = calc.getHeadgasketVolume(bore, borediff, gasketthickness, ptdh);
            ccv2 = calc.getCombustionChamberVolume(ccv);
            // getCompressionRatio takes the BDC volume as its first argument and the TDC volume as
            // its second. Both are built from ccv2, gasketvolume and pdd, and the BDC call also
            // takes the displacement.
            staticcompratio = calc.getCompressionRatio(calc.getBDCVolume(displacement, pdd, ccv2, gasketvolume), calc.getTDCVolume(ccv2, gasketvolume, pdd));

            // The effective ratio is built in three nested steps, innermost first: getCR on the
            // static ratio, then getAltCR with the elevation, then getEffCR with the boost.
            effectivecompratio = calc.getEffCR(boost, calc.getAltCR(calc.getCR(staticcompratio), elevation));

            // The result views are looked up on each press rather than kept in fields.
            TextView cratio = findViewById(R.id.r_staticcompratio);
            TextView eff_cratio = findViewById(R.id.r_effectivecompratio);
            TextView engine_displacement = findViewById(R.id.r_displacement);
            TextView rod_stroke_ratio = findViewById(R.id.r_rodstrokeratio);
            TextView pistontodeck = findViewById(R.id.r_pistontideckheight);
            TextView mean_piston_speed = findViewById(R.id.r_meanpistonspeed);
            TextView max_piston_acceleration = findViewById(R.id.r_maxpistonacceleration);

            // Locale.US forces a period as the decimal separator in any device language. %1.2f
            // rounds to two places, so a ratio of 10.4567 shows as 10.46:1.
            cratio.setText(String.format(Locale.US, "%1.2f", staticcompratio) + ":1");
            eff_cratio.setText(String.format(Locale.US, "%1.2f", effectivecompratio) + ":1");
            engine_displacement.setText(String.format(Locale.US, "%1.2f", displacement) + " cc");
            rod_stroke_ratio.setText(String.format(Locale.US, "%1.2f", rsr) + ":1");
            // Piston-to-deck height is shown with three decimals, so 0.0123 shows as 0.012 in.
            pistontodeck.setText(String.format(Locale.US, "%1.3f", ptdh) + " in");
            // %1.0f rounds to a whole number, so a mean piston speed of 3712.6 shows as 3713 fps.
            mean_piston_speed.setText(String.format(Locale.US, "%1.0f", mps) + " fps");
            max_piston_acceleration.setText(String.format(Locale.US, "%1.0f", maxpis) + " fps2");

        } else {
            // After a parse failure, go back to the inputs so the user can correct them, and clear
            // the flag so the next press is judged only on its own input.
            calculator.setVisibility(ScrollView.VISIBLE);
            results.setVisibility(ScrollView.GONE);
            error = false;
        }
    }
}
