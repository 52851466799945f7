/*
 * Value type holding three ints with no setters, compared and hashed on all three so it can serve
 * as a map or set key.
 */
package com.qiniu.droid.rtc;

import com.qiniu.droid.rtc.util.HashUtils;

public class IntTriple {
    private int first = 0;
    private int second = 0;
    private int third = 0;

    public IntTriple() {
    }

    public IntTriple(int a, int b, int c) {
        this.first = a;
        this.second = b;
        this.third = c;
    }

    /**
     * Null or any other type gives false; two triples are equal only when all three fields match.
     */
    @Override
    public boolean equals(Object obj) {
        boolean equals = false;
        if (obj instanceof IntTriple) {
            IntTriple other = (IntTriple) obj;
            equals = (this.third == other.third
                    && this.second == other.second
                    && this.first == other.first);
        }

        return equals;
    }

    /**
     * Starts from 23 and folds in third, second, then first through HashUtils.hash, the same
     * fields equals compares, so equal triples hash alike.
     */
    @Override
    public int hashCode() {
        int hash = 23;
        hash = HashUtils.hash(hash, this.third);
        hash = HashUtils.hash(hash, this.second);
        hash = HashUtils.hash(hash, this.first);
        return hash;
    }
}
