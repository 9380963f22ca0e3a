/*
 * Holds two values of possibly different types as an immutable, serializable pair, with equality,
 * hash and text form built from both parts in order.
 */
package app.lang;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Pair<A, B> implements Serializable  {
    private final A first;
    private final B second;

    public Pair(final A first, B second){
        this.first = first;
        this.second = second;
    }
    public final A component1() {
        return this.first;
    }

    public final B component2() {
        return this.second;
    }
    public final A getFirst() {
        return this.first;
    }
    public final B getSecond() {
        return this.second;
    }
    /**
     * Two pairs are equal only when both first and second match under Intrinsics.areEqual, so a
     * null part equals only a null part; type arguments are not compared.
     */
    @Override
    public boolean equals( Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Pair)) {
            return false;
        } else {
            Pair otherPair = (Pair)other;
            if (!Intrinsics.areEqual(this.first, otherPair.first)) {
                return false;
            } else if (!Intrinsics.areEqual(this.second, otherPair.second)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // A null part hashes as 0. For example, hashes 2 and 5 give 2 * 31 + 5 = 67, so swapping
        // the parts usually changes the hash.
        int result = (this.first != null ? this.first.hashCode() : 0) * 31;
        return result + (this.second != null ? this.second.hashCode() : 0);
    }
    @Override
    public String toString() {
        return "(" + this.first + ", " + this.second + ')';
    }
}
