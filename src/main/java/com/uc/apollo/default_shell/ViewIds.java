package com.uc.apollo.default_shell;

interface ViewIds {
    /**
     * The base comes from the hash of the class name, which keeps these ids away from small ids.
     * Math.abs of Integer.MIN_VALUE would stay negative.
     */
    int BASE_ID = Math.abs(ViewIds.class.getName().hashCode());

    int ID_1 = BASE_ID + 1;
    int ID_2 = BASE_ID + 2;
    int ID_3 = BASE_ID + 3;
    int ID_4 = BASE_ID + 4;
    int ID_5 = BASE_ID + 5;
    int ID_6 = BASE_ID + 6;
    int ID_7 = BASE_ID + 7;
    int ID_8 = BASE_ID + 8;

    // The video control bar's views, in the order it creates them.
    int PLAY_BUTTON = ID_1;
    int POSITION_TEXT = ID_2;
    int DURATION_TEXT = ID_3;
    int SEEK_BAR = ID_4;
    int FULLSCREEN_BUTTON = ID_5;
    int EXTRA_BUTTON = ID_6;
}
