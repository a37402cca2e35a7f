/*
 * Describes a vote to attach to a post: a list of option texts and how many options each user may
 * pick. fromVote builds one from a Vote model, getSendVoteOptionJsonArray turns the options into a
 * fastjson array of strings, and the two check methods test whether the vote can be sent. equals
 * compares countPerUser and the options in order, and the Parcelable methods let it travel between
 * Android components.
 */
package cn.brivovia.gamemanager.modules.community.post.edit.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.brivovia.gamemanager.model.content.post.Vote;
import cn.brivovia.gamemanager.model.content.post.VoteOption;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class VoteRequest implements Parcelable {

    public List<Option> optionList;
    /**
     * Defaults to 1; fromVote overwrites it with the Vote's own value.
     */
    public int countPerUser = 1;

    public static VoteRequest fromVote(Vote vote) {
        // Returns null when there is no option to copy; null options inside the list are skipped,
        // so a list of only nulls yields a request with an empty optionList.
        if (vote == null || vote.optionList == null || vote.optionList.isEmpty()) return null;
        VoteRequest voteRequest = new VoteRequest();
        voteRequest.optionList = new ArrayList<>();
        voteRequest.countPerUser = vote.countPerUser;
        for (VoteOption voteOption : vote.optionList) {
            if (voteOption == null) continue;
            Option option = new Option();
            option.voteContent = voteOption.option;
            voteRequest.optionList.add(option);
        }
        return voteRequest;
    }

    public JSONArray getSendVoteOptionJsonArray() {
        // Returns null when checkValidate fails; otherwise the array keeps option order, so
        // options "A" and "B" give ["A","B"].
        if (checkValidate()) {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < optionList.size(); ++i) {
                jsonArray.add(optionList.get(i).voteContent);
            }

            return jsonArray;
        }

        return null;
    }

    public VoteRequest() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VoteRequest that = (VoteRequest) o;

        if (countPerUser != that.countPerUser) return false;
        final List<Option> thatOptionList = that.optionList;
        // The same list, or both lists null, counts as equal; if only one side is null the
        // requests differ.
        if (thatOptionList == optionList) {
            return true;
        } else if (thatOptionList == null && optionList != null) {
            return false;
        } else if (thatOptionList != null && optionList == null) {
            return false;
        }

        // The lists must match in size and then position by position: two null entries match, and
        // otherwise Option.equals compares the texts, so [A,B] and [B,A] differ.
        if (thatOptionList.size() != optionList.size()) return false;
        for (int i = 0; i < thatOptionList.size(); ++i) {
            Option thatOption = thatOptionList.get(i);
            Option option = optionList.get(i);
            if (thatOption == null && option != null) {
                return false;
            } else if (thatOption != null && option == null) {
                return false;
            } else if (thatOption != null && option != null) {
                if (!thatOption.equals(option)) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Only checks that at least one option exists; checkValidHard also rejects an option with
     * empty text.
     */
    public boolean checkValidate() {
        return optionList != null && optionList.size() > 0;
    }

    /**
     * 检查发起投票是否有效，保证选项不为空
     */
    public boolean checkValidHard() {
        if (optionList == null || optionList.isEmpty()) return false;
        for (Option option : optionList) {
            if (TextUtils.isEmpty(option.voteContent)) return false;
        }

        return true;
    }

    /**
     * Must read in the same order writeToParcel writes: the typed option list first, then
     * countPerUser.
     */
    protected VoteRequest(Parcel in) {
        optionList = in.createTypedArrayList(Option.CREATOR);
        countPerUser = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(optionList);
        dest.writeInt(countPerUser);
    }

    public static final Creator<VoteRequest> CREATOR = new Creator<VoteRequest>() {
        @Override
        public VoteRequest createFromParcel(Parcel in) {
            return new VoteRequest(in);
        }

        @Override
        public VoteRequest[] newArray(int size) {
            return new VoteRequest[size];
        }
    };

    /**
     * One option's text; equality depends on that text alone, and TextUtils.equals treats two
     * nulls as equal.
     */
    public static class Option implements Parcelable {
        public String voteContent;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Option option = (Option) o;

            return TextUtils.equals(voteContent, option.voteContent);
        }

        public Option(String voteContent) {
            this.voteContent = voteContent;
        }

        public Option() {
        }

        protected Option(Parcel in) {
            voteContent = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(voteContent);
        }

        public static final Creator<Option> CREATOR = new Creator<Option>() {
            @Override
            public Option createFromParcel(Parcel in) {
                return new Option(in);
            }

            @Override
            public Option[] newArray(int size) {
                return new Option[size];
            }
        };
    }
}
