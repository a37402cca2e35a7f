/*
 * DelayedAction that, when run, starts the owner's rotateAnimation on the owner view itself.
 */
package in.srain.cube.views.ptr;

final class MaterialRotateTask extends DelayedAction {

    final MaterialHeader owner;

    MaterialRotateTask(MaterialHeader header) {
        owner = header;
    }

    @Override
    public final void run() {
        owner.startAnimation(owner.rotateAnimation);
    }

}
