/*
 * Replaces the process-wide default uncaught-exception handler with one that reports a crash's
 * root cause and then passes the crash on to the handler installed before it. install() must run
 * first: it saves the existing default in previousHandler and then installs handler. On a crash,
 * the report is queued on AsyncRunner. The crashing thread then sleeps four seconds, giving the
 * queued report time to run, before the previous handler receives the same thread and throwable.
 */
package com.mivovan.android.finotescore;

import java.util.concurrent.Callable;

/**
 * Installs crash handler that would be invoked when an unhandled exception happens
 */
class CrashHandlerInstaller {

    /**
     * Default handler in place when install() ran. If it is null, the crash goes no further than
     * this handler.
     */
    static Thread.UncaughtExceptionHandler previousHandler;

    static Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {

        @Override
        public void uncaughtException(final Thread t, final Throwable throwable) {

            AsyncRunner.queueCallable(new Callable() {
                @Override
                public Object call() throws Exception {

                    if (throwable == null) {
                        return  null;
                    }


                    // Reports the innermost cause, so a wrapped exception is reported with the
                    // underlying type and message rather than the wrapper's.
                    Throwable rootEx = ThrowableUtils.getRootCause(throwable);

                    String exceptionType = rootEx.getClass().getSimpleName();
                    String message = rootEx.getMessage();

                    EventReporter.raiseGenericException(
                            rootEx.getStackTrace(),
                            ReportUtils.buildErrorJson(exceptionType, message),
                            Long.valueOf(System.currentTimeMillis())
                    );
                    return  null;
                }
            });


            // Wait before handing the crash over to the previous handler
            try {
                Thread.sleep(4000);
            } catch (InterruptedException e) {
            }


            if (CrashHandlerInstaller.previousHandler != null) {
                previousHandler.uncaughtException(t, throwable);
            }

        }
    };

    static void install(){
        // Read before the replacement below, otherwise the earlier handler could no longer be
        // reached.
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }
}
