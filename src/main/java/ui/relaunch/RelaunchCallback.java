/*
 * Receives the outcome of a relaunch as one RelaunchResult value.
 */
package ui.relaunch;

public interface RelaunchCallback {
    void onResult(RelaunchResult relaunchResult);
}
