/*
 * Shows a paged list of guild members for picking one, and hands the picked member back to the
 * fragment that opened this one. initContent reads guildId from the arguments and starts
 * MemberListLoader, which requests pages of 15 and turns each response into a list through
 * parseMemberList. That parse also stores the page info that the loader reports back. Tapping a
 * row returns that member at once, while the search button opens MemberSearchFragment and passes
 * on whatever member it returns. On both paths the result bundle carries user_name and
 * at_target_name, and this fragment then pops itself.
 */
package cn.brivovia.guild.biz.management.member;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.common.activity.GuildListFragmentWrapper;
import cn.brivovia.guild.biz.management.member.adapter.MemberAtSelectAdapter;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.manager.BrivoViaRequestFactory;
import cn.brivovia.library.network.net.model.paging.RequestDataLoader;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.uilib.adapter.listadapter.BaseListAdapter;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.modules.guild.model.pojo.GuildMemberInfo;

import java.util.ArrayList;
import java.util.List;

public class GuildMemberAtSelectFragment extends GuildListFragmentWrapper implements View.OnClickListener {

    /**
     * Number of members asked for per page, passed to the list request in
     * MemberListLoader.getRequest.
     */
    public static final int pageSize = 15;

    /**
     * Role type sent with every member list request.
     */
    public static final int roleType = 0;
    private EditText searchEditText;
    private ImageButton searchButton;
    /**
     * Page info from the latest parsed response, written by parseMemberList and read back by
     * MemberListLoader.getPageInfo.
     */
    private PageInfo pageInfo;
    private long guildId;
    /**
     * Filter value sent with every member list request.
     */
    private String filterType = "default";

    @Override
    public int getContentLayoutId() {
        return GuildResources.LayoutRes.guild_member_at_select_page;
    }

    @Override
    protected int getLayoutId() {
        return GuildResources.LayoutRes.im_guild_group_base_fragment;
    }

    @Override
    public void initContent(LayoutInflater inflater, ViewGroup content, Bundle savedInstanceState) {
        super.initContent(inflater, content, savedInstanceState);

        // guildId must be set before loadData, because the loader's getRequest reads it for each
        // page it fetches.
        guildId = getBundleArguments().getLong("guildId");
        initViews();
        loadData(new MemberListLoader(), false);
    }

    @Override
    protected BaseListAdapter createAdapter(Context context) {
        final MemberAtSelectAdapter adapter = new MemberAtSelectAdapter(getContext());
        adapter.setOnItemClickListener(new MemberAtSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                returnSelectedMember(adapter.getMember(position));
            }
        });
        return adapter;
    }

    private void initViews() {
        searchButton = (ImageButton) findViewById(GuildResources.IdRes.ib_search);
        searchEditText = (EditText) findViewById(GuildResources.IdRes.et_search);

        searchButton.setOnClickListener(this);
        searchEditText.setOnClickListener(this);

        getToolbar().setTitle(getString(GuildResources.StringRes.search_at_member));
    }

    /**
     * 找到选中的成员后，返回此成员的信息
     */
    public void returnSelectedMember(GuildMemberInfo info) {
        String userName = info.userName;
        long ucId = info.ucId;
        Bundle bundle = new Bundle();
        bundle.putString("user_name", userName);
        // at_target_name gets the same value as user_name, matching the keys the search path sets,
        // so the caller gets one result shape from both paths.
        bundle.putString("at_target_name", userName);
        bundle.putLong("uc_id", ucId);
        setResultBundle(bundle);
        popCurrentFragment();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Only the search button starts a search; taps on the text field also reach this method
        // but match no branch.
        if (i == GuildResources.IdRes.ib_search) {
            KeyboardUtil.hideSoftInput(mApp, searchEditText.getWindowToken());
            startMemberSearch();
        }
    }

    @Override
    public void onBackPressed() {
        KeyboardUtil.hideSoftInput(mApp, searchEditText.getWindowToken());
        super.onBackPressed();
    }

    /**
     * 跳转到搜索成员页, 搜索成员
     */
    private void startMemberSearch() {
        Bundle bd = new Bundle();
        bd.putString("keyword", searchEditText.getText().toString());
        // groupId is read from this fragment's own arguments, not taken from guildId.
        bd.putLong("groupId", getBundleArguments().getLong("groupId"));
        bd.putBoolean("selected_mode", true);

        bd.putBoolean("ismanager", false);
        startFragmentForResult(MemberSearchFragment.class, bd, new IResultListener() {
            @Override
            public void onResult(Bundle resultBundle) {
                // With a null result bundle this page stays open and nothing is passed back.
                if (null != resultBundle) {

                    // Copies user_name into at_target_name so the bundle passed up has the same
                    // keys that returnSelectedMember builds.
                    resultBundle.putString("at_target_name", resultBundle.getString("user_name"));
                    setResultBundle(resultBundle);
                    popCurrentFragment();
                }

            }
        });
        // Clears the field right after launching the search, since the keyword has already gone
        // into the bundle.
        searchEditText.setText("");
    }

    private List<GuildMemberInfo> parseMemberList(Bundle resultData) {
        // Returns null once the fragment is detached, so late responses are not parsed and
        // pageInfo stays unchanged.
        if (isDetached()) {
            return null;
        }
        // The class loader is set before the getParcelable calls so the GuildMemberInfo items can
        // be unmarshalled from the bundle.
        resultData.setClassLoader(GuildMemberInfo.class.getClassLoader());
        pageInfo = resultData.getParcelable("page");
        List<GuildMemberInfo> docList = new ArrayList<>();
        List<GuildMemberInfo> list1 = resultData.getParcelableArrayList("managementList");
        List<GuildMemberInfo> list2 = resultData.getParcelableArrayList("commonUserList");
        // Managers come first, then common users, and a missing list adds nothing; for example 2
        // managers and 13 common users give 15 entries, or 14 if the current user is among them.
        if (list1 != null) {
            docList.addAll(list1);
        }
        if (list2 != null) {
            docList.addAll(list2);
        }
        removeCurrentUser(docList);
        return docList;
    }

    private void removeCurrentUser(List<GuildMemberInfo> docList) {
        if (docList == null) {
            return;
        }
        long ucId = AccountFacade.getService().getUcId();
        // Only the first entry whose ucId matches the current account is dropped, and the break
        // ends the loop right after the removal, before the iterator is used again.
        for (GuildMemberInfo member : docList) {
            if (member.ucId == ucId) {
                docList.remove(member);
                break;
            }
        }
    }

    /**
     * Its requests use this fragment's guildId, and its page info is the fragment's pageInfo
     * field, so the paging state depends on parseMemberList having run for the latest page.
     */
    class MemberListLoader extends RequestDataLoader {

        @Override
        protected Object parseCallbackData(Bundle bundle) {
            return parseMembers(bundle);
        }

        @Override
        protected Request getRequest(int page) {
            return BrivoViaRequestFactory.getGuildMemberListRequest(guildId, roleType, filterType, page, pageSize);
        }

        protected List<GuildMemberInfo> parseMembers(Bundle bundle) {
            return parseMemberList(bundle);
        }

        @Override
        public int nextPage(DataCallback listener) {
            return super.nextPage(listener);
        }

        @Override
        public PageInfo getPageInfo() {
            return pageInfo;
        }
    }

}
