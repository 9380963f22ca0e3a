/*
 * Represents an outcome as a plain Object: a success is the value itself, and a failure is a
 * Failure wrapping its Throwable. wrapValue passes a value through unchanged, and the static
 * checks tell the two cases apart only by whether the object is a Failure instance.
 */
package app.lang;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Result<T> implements Serializable{
    public static final Companion Companion = new Companion(null);

    /**
     * Holds the exception of a failed result.
     */
     public static final class Failure implements Serializable {
        public final  Throwable exception;

        public Failure(Throwable exception) {
            Intrinsics.checkNotNullParameter(exception, "exception");
            this.exception = exception;
        }

        @Override
        public boolean equals(Object o) {
            // Equal only to another Failure whose exception is equal.
            return o instanceof Result.Failure &&
                    Intrinsics.areEqual(this.exception, ((Failure) o).exception);
        }

        @Override
        public int hashCode() {
            return this.exception.hashCode();
        }

        @Override
        public String toString() {
            return "Failure(" + this.exception + ')';
        }
    }

    public static <T> Object wrapValue(Object value) {
        return value;
    }


    /**
     * Returns null for every success, including a success whose value is itself null, so null
     * alone does not tell success apart from failure.
     */
    public static final Throwable exceptionOrNull(Object value) {
        return value instanceof Failure ? ((Result.Failure) value).exception : null;
    }
    public static final boolean isFailure(Object value) {
        return value instanceof Failure;
    }

    public static final boolean isSuccess(Object value) {
        return !(value instanceof Failure);
    }
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
