package cn.brivovia.gamemanager.home.main.home.view.item;

/**
 * Gives the item style for a list type; an unknown type gets the base style.
 */
public final class GameViewProcessorFactory {

    private GameViewProcessorFactory() {
    }

    public static GameItemBinder create(int type) {
        switch (type) {
            case 1:
                // search results
                return new ExpertScoreBinder();
            case 2:
            case 14:
                // new games and their reservations
                return new ReserveTagBinder();
            case 5:
                return new DescriptionBinder();
            case 6:
            case 11:
            case 16:
                return new TagBinder();
            case 10:
                return new MyReserveBinder();
            case 12:
                return new ScoreBinder();
            case 13:
                return new RecommendBinder();
            case 15:
                return new ExtendInfoBinder();
            case 17:
                // try-play games are sold after the trial
                return new GameCostStyle();
            default:
                return new BaseItemBinder();
        }
    }
}
