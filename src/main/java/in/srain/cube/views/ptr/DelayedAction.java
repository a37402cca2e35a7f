package in.srain.cube.views.ptr;

/**
 * An action kept to be run later, when its moment comes (for example at an animation's end).
 */
abstract class DelayedAction implements Runnable {

    /** Runs the action now. */
    final void execute() {
        run();
    }
}
