/*
 * Empty marker interface; implementers have no methods to provide.
 */
package c.b.a.l.base;

public interface Listener {

}
