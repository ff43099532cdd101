/*
 * One-method callback interface; implementers put their action in trigger().
 */
package hr.obradex.util;

public interface DelayTimerCallback {
  void trigger();
}
