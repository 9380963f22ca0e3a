/*
 * Declares the single getter through which a deferred value is read.
 */
package app.lang;

/**
 * A value that is computed on its first use.
 */
public interface Lazy<T> {
    T getValue();
}
