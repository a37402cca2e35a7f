package cn.brivovia.gamemanager.modules.game.detail.comment.support.model.pojo;

import cn.brivovia.gamemanager.model.user.User;
import cn.brivovia.library.network.protocal.model.PageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the users who liked a comment: the signed-in users in list, the total like count
 * and the number of likes from visitors (not signed in), who are only counted.
 */
public class SupportUserList {
    public List<User> list = new ArrayList<>();
    public int supportTotal;
    public int visitorTotal;
    public PageInfo page;
}
