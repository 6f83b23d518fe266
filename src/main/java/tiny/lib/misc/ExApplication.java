/*
 * An Application subclass with no members, so it behaves as Application.
 */
package tiny.lib.misc;

import android.app.Application;

public class ExApplication extends Application {
}
