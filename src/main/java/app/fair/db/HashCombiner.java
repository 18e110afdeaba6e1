/*
 * Adds the string's hashCode to hash and multiplies by seed with wrapping int arithmetic. Example:
 * "a" (97), hash 1, seed 31 gives 3038. A null value throws NullPointerException.
 */
package app.fair.db;

public abstract class HashCombiner {

  public static int combineHash(String value, int hash, int seed) {
    return (value.hashCode() + hash) * seed;
  }
}
