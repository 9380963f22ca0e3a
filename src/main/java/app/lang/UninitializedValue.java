/*
 * The private constructor leaves INSTANCE as the only marker object to compare against.
 */
package app.lang;

/**
 * The marker that a lazy value holds until it is computed.
 */
final class UninitializedValue {
    static final UninitializedValue INSTANCE = new UninitializedValue();

    private UninitializedValue() {
    }
}
