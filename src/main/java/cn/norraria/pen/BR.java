/*
 * Holds five public int constants, numbered consecutively from zero, so each value is distinct.
 */
package cn.norraria.pen;

public class BR {
  public static final int _all = 0;

  public static final int it = 1;

  public static final int message = 2;

  public static final int status = 3;

  public static final int vm = 4;
}
