package in.srain.cube.views.ptr;

/**
 * PtrUIHandler under its short name.
 */
public interface aa extends PtrUIHandler {
}
