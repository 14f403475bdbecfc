/*
 * Callback for an action, fired either plainly or with a string value.
 */
package app.callback;

public interface ActionCallback {
   void onAction();

   void onActionWithValue(String value);
}
