/*
 * An immutable pair of two values, compared field by field with null-safe equals and an exact
 * class match. Its constructor is package-private, so only code in this package can create one.
 */
package com.selberix.chain.io;

public final class Pair<A, B> {

    final A first;
    final B second;

    Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public final int hashCode() {
        final int prime = 31;
        int result = 1;
        // Agrees with equals; null fields count as 0, so Pair(null, null) hashes to 31 * 31 = 961.
        result = prime * result + ((this.first == null) ? 0 : this.first.hashCode());
        result = prime * result + ((this.second == null) ? 0 : this.second.hashCode());
        return result;
    }

    public final boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        Pair<?, ?> other = (Pair<?, ?>) obj;
        if (this.first == null) {
            if (other.first != null)
                return false;
        } else if (!this.first.equals(other.first))
            return false;
        if (this.second == null) {
            if (other.second != null)
                return false;
        } else if (!this.second.equals(other.second))
            return false;
        return true;
    }
}
