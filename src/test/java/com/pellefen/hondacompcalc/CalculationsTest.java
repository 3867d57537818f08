/*
 * Plain JUnit checks of the Calculations formulas against hand-worked values. They cover the
 * compression ratio from chained BDC and TDC volumes, the elevation and boost adjustments, and the
 * piston-to-deck height, each compared within a small tolerance.
 */
package com.pellefen.hondacompcalc;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class CalculationsTest {

    private final Calculations calc = new Calculations();

    @Test
    public void compressionRatioIsSweptPlusClearanceOverClearance() {
        // Chained as Calculate chains them: 500 cc swept, 50 cc chamber, 10 cc gasket, 5 cc dome
        // leave 55 cc at TDC, so (500 + 55) / 55.
        double bdc = calc.getBDCVolume(500, 5, 50, 10);
        double tdc = calc.getTDCVolume(50, 10, 5);
        // 555 / 55 is about 10.0909 and has no short decimal form, so the expected value stays a
        // quotient and is held to 1e-9.
        assertEquals(555.0 / 55.0, calc.getCompressionRatio(bdc, tdc), 1e-9);
    }

    @Test
    public void elevationLowersAndBoostRaisesTheEffectiveRatio() {
        // 0.2 of a point per 1000 ft, then one atmosphere (14.7 psi) of boost doubles the ratio.
        assertEquals(9.6, calc.getAltCR(calc.getCR(10), 2000), 1e-6);
        assertEquals(20.0, calc.getEffCR(14.7, 10), 1e-6);
    }

    @Test
    public void pistonToDeckHeightIsInInchesLessMilling() {
        // (203.25 - 77.4 / 2 - 134 - 30) mm = 0.55 mm = 0.021654 in, less 0.010 in milled.
        assertEquals(0.011654, calc.getPistonToDeckHeight(203.25, 77.4, 134, 30, 0.010), 1e-6);
    }
}
