package in.srain.cube.views.ptr;

/**
 * PtrHandler under its short name.
 */
public interface y extends PtrHandler {
}
