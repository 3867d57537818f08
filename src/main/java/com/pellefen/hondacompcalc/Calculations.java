package com.pellefen.hondacompcalc;

class Calculations {

    /*I. SHORT TERM CALCULATIONS*/

    //1. Compression Ratio
    double getCompressionRatio(double bdc_volume, double tdc_volume)
    {
            // tdc_volume of zero yields Infinity or NaN rather than an exception, since this is
            // double division.
            return bdc_volume/tdc_volume;
    }

    //2. BDC Volume
    double getBDCVolume(double swept_volume, double dome_volume, double chamber_volume,
                        double gasket_volume)
    {
            return swept_volume - dome_volume + chamber_volume + gasket_volume;
    }
    //3. TDC Volume
    double getTDCVolume(double chamber_volume, double gasket_volume, double dome_volume)
    {
            return chamber_volume+gasket_volume-dome_volume;
    }
    //4. Combustion Chamber Volume
    double getCombustionChamberVolume(double chamber_volume)
    {
            return chamber_volume*4f;
    }
    //5. Swept Volume
    double getSweptVolume(double bore, double stroke)
    {
            double radius = bore/2f;
            // Area times stroke, divided by 1000 and multiplied by 4; bore 81 and stroke 89 give
            // about 1834.5.
            return radius*radius*(float) Math.PI*stroke/1000f*4f;
    }

    //6. Head Gasket Volume
    double getHeadgasketVolume(double bore, double bore_difference,
                               double gasket_thickness,
                               double piston_to_deck_height)
    {
            double radius = (bore+bore_difference)/2f;
            // Thicknesses are summed and scaled by 25.4, converting inches to millimetres.
            return radius*radius*(float) Math.PI*
                    ((gasket_thickness+piston_to_deck_height)*25.4f)/1000f*4f;
    }

    //7. Piston Dome Displacement
    double getPistonDomeDisplacement(double dome_volume)
    {
            return dome_volume*4f;
    }


    //8. Rod Stroke Ratio
    double getRodStrokeRatio(double rod_length, double stroke)
    {
            return rod_length/stroke*100f/100f;
    }

    //9. Mean Piston Speed
    double getMeanPistonSpeed(int rpm_max, double stroke)
    {
            return stroke*0.166f*rpm_max/60f;
    }

    /*II. LONG TERM CALCULATIONS*/
    //MAX PISTON ACCELERATION
    double getMaxPistonAcceleration(int rpm, double stroke, double rod_ratio) {
            return rpm*rpm*(stroke/25.4f)/2189f*(1/(2*rod_ratio)+1);
    }

    //PISTON DECK TO RPM GAUGE HEIGHT
    double getPistonToDeckHeight(double block_deck_height, double stroke, double rod_length, double piston_height, double milling)
    {
            // 0.03937 converts the millimetre result to inches before the milling is subtracted.
            return ((block_deck_height-stroke/2-rod_length-piston_height)*0.03937f-milling);
    }


    /*III. OTHER HANDY CALCULATIONS*/
    //BOOST CONSTANT: EFFECTIVE CR
    double getEffCR(double boost_psi, double compression_ratio) {
            // Boost is expressed in atmospheres over 14.7 psi; 10 psi at 10:1 gives about 16.8.
            return (1+boost_psi/14.7f)*compression_ratio;
    }

    //BOOST CONSTANT: ALT CR (ALTITUDE)
    double getAltCR(double compression_ratio, double altitude) {
            return compression_ratio - altitude / 1000f * 0.2f;
    }

    //CR (CORRECT ATTRIBUTES (-, .) )
    double getCR(double compression_ratio) {
            return 100f*compression_ratio/100f;
    }
}
