/*
 * Holds eight read-only numeric values. The fields have getters but no setters, so they can only
 * be filled by reflection; a key missing from the JSON leaves its field at 0.0, the default for a
 * primitive double.
 */
package com.meltatra.radarspoint.data.model;

/**
 * The values of the eight prize boxes, filled by Gson from keys pos1..pos8.
 */
public class PrizeModel {
    private double pos1;
    private double pos2;
    private double pos3;
    private double pos4;
    private double pos5;
    private double pos6;
    private double pos7;
    private double pos8;

    public double getPos1() {
        return pos1;
    }

    public double getPos2() {
        return pos2;
    }

    public double getPos3() {
        return pos3;
    }

    public double getPos4() {
        return pos4;
    }

    public double getPos5() {
        return pos5;
    }

    public double getPos6() {
        return pos6;
    }

    public double getPos7() {
        return pos7;
    }

    public double getPos8() {
        return pos8;
    }
}
