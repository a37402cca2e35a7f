/*
 * Keeps a tree of path segments in which each node carries a count that addCount also adds to all
 * its ancestors, so a node's count is the total of files registered at or below it. addPath and
 * addEntry find or create the parent directory through getNode, mark the final entry and add its
 * file count, while removePath detaches an entry and subtracts its total upward. listPaths walks
 * the tree depth-first in name order and returns the marked nodes whose total is still zero.
 */
package com.ali.money.shield.sdk.cleaner.core;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class PathTree {
    /**
     * The root stands for "/"; addEntry only marks children of the node it finds, so the root is
     * never marked and listPaths never reports it, while getNode("/") returns it.
     */
    private PathNode root = PathNode.create("/", false);

    static class PathNode {
        String name;
        PathNode parent;
        int depth;
        /**
         * Total of this node and all its descendants; addCount walks the parent chain, so changing
         * this field directly would leave the ancestors' totals out of step.
         */
        int count;
        boolean marked;
        TreeMap<String, PathNode> children;

        /**
         * Create PathNode
         */
        static PathNode create(String name, boolean marked) {
            PathNode n = new PathNode();
            n.parent = null;
            n.name = name;
            n.count = 0;
            n.depth = 1;
            n.marked = marked;
            return n;
        }

        /**
         * add a child to the node
         */
        PathNode addChild(PathNode c) {
            if (children == null) {
                children = new TreeMap<String, PathNode>();
            }
            children.put(c.name, c);
            c.parent = this;
            c.depth = depth + 1;
            // A child created with files already counted passes that total up to this node and
            // every ancestor.
            if (c.count != 0) {
                addCount(c.count);
            }
            return c;
        }

        /**
         * create a child node
         */
        PathNode createChild(String name, boolean marked) {
            return addChild(create(name, marked));
        }

        public void addCount(final int added) {
            count += added;
            if (parent != null) {
                parent.addCount(added);
            }
        }

        public void subtractCount(final int subtracted) {
            addCount(-subtracted);
        }

        /**
         * Nodes created here are unmarked intermediate directories; with create false a missing
         * name yields null.
         */
        public PathNode getChild(String name, boolean create) {
            if (children == null) {
                return create ? createChild(name, false) : null;
            }
            PathNode n = children.get(name);
            return (n == null && create) ? createChild(name, false) : n;
        }

        public void setMarked(final boolean marked) {
            this.marked = marked;
        }

        public boolean isEmptyMarked() {
            // Example: a marked directory whose marked child holds 3 files has count 3 and is not
            // reported, while the child is reported only once its own count is 0.
            return marked && count == 0;
        }

        void removeChild(String name) {
            PathNode pn = getChild(name, false);
            if (pn == null) {
                return;
            }
            // The removed subtree's total is taken off this node and every ancestor before the
            // child leaves the map.
            subtractCount(pn.count);
            children.remove(name);
        }
    }

    private String[] splitPath(String path) {
        if (path == null || path.length() == 0) {
            return null;
        }
        String realPath, entry;
        /*
         * split into the parent directory and the last entry; a path without
         * a parent directory belongs to the root
         */
        int pos = path.lastIndexOf('/');
        // Example: "/a/b" gives {"/a", "b"}, while "/a" (pos 0) and "a" (pos -1) both give {"/",
        // "a"}.
        if (pos <= 0) {
            realPath = "/";
            if (pos == 0) {
                entry = path.substring(1);
            } else {
                entry = path;
            }
        } else {
            realPath = path.substring(0, pos);
            entry = path.substring(pos + 1);
        }
        return new String[] {
            realPath, entry
        };
    }

    public PathNode getNode(String path, boolean create) {
        if (path == null || path.length() == 0) {
            return null;
        }
        int offSet = 0;
        if (path.charAt(0) == '/') {
            offSet = 1;
        }
        PathNode tmp = root;
        // Walks one segment at a time: empty segments as in "//a" are skipped by the ndx > offSet
        // test, "/" alone returns the root, and without create the walk stops at the first missing
        // segment and yields null.
        while (tmp != null && offSet < path.length()) {
            int ndx = path.indexOf('/', offSet);
            if (ndx < 0) {
                ndx = path.length();
            }
            if (ndx > offSet) {
                tmp = tmp.getChild(path.substring(offSet, ndx), create);
            }
            offSet = ndx + 1;
        }
        return tmp;
    }

    private void collectPaths(PathNode srcPn, String path, ArrayList<String> paths) {
        if (srcPn == null || srcPn.children == null) {
            return;
        }
        PathNode child;
        String currpath;
        for (Map.Entry<?, ?> pathNode : srcPn.children.entrySet()) {
            child = (PathNode) pathNode.getValue();
            // Paths are built from "" at the root, so each listed path starts with "/", and the
            // TreeMap makes siblings come out sorted by name.
            currpath = path + "/" + child.name;
            if (child.isEmptyMarked()) {
                paths.add(currpath);
            }
            collectPaths(child, currpath, paths);
        }
    }

    public ArrayList<String> listPaths() {
        ArrayList<String> paths = new ArrayList<String>();
        collectPaths(root, "", paths);
        return paths;
    }

    public void removePath(String path) {
        String[] pathName;
        pathName = splitPath(path);
        if (pathName == null) {
            return;
        }
        PathNode pn = getNode(pathName[0], false);
        if (pn != null) {
            pn.removeChild(pathName[1]);
        }
    }

    public void addPath(String path, int fileCount) {
        String[] pathName;
        pathName = splitPath(path);
        if (pathName == null) {
            return;
        }
        addEntry(pathName[0], pathName[1], fileCount);
    }

    public void addEntry(String pathPrefix, String entry, int fileCount) {
        // Missing directories of the prefix are created unmarked, so only the final entry becomes
        // a candidate for listPaths; a fileCount of zero or less leaves all counts unchanged.
        PathNode pn = getNode(pathPrefix, true);
        pn = pn.getChild(entry, true);
        pn.setMarked(true);
        if (fileCount > 0) {
            pn.addCount(fileCount);
        }
    }

    public boolean containsPath(String fn) {
        if (fn == null || fn.length() == 0) {
            return false;
        }
        PathNode pn = getNode(fn, false);
        // Any node matches, marked or not, so intermediate directories created by addEntry count
        // as contained too.
        return (pn != null);
    }
}
