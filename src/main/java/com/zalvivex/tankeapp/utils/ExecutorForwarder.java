package com.zalvivex.tankeapp.utils;

import java.util.concurrent.Executor;

/** Forwards tasks to the manager's background runner. */
public final class ExecutorForwarder implements Executor {
    public final SearchSubmitManager delegate;

    public ExecutorForwarder(SearchSubmitManager delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void execute(Runnable command) {
        // Lets the manager's background runner stand in wherever an Executor is required.
        delegate.runInBackground(command);
    }
}
