package cn.brivovia.gamemanager.ad.model;

/**
 * The ad-slot requests under the name the old home page uses; the requests themselves are the
 * home pop-up ad model's.
 */
public class AdModel extends cn.brivovia.gamemanager.modules.main.home.pop.ad.model.AdModel {
}
