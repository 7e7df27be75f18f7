package com.mivovan.android.finotescore;

/**
 * Names a feature by the method it is created in: Fn.start(new Feature() {}) and
 * Fn.end(new Feature() {}) within one method mark its start and end.
 */
public interface Feature {
}
