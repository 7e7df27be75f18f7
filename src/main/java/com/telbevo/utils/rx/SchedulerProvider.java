package com.telbevo.utils.rx;

import io.reactivex.Scheduler;

/**
 * The schedulers the presenters work on: io() for requests and storage, ui() for the view.
 */
public interface SchedulerProvider {

    Scheduler io();

    Scheduler ui();
}
