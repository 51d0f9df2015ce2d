// Stand-in for Play Services Tasks: Task, a result or a failure that arrives once, with chaining.
package com.google.android.gms.e;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * The Activity passed to a(Activity, c) is ignored, so the listener stays registered after that
 * activity stops, unlike Play services Tasks, where an activity-scoped listener is removed when
 * the activity stops.
 */
public class h<T> {

    private static final Executor MAIN_THREAD = r -> new Handler(Looper.getMainLooper()).post(r);

    private boolean done;
    private T result;
    private Exception error;
    private List<Runnable> whenDone = new ArrayList<>();

    public static <T> h<T> forResult(T result) {
        h<T> task = new h<>();
        task.complete(result, null);
        return task;
    }

    public static <T> h<T> forError(Exception error) {
        h<T> task = new h<>();
        task.complete(null, error);
        return task;
    }

    /** Finishes a pending task with a result, or with a failure when error is not null. */
    public void complete(T result, Exception error) {
        List<Runnable> waiting;
        synchronized (this) {
            if (done) {
                throw new IllegalStateException("Task is already complete");
            }
            done = true;
            this.result = result;
            this.error = error;
            waiting = whenDone;
            whenDone = null;
        }
        for (Runnable r : waiting) {
            r.run();
        }
    }

    private void whenDone(Runnable r) {
        synchronized (this) {
            if (!done) {
                whenDone.add(r);
                return;
            }
        }
        r.run();
    }

    /** Whether the task finished without a failure. */
    public synchronized boolean b() {
        return done && error == null;
    }

    /** The result; throws if the task is not finished or failed. */
    public synchronized T d() {
        if (!done) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (error != null) {
            throw new RuntimeException(error);
        }
        return result;
    }

    /** Continue with a task: runs on executor once this task finishes, failed or not. */
    public <R> h<R> b(Executor executor, a<T, h<R>> continuation) {
        h<R> next = new h<>();
        whenDone(() -> executor.execute(() -> {
            h<R> inner;
            try {
                inner = continuation.a(this);
            } catch (Exception e) {
                next.complete(null, e);
                return;
            }
            if (inner == null) {
                next.complete(null, new NullPointerException("Continuation returned null"));
                return;
            }
            inner.whenDone(() -> next.complete(inner.result, inner.error));
        }));
        return next;
    }

    /** On success, continues with the task made from the result, on the main thread. */
    public <R> h<R> a(g<T, R> continuation) {
        return a(MAIN_THREAD, continuation);
    }

    /** On success, continues on executor with the task made from the result; failures pass on. */
    public <R> h<R> a(Executor executor, g<T, R> continuation) {
        return b(executor, task -> task.error != null ? forError(task.error)
                : continuation.a(task.result));
    }

    /** Calls listener on the main thread once this task finishes. */
    public h<T> a(Activity activity, c<T> listener) {
        whenDone(() -> MAIN_THREAD.execute(() -> listener.a(this)));
        return this;
    }
}
