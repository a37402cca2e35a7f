/*
 * Holds two values that are fixed at creation through of, with equality and hashing taken from
 * both and null allowed in either.
 */
package com.selberix.channel.sdk.deps;

public final class Pair2<A, B> {

    private final A first;
    private final B second;

    private Pair2(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public static <A, B> Pair2<A, B> of(A a, B b) {
        return new Pair2<A, B>(a, b);
    }

    public A getFirst() {
        return first;
    }

    public B getSecond() {
        return second;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Null parts hash as 0, so a pair of two nulls hashes to 31 * 31 = 961. Because of the
        // weighting, (a, b) and (b, a) usually hash differently.
        result = prime * result + ((first == null) ? 0 : first.hashCode());
        result = prime * result + ((second == null) ? 0 : second.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        // Type arguments are erased at runtime, so two pairs with equal parts are equal whatever
        // their declared types.
        if (getClass() != obj.getClass()) return false;
        Pair2<?, ?> other = (Pair2<?, ?>) obj;
        if (first == null) {
            if (other.first != null) return false;
        } else if (!first.equals(other.first)) return false;
        if (second == null) {
            if (other.second != null) return false;
        } else if (!second.equals(other.second)) return false;
        return true;
    }

}
