package com.meltatra.radarspoint.data.model;

/**
 * Java, because callers use both property syntax (.all, .isError, .error = true) and getAll().
 * error is not in the JSON: UserPointViewModel sets it on a failed load.
 */
public class UserPointModel {
    private double all;
    private double growth;
    public boolean error;

    public double getAll() {
        return all;
    }

    public double getGrowth() {
        return growth;
    }

    public boolean isError() {
        return error;
    }
}
