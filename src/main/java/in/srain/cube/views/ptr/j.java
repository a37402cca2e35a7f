package in.srain.cube.views.ptr;

/**
 * PtrUIHandler under its short name.
 */
public interface j extends PtrUIHandler {
}
