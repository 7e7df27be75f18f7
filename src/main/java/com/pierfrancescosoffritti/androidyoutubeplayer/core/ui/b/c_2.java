/*
 * Formats a time in seconds as whole minutes and zero-padded whole seconds, truncating any
 * fraction.
 */
package com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.b;

import android.annotation.SuppressLint;

import d.d.b.g;

import java.util.Arrays;

public final class c_2 {
    public static final c_2 INSTANCE;

    static {
        c_2 formatter = new c_2();
        INSTANCE = formatter;
    }

    private c_2() {
    }

    // formats seconds as m:ss
    @SuppressLint("DefaultLocale")
    public static final String a(float seconds) {
        float f = 60;
        g stringCompanion = g.a;
        Object[] args = new Object[2];
        args[0] = (int) (seconds / f);
        args[1] = (int) (seconds % f);
        // For 125.7, 125.7/60 = 2.095 gives 2 and 125.7 % 60 = 5.7 gives 5, so the result is
        // "2:05"; 600 gives "10:00".
        String str = String.format("%d:%02d", Arrays.copyOf(args, args.length));
        d.d.b.c_2.a(str, "java.lang.String.format(format, *args)");
        return str;
    }
}
