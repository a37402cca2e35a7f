package in.srain.cube.views.ptr;

/**
 * PtrHandler under its short name.
 */
public interface u extends PtrHandler {
}
