package in.srain.cube.views.ptr.loadmore;

/**
 * LoadMoreUIHandler under another short name.
 */
public interface c_2 extends LoadMoreUIHandler {
}
