package in.srain.cube.views.ptr.loadmore;

/**
 * LoadMoreUIHandler under its short name.
 */
public interface h extends LoadMoreUIHandler {
}
