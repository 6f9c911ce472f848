/*
 * Declares a single callback that receives a package name.
 */
package zaldanor.aidl;

public interface Listener {
    void onNotify(String packageName);
}
