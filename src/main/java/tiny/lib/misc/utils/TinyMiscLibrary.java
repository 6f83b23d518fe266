/*
 * An interface with no methods, so implementing it adds no code.
 */
package tiny.lib.misc.utils;

public interface TinyMiscLibrary {
}
