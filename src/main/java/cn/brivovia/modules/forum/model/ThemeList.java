/*
 * Holds the observable list of themes on a forum page, along with its paging, filter and stat
 * settings. The mutators find a theme by tid with a linear scan. Single-field edits notify one
 * item change, while removing a post or an author's themes dispatches a whole-list change. Topped
 * themes have a positive displayOrder and sit at the front; insertTheme and setTopped place new or
 * untopped themes after them.
 */
package cn.brivovia.modules.forum.model;

import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.uilib.model.pojo.PageInfo;
import cn.brivovia.modules.forum.model.pojo.Forum;
import cn.brivovia.modules.forum.model.pojo.Post;
import cn.brivovia.modules.forum.model.pojo.Theme;
import cn.brivovia.modules.forum.model.pojo.Type;
import cn.brivovia.modules.forum.model.pojo.UrlList;
import cn.brivovia.modules.forum.model.pojo.VoteDetail;

import com.norrirel.adapter.observable.ObservableArrayList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ThemeList extends ObservableArrayList<Theme> {
    public static int INVALID_ID = -99999;
    public Forum forum;
    public int forumId = 0;
    public boolean loaded = false;
    public int loadState = 0;
    public int pageNo = 0;
    public PageInfo pageInfo;

    public int pageSize = 8;
    public ArrayList<Type> types;
    /**
     * The list starts with an empty UrlList so readers see a non-null value until setData replaces
     * it.
     */
    public UrlList urlList = new UrlList();

    public int displayLimit = 3;
    public String listType = "TYPE_TYPE_DEFAULT";
    public int sortMode = 0;
    /**
     * 帖子类型筛选，0 为全部
     */
    public int threadType = 0;
    public boolean refreshable = true;
    /**
     * Pinned themes are drawn as pinned rows; a list that shows them as plain rows sets this false.
     */
    public boolean showTopThemes = true;
    private boolean firstLoad = true;
    protected StatInfo statInfo = new StatInfo();

    public ThemeList(int forumId) {
        this.forumId = forumId;
    }

    /**
     * The urls, forum and id are assigned before replaceData, so code reacting to the list change
     * reads the new values.
     */
    public final void setData(List<Theme> themes, UrlList urls, Forum forum, int forumId) {
        this.urlList = urls;
        this.forum = forum;
        this.forumId = forumId;
        replaceData(themes);
    }

    public final void setStatInfo(StatInfo statInfo) {
        this.statInfo = statInfo;
    }

    public final StatInfo getStatInfo() {
        return this.statInfo;
    }

    /**
     * Inserts before the first theme with displayOrder zero or less and returns that index.
     * Example: orders [1, 1, 0] give index 2. When the list is empty, or every order is positive,
     * nothing is added and -1 is returned.
     */
    public final int insertTheme(Theme theme) {
        int index = -1;
        int size = size();
        int i = 0;
        while (true) {
            if (i >= size) {
                break;
            }
            Theme originTheme = get(i);
            if (originTheme.displayOrder <= 0) {
                add(i, theme);
                index = i;
                break;
            }
            i++;
        }
        return index;
    }

    /**
     * Removes only the first theme with this tid, breaking at once so the iterator is not used
     * after the change, and returns whether the list is now empty.
     */
    public final boolean removeTheme(int tid) {
        Iterator<Theme> it = iterator();
        while (true) {
            if (it.hasNext()) {
                Theme theme = it.next();
                if (theme.tid == tid) {
                    remove(theme);
                    break;
                }
            } else {
                break;
            }
        }
        return size() == 0;
    }

    public final void removePost(int tid, int pid) {
        Iterator<Theme> it = iterator();
        while (true) {
            if (it.hasNext()) {
                Theme theme = it.next();
                if (theme.tid == tid) {
                    ArrayList<Post> postList = theme.lastPostList;
                    if (postList != null && postList.size() != 0) {
                        Iterator<Post> itPost = postList.iterator();
                        while (true) {
                            if (itPost.hasNext()) {
                                Post post = itPost.next();
                                if (post.pid == pid) {
                                    postList.remove(post);
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                        // replies drops by one only when lastPostList had entries, and never below
                        // zero.
                        if (theme.replies > 0) {
                            theme.replies--;
                        }
                    }
                    break;
                }
            } else {
                break;
            }
        }
        // A whole-list change is sent because the post sits inside a theme rather than being a
        // list item; it is sent even when nothing matched.
        notifier.dispatchChanged();
    }

    public final void updateVoteDetail(int tid, VoteDetail voteDetail) {
        for (Theme theme : this) {
            if (theme.tid == tid) {
                theme.voteDetail = voteDetail;
                notifyItemChanged(theme);
                return;
            }
        }
    }

    /**
     * Each branch returns right after changing the list, so the for-each loop never continues on a
     * modified list, which would throw ConcurrentModificationException.
     */
    public final void setTopped(int tid, boolean topped) {
        for (Theme theme : this) {
            if (theme.tid == tid) {
                if (topped) {
                    remove(theme);
                    // Topping moves the theme to index 0 with displayOrder 1, ahead of any themes
                    // already topped.
                    theme.displayOrder = 1;
                    add(0, theme);
                    return;
                }

                remove(theme);
                // Untopping clears the tag and reinserts the theme before the first theme whose
                // displayOrder is exactly 0. Example: orders [1, 0] put it at index 1. If no theme
                // has order 0, it is not added back.
                theme.displayOrder = 0;
                theme.tag = "";
                int size = size();
                int i = 0;
                while (true) {
                    if (i >= size) {
                        break;
                    } else if (get(i).displayOrder == 0) {
                        add(i, theme);
                        break;
                    } else {
                        i++;
                    }
                }
                return;
            }
        }
    }

    public final void setDigest(int tid, boolean digest) {
        for (Theme theme : this) {
            if (theme.tid == tid) {
                theme.digest = digest;
                notifyItemChanged(theme);
                return;
            }
        }
    }

    public final void setClosed(int tid, boolean closed) {
        for (Theme theme : this) {
            if (theme.tid == tid) {
                if (closed) {
                    theme.closed = 1;
                } else {
                    theme.closed = 0;
                }
                notifyItemChanged(theme);
                return;
            }
        }
    }

    /**
     * Iterator.remove drops every theme by this author in one pass, followed by a single
     * whole-list change.
     */
    public final void removeThemesByAuthor(int uid) {
        Iterator<Theme> iterator = iterator();
        while (iterator.hasNext()) {
            if (iterator.next().authorId == uid) {
                iterator.remove();
            }
        }
        notifier.dispatchChanged();
    }
}
