/*
 * Owns a replaceable coroutine scope built from a base context and an exception handler, starts
 * work in whichever scope is current, and queues callbacks that run when flushPending is called.
 * reset flushes the queue against the old scope, then swaps in a fresh scope from createScope. The
 * queue is guarded by lock, while reset synchronizes on the holder itself.
 */
package app.coroutine;

import alarm.factory.Function0Adapter;
import alarm.factory.Function1Adapter;
import alarm.factory.LazyFactory;

import app.sync.BuildSyncItemsLambda;

import java.util.ArrayList;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import li.b2_2;
import li.i0_2;
import li.i_2;
import li.m0_2;
import li.s0_2;
import li.u2_2;
import li.x1_2;

public final class CoroutineScopeHolder {
    public volatile CoroutineScope scope;
    public final i0_2 baseContext;
    public final CoroutineExceptionHandler exceptionHandler;
    public final ArrayList pendingTasks;

    public final Object lock;
    /**
     * Shared by every holder and read on each failure by CoroutineErrorHandler; null means
     * exceptions are rethrown.
     */
    public static volatile Function1 uncaughtHandler;

    public static s0_2 launch(
            CoroutineScopeHolder holder,
            BuildSyncItemsLambda buildSyncItemsLambda) {

        return i_2.a(
                holder.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, buildSyncItemsLambda);
    }

    public CoroutineScopeHolder(i0_2 coroutineContext, CoroutineExceptionHandler exceptionHandler) {
        this.baseContext = coroutineContext;
        this.exceptionHandler = exceptionHandler;
        // createScope reads baseContext and exceptionHandler, so both must be assigned before this
        // call.
        this.scope = createScope();
        this.lock = new Object();
        this.pendingTasks = new ArrayList();
    }

    // Bit 1 of flags drops the given context, bit 2 selects the default start.
    public static x1_2 async(CoroutineScopeHolder holder,
                             i0_2 context,
                             Function2 block,
                             int flags) {

        // Example: flags 1 gives the empty context and a null start; flags 2 keeps the given
        // context and uses DEFAULT; flags 3 gives the empty context with DEFAULT.
        i0_2 finalContext = ((flags & 1) != 0) ? null : context;
        CoroutineStart starterStage = ((flags & 2) != 0) ? CoroutineStart.DEFAULT : null;

        return i_2.c(
                holder.scope,
                (finalContext == null) ? EmptyCoroutineContext.INSTANCE : finalContext,
                starterStage,
                        block
        );
    }

    public static void reset(CoroutineScopeHolder holder) {
        synchronized (holder) {
            // Queued callbacks run against the old scope's context before that scope goes to
            // m0_2.d and b2_2.j and is replaced.
            holder.flushPending();
            CoroutineScope oldScope = holder.scope;
            m0_2.d(oldScope, null, 1, null);
            b2_2.j(oldScope.getCoroutineContext());
            holder.scope = holder.createScope();
        }
    }

    // Runs the queued callbacks, then empties the queue.
    public final void flushPending() {
        // Read before locking, so wrapped Function1 tasks get the scope that was current when the
        // flush began.
        CoroutineContext ctx = this.scope.getCoroutineContext();
        synchronized (this.lock) {
            try {
                for (LazyFactory task : (ArrayList<LazyFactory>) this.pendingTasks) {
                    // Function0 tasks run synchronously on this thread with the lock held;
                    // Function1 tasks are wrapped and passed with ctx to i_2.e; other entries are
                    // only cleared.
                    if (task instanceof Function0Adapter) {
                        ((Function0Adapter) task).supplier.invoke();
                    } else if (task instanceof Function1Adapter) {
                        i_2.e(ctx, new SuspendInvoker(task));
                    }
                }
            } finally {
                // The queue is emptied even if a callback throws, so no task runs twice.
                this.pendingTasks.clear();
            }
        }
    }

    public final CoroutineScope createScope() {
        CoroutineContext plus;
        CoroutineExceptionHandler exceptionHandler = this.exceptionHandler;
        // Later context elements replace earlier ones with the same key, so this handler overrides
        // any in baseContext; without one, a CoroutineErrorHandler fills that slot.
        if (exceptionHandler != null) {
            plus = u2_2.b(null, 1, null).plus(this.baseContext).plus(exceptionHandler);
        } else {
            CoroutineExceptionHandler.Key key = CoroutineExceptionHandler.Key;
            plus = u2_2.b(null, 1, null).plus(this.baseContext).plus(new CoroutineErrorHandler(key));
        }
        return m0_2.a(plus);
    }

    public final void post( Function0 function0) {
        Function0Adapter task = new Function0Adapter(function0);
        synchronized (this.lock) {
            // Appended under lock; it runs at the next flushPending, in posting order.
            this.pendingTasks.add(task);
        }
    }


    public final void postWithHandler( Function1 function1) {
        Function1Adapter task = new Function1Adapter(function1);
        synchronized (this.lock) {
            this.pendingTasks.add(task);
        }
    }
}
