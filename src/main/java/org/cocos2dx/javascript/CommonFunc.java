package org.cocos2dx.javascript;

public class CommonFunc {

    // 1 once the game's script reports that the game is ready; AdController fetches ads only then
    static int gameReadyStatus = 0;

    public static void setGameReady() {
        gameReadyStatus = 1;
    }
}
