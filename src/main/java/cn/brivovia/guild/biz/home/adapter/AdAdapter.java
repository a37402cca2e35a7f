/*
 * Shows the ads of one TextPicInfo in a RecyclerView, one row per entry of info.adms, each with a
 * rounded logo, a title and a comment text. Each row's view carries its adapter position as a tag,
 * which is set at bind time. The adapter is also the click listener for every row, so onClick
 * reads that tag and passes the position and its Adm to the optional OnAdClickListener.
 */
package cn.brivovia.guild.biz.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.home.modle.pojo.Adm;
import cn.brivovia.guild.biz.home.modle.pojo.TextPicInfo;
import cn.brivovia.library.imageloader.NGImageView;

public class AdAdapter extends RecyclerView.Adapter<AdAdapter.AdViewHolder> implements View.OnClickListener
{
    /**
     * Source of the rows; it must be non-null, since getItemCount and getAd read info.adms
     * directly, while a null adms list gives an empty adapter.
     */
    private TextPicInfo info;

    public static final class AdViewHolder extends RecyclerView.ViewHolder
    {
        NGImageView logoView;
        TextView titleView;
        TextView commentView;
        View lineView;

        public AdViewHolder(View itemView)
        {
            super(itemView);
            logoView = (NGImageView) itemView.findViewById(GuildResources.id.img_guild_home_ad_logo);
            titleView = (TextView) itemView.findViewById(GuildResources.id.tv_guild_home_ad_title);
            commentView = (TextView) itemView.findViewById(GuildResources.id.tv_guild_home_ad_comment);
            lineView = itemView.findViewById(GuildResources.id.guild_home_ad_line);
        }
    }

    public AdAdapter(TextPicInfo ad)
    {
        info = ad;
    }

    @Override
    public AdViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(GuildResources.layout.guild_home_ad_item, parent, false);
        // -1 marks a view that has not been bound yet, which onClick ignores; onBindViewHolder
        // replaces it with the real position.
        itemView.setTag(-1);
        itemView.setOnClickListener(this);
        return new AdViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AdViewHolder holder, int position)
    {
        holder.itemView.setTag(position);

        Adm ad = getAd(position);

        // The divider line is hidden only on the first row, so lines appear between rows and never
        // above the top one.
        if (position == 0) {
            holder.lineView.setVisibility(View.GONE);
        }else {
            holder.lineView.setVisibility(View.VISIBLE);
        }

        if (ad != null) {
            holder.logoView.setImageURL(
                ad.imageUrl,
                ImageLoader.getDefaultOptions().setRoundRadius(20));
            holder.commentView.setText(ad.p3);
            holder.titleView.setText(ad.adWord);
        }
    }

    @Override
    public int getItemCount()
    {
        return info.adms == null ? 0 : info.adms.size();
    }

    public Adm getAd(int position) {
        return info.adms == null ? null : info.adms.get(position);
    }

    @Override
    public void onClick(View v)
    {
        // The tag is the Integer set in onCreateViewHolder or onBindViewHolder, unboxed here.
        int position = (int) v.getTag();
        if (position < 0) {
            return;
        }
        if (listener != null) {
            listener.onItemClick(v, position, getAd(position));
        }
    }

    /**
     * Optional; with none set, row clicks do nothing.
     */
    private OnAdClickListener listener;

    public void setListener(OnAdClickListener listener)
    {
        this.listener = listener;
    }

    public interface OnAdClickListener {
        void onItemClick(View view, int position, Adm ad);
    }
}
