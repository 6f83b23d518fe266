/*
 * Implements TinyMiscLibrary, which declares no methods, so there is nothing to supply.
 */
package tiny.lib.misc.utils;

public class TinyMiscLibraryImpl implements TinyMiscLibrary {
}
