/*
 * Declares an empty interface: no constants or methods to inherit.
 */
package unnamed;

public interface ProjectConstants {

}
