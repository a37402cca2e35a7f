/*
 * Holds the values that HfpUtils parses from an hfp string: game id, page type, action type, an
 * optional page parameter and the four-character checksum tail. It also turns the two numeric
 * codes into readable text for logs and callback messages.
 */
package cn.brivovia.gamemanager.pullup;

public class HfpInfo {

    /**
     * The last four characters of the hfp string. parseHfpString sets this before the checksum is
     * verified.
     */
    public String checksum;
    public int gameId;

    public int pageType;

    public int actionType;

    public String pageParam;

    @Override
    public String toString() {
        return "HfpInfo{" +
                "g=" + gameId +
                ", b=" + pageType +
                ", m=" + actionType +
                ", p='" + pageParam + '\'' +
                ", hash='" + checksum + '\'' +
                '}';
    }

    /**
     * Builds "<page>--><action>" from the two codes, and for pageType 14 picks list or detail by
     * whether actionType is 12. An unknown code adds nothing, so pageType 16 with actionType 11
     * yields "-->view".
     */
    public String describe() {
        StringBuffer describe = new StringBuffer();
        switch (pageType) {
            case 12:
                describe.append("game detail page");
                break;
            case 13:
                describe.append("article detail page");
                break;
            case 14:
                if (actionType == 12) {
                    describe.append("gift list page");
                } else {
                    describe.append("gift detail page");
                }
                break;
        }
        describe.append("-->");
        switch (actionType) {
            case 11:
                describe.append("view");
                break;
            case 12:
                describe.append("follow");
                break;
            case 13:
                describe.append("donwload");
                break;
            case 14:
                describe.append("get");
                break;
            case 15:
                describe.append("subcribe");
                break;
        }

        return describe.toString();
    }

}
