package in.srain.cube.views.ptr.loadmore;

/**
 * LoadMoreHandler under its short name.
 */
public interface e extends LoadMoreHandler {
}
