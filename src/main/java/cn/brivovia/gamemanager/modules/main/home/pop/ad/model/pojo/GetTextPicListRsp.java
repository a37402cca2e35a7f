package cn.brivovia.gamemanager.modules.main.home.pop.ad.model.pojo;

import cn.brivovia.gamemanager.model.game.Adm;

import java.util.List;

/**
 * Response of the text-and-picture ad list of one ad position: its ads, first one first.
 */
public class GetTextPicListRsp {
    public List<Adm> adms;
}
