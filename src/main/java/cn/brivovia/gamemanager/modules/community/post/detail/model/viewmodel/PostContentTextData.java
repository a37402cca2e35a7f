/*
 * Text panel data for a post. It holds the raw text with an optional Spanned form, an index among
 * text blocks, the source and its link, several status flags, and the full ContentDetail for
 * anything else the panel needs.
 */
package cn.brivovia.gamemanager.modules.community.post.detail.model.viewmodel;

import android.text.Spanned;

import cn.brivovia.gamemanager.model.content.ContentDetail;
import cn.brivovia.gamemanager.modules.community.post.detail.model.viewmodel.base.AbsPostDetailPanelData;

/**
 * 贴内容文本区域数据
 * 
 */
public class PostContentTextData extends AbsPostDetailPanelData {
	/**
	 * 文本索引
	 */
	public int textIndex;
	/**
	 * 贴子内容
	 */
	public String text;
	public Spanned messageSpan;

	public String source;//来源
	public String sourceUrl;//来源网址

    public boolean isOffice;
    public boolean isDigest;
    public boolean isClose;
    public boolean isActive;
    public boolean isShort;
    public ContentDetail contentDetail;

}
