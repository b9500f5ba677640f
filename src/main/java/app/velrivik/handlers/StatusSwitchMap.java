/*
 * Builds a table, indexed by Result.Status ordinal, that maps LOADING to 1, SUCCESS to 2 and ERROR
 * to 3; any other status keeps 0. Each entry is set in its own try, so a constant missing at run
 * time leaves only its own slot at 0.
 */
package app.velrivik.handlers;

import com.velnevio.mydefaultpname.architecture.domain.util.Result;

/**
 * Maps {@link Result.Status} values to switch case indices.
 */
public abstract class StatusSwitchMap {

  public static final int[] $EnumSwitchMapping$0;

  static {
    int[] mapping = new int[Result.Status.values().length];
    try {
      mapping[Result.Status.LOADING.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      mapping[Result.Status.SUCCESS.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      mapping[Result.Status.ERROR.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
    }
    $EnumSwitchMapping$0 = mapping;
  }

}
