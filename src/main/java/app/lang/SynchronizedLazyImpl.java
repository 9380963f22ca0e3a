/*
 * Computes a value on first demand and caches it, running the initializer under a lock supplied by
 * the caller or, when none is given, the instance itself. The value field starts as the
 * UninitializedValue sentinel, and getValue replaces it with the initializer's result.
 * isInitialized compares against that sentinel, and toString uses isInitialized so that it never
 * triggers the computation.
 */
package app.lang;

import java.io.Serializable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

final class SynchronizedLazyImpl<T> implements Lazy<T>, Serializable {
    private Function0<? extends T> initializer;
    /**
     * Declared volatile so the unlocked fast path in getValue sees a value published by another
     * thread.
     */
    private volatile  Object  value;
    private  final Object lock;

    public SynchronizedLazyImpl( Function0<? extends T> initializer,  Object lock) {
        Intrinsics.checkNotNullParameter(initializer, "initializer");

        this.initializer = initializer;
        this.value = UninitializedValue.INSTANCE;
        this.lock = lock != null ? lock : this;
    }

    /**
     * When bit 2 of mask is set, the lock argument was defaulted and is replaced by null, which
     * the main constructor turns into this.
     */
    public SynchronizedLazyImpl(Function0 initializer, Object lock, int mask, DefaultConstructorMarker marker) {
        this(initializer, (mask & 2) != 0 ? null : lock);
    }

     public boolean isInitialized() {
        return this.value != UninitializedValue.INSTANCE;
    }

    @Override
    public T getValue() {
        T currentValue = (T)this.value;
        if (currentValue != UninitializedValue.INSTANCE) {
            return currentValue;
        } else {
            // Double-checked locking: the initializer runs at most once.
            synchronized (this.lock){
                // The value is read again under the lock because another thread may have finished
                // initializing between the unlocked check and acquiring the lock.
                T lockedValue = (T)this.value;
                Object result;
                if (lockedValue != UninitializedValue.INSTANCE) {
                    result = this.value;
                } else {
                    Function0<? extends T> pendingInitializer = this.initializer;
                    Intrinsics.checkNotNull(pendingInitializer);
                    result = pendingInitializer.invoke();
                    this.value = result;
                    // The initializer is dropped only after invoke returns. If invoke throws,
                    // value stays the sentinel and the initializer is kept, so a later call tries
                    // again.
                    this.initializer = null;
                }
                return (T) result;
            }
        }
    }

    @Override
    public  String toString() {
        return this.isInitialized() ? String.valueOf(this.getValue()) : "Lazy value not initialized yet.";
    }
}
