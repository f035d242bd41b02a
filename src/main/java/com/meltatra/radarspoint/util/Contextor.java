package com.meltatra.radarspoint.util;

import android.content.Context;

/**
 * Holds the application context, set once by the Application, for code that has no context of
 * its own (Glide, ContextCompat colours).
 */
public class Contextor {
    private static Contextor instance;

    private Context context;

    public static Contextor getInstance() {
        if (instance == null) {
            instance = new Contextor();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
