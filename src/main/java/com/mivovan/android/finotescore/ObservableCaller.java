/*
 * Calls a method by its name and the runtime types of the arguments, then handles the follow-up
 * reporting. callMethod uses findMatchingMethod to pick a declared method of the target class
 * whose parameters accept the arguments. A trailing array parameter is treated as varargs, and
 * packVarargs folds any surplus arguments into that array. A ReflectiveInvoker performs the call
 * and the result is returned to the caller at once. A task posted to the main looper then hands a
 * runnable to AsyncRunner. If the method carries a Range annotation, that runnable finishes,
 * saves, checks and reports the invocation through the same invoker.
 */
package com.mivovan.android.finotescore;

import android.os.Handler;
import android.os.Looper;

import com.mivovan.android.finotescore.range.Range;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

class ObservableCaller {

    /**
     * flag is unboxed with booleanValue, so a null flag throws NullPointerException. Returns null
     * when no method matches, and otherwise whatever the invoker returns.
     */
    static Object callMethod(final Boolean flag, final Class targetClass, final Object receiver, final String methodName, final String description, Object... args)
    {

        Logger.logVerbose("call [" + methodName + "]");

        // Argument types come from runtime classes, and null arguments give null entries that
        // match any parameter type during lookup.
        final Class[] parmeterTypes = parameterTypesOf(args);
        final Method method = findMatchingMethod(targetClass, methodName, parmeterTypes);

        if (method == null) {
            // When targetClass is null, the receiver's class name is used for the error message.
            String clsToPrint = (targetClass != null) ? targetClass.getName() : receiver.getClass().getName();
            logCallError(clsToPrint, methodName, ReportUtils.describeParameters(args));
            return null;
        }

        // The invoker is shared with the posted runnable below, which reads and updates its state
        // after this method has returned.
        final ReflectiveInvoker invoker = new ReflectiveInvoker();
        invoker.setName(description);
        // Arguments are repacked only when there are more of them than declared parameters. For
        // example, calling m(String, int...) with ("a", 1, 2) passes ["a", int[]{1, 2}].
        Object result = invoker.invokeMethod(flag.booleanValue(), targetClass, receiver, method, parmeterTypes.length > method.getParameterTypes().length ? packVarargs(method, args) : args);

        try {

            // Posting through the main looper first, then to AsyncRunner, defers all range checks
            // and reporting until after the caller has its result.
            Handler handler = new Handler(Looper.getMainLooper());

            Runnable runnable = new Runnable() {
                @Override
                public void run() {

                    Logger.logVerbose("[post_runner]");

                    // Methods without a Range annotation are invoked but never checked or
                    // reported.
                    Range range = (method == null) ? null : method.getAnnotation(Range.class);
                    if (range == null) return;

                    invoker.setRange(range);

                    String description = range.name();
                    Class observedClass = range.targetClass();
                    // An annotation targetClass equal to Fn.class is treated as unset, and the
                    // caller's targetClass is used instead.
                    if(observedClass == null || Fn.class.equals(observedClass)) observedClass = targetClass;
                    String className = (observedClass == null) ? null : observedClass.getName();
                    // An empty annotation name is passed as null rather than an empty string.
                    invoker.setCallInfo(methodName, (description == null || description.isEmpty()) ? null : description, className);

                    // The activity marker uses the instance description when present and falls
                    // back to the class name.
                    Fn.setActivityMarker(
                            ReportUtils.getClassName((invoker.instanceDescription == null) ? invoker.className : invoker.instanceDescription),
                            AppStateMessages.formatFunctionExecutedMessage(invoker.eventName)
                    );
                    // Event timing is closed before saving and checking so that delay checks see
                    // the final end time.
                    invoker.finishEvent();
                    boolean saved = invoker.saveEvent();
                    // The delay and return-value checks run only when saveEvent returns false.
                    if (!saved) {
                        invoker.checkExecDelayIssue();
                        // Return value checks only apply to methods that return something
                        if (!invoker.method.getReturnType().equals(void.class)) {
                            invoker.checkNullIssue();
                            invoker.checkBooleanIssue();
                            invoker.checkRangeIssue();
                        }
                    }
                    invoker.reportEvent();
                }
            };

            handler.post(new Runnable() {
                @Override
                public void run() {
                    AsyncRunner.postTask(runnable);
                }
            });


        } catch (Exception e) {
            Logger.logException(e);
        }
        // Runs on the calling thread right after the deferred task is posted, so it may happen
        // before the posted runnable executes.
        invoker.countParameters();
        return result;
    }

    /**
     * Finds the first declared method with the given name whose parameters accept
     * the given argument types, treating a trailing array parameter as varargs.
     */
    private static java.lang.reflect.Method findMatchingMethod(Class targetClass, final String methodName, final Class[] parmeterTypes) {
        // A one-element array lets the anonymous Runnable store the match, since captured locals
        // must be final.
        final Method[] matching = {null};
        // getDeclaredMethods covers only methods declared on this class, not inherited ones, and
        // its order is unspecified. When several overloads fit, which one wins is therefore not
        // fixed.
        Method[] methods = targetClass.getDeclaredMethods();
        List<Thread> threads = new ArrayList<Thread>();
        for (final Method candidate : methods) {
            if (candidate.getName().equals(methodName)) {
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Class[] mparameterTypes = candidate.getParameterTypes();
                            // A method needing more parameters than there are arguments cannot
                            // match.
                            if(parmeterTypes.length < mparameterTypes.length){
                                return;
                            }

                            boolean match = true;
                            // With surplus arguments, the candidate qualifies only if its last
                            // parameter is an array. The parameter list is then widened by
                            // repeating that array's component type. For example, (String, int[])
                            // with three arguments becomes (String, int, int).
                            if(parmeterTypes.length > mparameterTypes.length) {
                                if((mparameterTypes.length - 1) < 0 || !mparameterTypes[mparameterTypes.length - 1].isArray()){
                                    return;
                                }
                                byte index = (byte) (mparameterTypes.length - 1);
                                Class varargCls = mparameterTypes[mparameterTypes.length - 1].getComponentType();
                                mparameterTypes = Arrays.copyOf(mparameterTypes, parmeterTypes.length);
                                while (index < parmeterTypes.length) {
                                    mparameterTypes[index] = varargCls;
                                    index = (byte) (index + 1);
                                }
                            }

                            byte j = 0;
                            for (int i = 0; i<mparameterTypes.length; i++ ) {
                                Class c = mparameterTypes[i];
                                // Primitive parameter types are boxed because the argument types
                                // come from boxed objects, so int must be compared as Integer.
                                if (c.isPrimitive()){
                                    if(c == Integer.TYPE)
                                        c = Integer.class;
                                    else if(c == Long.TYPE)
                                        c = Long.class;
                                    else if(c == Float.TYPE)
                                        c = Float.class;
                                    else if(c == Double.TYPE)
                                        c = Double.class;
                                    else if(c == Byte.TYPE)
                                        c = Byte.class;
                                    else if(c == Boolean.TYPE)
                                        c = Boolean.class;
                                    else if(c == Character.TYPE)
                                        c = Character.class;
                                    else if(c == Short.TYPE)
                                        c = Short.class;
                                }

                                // A null argument is accepted for any parameter type, including
                                // primitives.
                                match = (parmeterTypes.length <= j) ? false : (parmeterTypes[j] == null || c.isAssignableFrom(parmeterTypes[j]));
                                if (!match) {
                                    break;
                                }
                                j = (byte) (j + 1);
                            }
                            if (match) {
                                // Only the first matching candidate is kept; later matches are
                                // ignored.
                                if (matching[0] == null) {
                                    matching[0] = candidate;
                                }
                            }
                        }
                        catch (Exception e) {
                            Logger.logException(e);
                        }
                    }
                });
                // run() executes the body on the current thread rather than starting the thread.
                // Each check therefore finishes here, in order, and isAlive is false afterwards.
                t.run();
                threads.add(t);
            }
        }

        try {
            boolean aTaskRunning = false;
            // Stops once a match exists or once no collected thread is alive. Because the threads
            // are never started, a single pass is enough.
            do {
                if (matching[0] != null) {
                    break;
                }
                aTaskRunning = false;
                Iterator<Thread> threadIterator = threads.iterator();
                while (threadIterator.hasNext()) {
                    Thread t = threadIterator.next();
                    if(t.isAlive()) {
                        aTaskRunning = true;
                    }
                }
            } while (aTaskRunning);
        } catch (Exception e) {
            Logger.logException(e);
        }
        return matching[0];
    }

    /**
     * Logs why no matching method could be found for a Fn.call().
     */
    private static void logCallError(String clsName, String methodName, String parameterList){
        String msg2 = ErrorCodes.DEFAULT_ERROR;
        // A '$' in the class name signals a nested or anonymous class, which triggers the hint
        // about passing '<ClassName>.this'.
        if(clsName != null && clsName.contains("$")){
            msg2 = new StringBuffer()
                    .append("Looks like 2nd parameter in Fn.call() is an anonymous object.\n")
                    .append("Instead of passing 'this', provide '<ClassName>.this' as second parameter in Fn.call()")
            .toString();
        }
        Logger.logError(msg2);
        Logger.logError(
            new StringBuffer()
            .append("Unique id provided for method is '").append(methodName).append("' in class '").append(clsName).append("'\n")
            .append("Please make sure that \n")
                    .append("1. Function definition is annotated with @Observe.\n")
                    .append("2. Function access modifier is public\n")
                    .append("3. The parameters passed to Fn.call() match the method definition\n")
                    .append("   Parameters passed to Fn.call()\n")
                    .append(parameterList)
            .toString()
        );
    }

    private static Class[] parameterTypesOf(Object... args)
    {
        // A null varargs array is treated as a single null argument; packVarargs does the same.
        if(args == null) return new Class[1];

        Class[] result = new Class[args.length];

        int index = 0;

        for (Object o : args)
        {
            result[index] = (o == null) ? null : o.getClass();
            index++;
        }
        return result;
    }


    /**
     * Builds an argument array sized to the method's parameter count. The first count-minus-one
     * arguments are copied positionally and the rest go into one array for the last parameter.
     * Primitive component types need a separate branch per primitive, because their arrays cannot
     * be cast to Object[].
     */
    private static <T extends Object> T[] packVarargs(Method method, Object... args)
    {
        if(args == null)
            return (T[]) new Object[1];

        if (args.length > method.getParameterTypes().length)
        {
            Object[] result = new Object[method.getParameterTypes().length];
            // The method chosen by findMatchingMethod always ends in an array parameter when there
            // are surplus arguments, so getComponentType is non-null here.
            Class componentClass = method.getParameterTypes()[method.getParameterTypes().length - 1].getComponentType();

            if(componentClass.isPrimitive())
            {
                if(componentClass == int.class)
                {
                    // Holds every argument from the last parameter position onward. For m(String,
                    // int...) with four arguments, 4 - 2 + 1 = 3 ints are collected.
                    int[] nums = new int[(args.length - method.getParameterTypes().length) + 1];
                    int fld = 0, buz = 0;
                    for(Object o : args)
                    {
                        // fld stops growing at parameters-minus-one, so every remaining argument
                        // falls into the varargs array.
                        if(fld >= (method.getParameterTypes().length - 1))
                        {
                            // Each surplus argument is unboxed by cast, so it must be an Integer
                            // here. The same holds for the matching wrapper type in each branch
                            // below.
                            nums[buz] = (int) o;
                            buz++;
                        }
                        else
                        {
                            result[fld] = o;
                            fld++;
                        }
                    }
                    // Because args outnumber parameters, at least one element is always collected
                    // and the array is placed in the last slot.
                    if(buz > 0)
                    {
                        result[fld] = nums;
                    }
                }
                else
                if(componentClass == long.class)
                {
                    long[] nums = new long[(args.length - method.getParameterTypes().length) + 1];
                    int fld = 0, buz = 0;
                    for(Object o : args)
                    {
                        if(fld >= (method.getParameterTypes().length - 1))
                        {
                            nums[buz] = (long) o;
                            buz++;
                        }
                        else
                        {
                            result[fld] = o;
                            fld++;
                        }
                    }
                    if(buz > 0)
                    {
                        result[fld] = nums;
                    }
                }

                else
                if(componentClass == float.class)
                {
                    float[] nums = new float[(args.length - method.getParameterTypes().length) + 1];
                    int fld = 0, buz = 0;
                    for(Object o : args)
                    {
                        if(fld >= (method.getParameterTypes().length - 1))
                        {
                            nums[buz] = (float) o;
                            buz++;
                        }
                        else
                        {
                            result[fld] = o;
                            fld++;
                        }
                    }
                    if(buz > 0)
                    {
                        result[fld] = nums;
                    }
                }

                else
                if(componentClass == double.class)
                {
                    double[] nums = new double[(args.length - method.getParameterTypes().length) + 1];
                    int fld = 0, buz = 0;
                    for(Object o : args)
                    {
                        if(fld >= (method.getParameterTypes().length - 1))
                        {
                            nums[buz] = (double) o;
                            buz++;
                        }
                        else
                        {
                            result[fld] = o;
                            fld++;
                        }
                    }
                    if(buz > 0)
                    {
                        result[fld] = nums;
                    }
                }


                else
                if(componentClass == byte.class)
                {
                    byte[] nums = new byte[(args.length - method.getParameterTypes().length) + 1];
                    int fld = 0, buz = 0;
                    for(Object o : args)
                    {
                        if(fld >= (method.getParameterTypes().length - 1))
                        {
                            nums[buz] = (byte) o;
                            buz++;
                        }
                        else
                        {
                            result[fld] = o;
                            fld++;
                        }
                    }
                    if(buz > 0)
                    {
                        result[fld] = nums;
                    }
                }

                else
                if(componentClass == boolean.class)
                {
                    boolean[] nums = new boolean[(args.length - method.getParameterTypes().length) + 1];
                    int fld = 0, buz = 0;
                    for(Object o : args)
                    {
                        if(fld >= (method.getParameterTypes().length - 1))
                        {
                            nums[buz] = (boolean) o;
                            buz++;
                        }
                        else
                        {
                            result[fld] = o;
                            fld++;
                        }
                    }
                    if(buz > 0)
                    {
                        result[fld] = nums;
                    }
                }

                else
                if(componentClass == char.class)
                {
                    char[] nums = new char[(args.length - method.getParameterTypes().length) + 1];
                    int fld = 0, buz = 0;
                    for(Object o : args)
                    {
                        if(fld >= (method.getParameterTypes().length - 1))
                        {
                            nums[buz] = (char) o;
                            buz++;
                        }
                        else
                        {
                            result[fld] = o;
                            fld++;
                        }
                    }
                    if(buz > 0)
                    {
                        result[fld] = nums;
                    }
                }

                else
                if(componentClass == short.class)
                {
                    short[] nums = new short[(args.length - method.getParameterTypes().length) + 1];
                    int fld = 0, buz = 0;
                    for(Object o : args)
                    {
                        if(fld >= (method.getParameterTypes().length - 1))
                        {
                            nums[buz] = (short) o;
                            buz++;
                        }
                        else
                        {
                            result[fld] = o;
                            fld++;
                        }
                    }
                    if(buz > 0)
                    {
                        result[fld] = nums;
                    }
                }
            }

            else
            {
                // Array.newInstance creates an array of the exact component type, such as
                // String[], so reflection accepts it for the varargs parameter.
                Object[] buz = (Object[]) Array.newInstance(
                        method.getParameterTypes()[method.getParameterTypes().length - 1].getComponentType(),
                        (args.length - method.getParameterTypes().length) + 1
                );

                int fld = 0, buzInd = 0;
                for(Object o : args)
                {
                    if(fld >= (method.getParameterTypes().length - 1))
                    {
                        buz[buzInd] = o;
                        buzInd++;
                    }
                    else
                    {
                        result[fld] = o;
                        fld++;
                    }

                }
                if(buzInd > 0)
                {
                    result[fld] = buz;
                }
            }
            return (T[]) result;
        }
        // When the argument count does not exceed the parameter count, the arguments are returned
        // unchanged.
        return (T[]) args;
    }

}
