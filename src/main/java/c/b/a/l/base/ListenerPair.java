/*
 * Abstract holder of two distinct, empty Listener instances, fixed for each object.
 */
package c.b.a.l.base;

public abstract class ListenerPair {

  public final Listener firstListener = new Listener() {
  };

  public final Listener secondListener = new Listener() {
  };
}
