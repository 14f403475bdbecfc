/*
 * Produces one load result as a plain Object from a Continuation2.
 */
package app.decode;

import app.coroutines.Continuation2;

public interface ResultLoader {

    public Object load(Continuation2 continuation);
}
