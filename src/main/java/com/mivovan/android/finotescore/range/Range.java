package com.mivovan.android.finotescore.range;

import com.mivovan.android.finotescore.Fn;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an observed function (the logs call it @Observe) or, on the Application class, the
 * app-wide settings such as masked headers. Fn.class stands for "unset" in the class members.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface Range {
    /** Name of the function expected next (chained) or of this function. */
    String name() default "";

    Class targetClass() default Fn.class;

    Class owner() default Fn.class;

    /** Longest expected run time, in ms. */
    long threshold() default 1000;

    boolean forced() default false;

    byte severity() default 1;

    /** The expected result of a boolean function. */
    boolean expected() default true;

    /** Time within which the chained function must start, in ms. */
    long delay() default 2000;

    boolean isNullExpected() default false;

    long getMinLong() default Long.MIN_VALUE;

    long getMaxLong() default Long.MAX_VALUE;

    double getMinDouble() default -Double.MAX_VALUE;

    double getMaxDouble() default Double.MAX_VALUE;

    /** Indices of parameters whose values are sent as "*". */
    byte[] mask() default {};

    /** Names of HTTP headers whose values are sent as "*". */
    String[] getMaskedHeaders() default {};
}
